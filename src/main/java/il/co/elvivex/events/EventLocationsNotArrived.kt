/*
 * Marker class with no fields, so only its type tells receivers anything.
 */
package il.co.elvivex.events

class EventLocationsNotArrived
