/*
 * Marker class with no fields, so only its type carries meaning.
 */
package il.co.elvivex.events

class EventCategoriesArrived
