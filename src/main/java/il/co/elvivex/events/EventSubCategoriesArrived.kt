/*
 * Marker class with no fields, told apart from others only by type.
 */
package il.co.elvivex.events

class EventSubCategoriesArrived
