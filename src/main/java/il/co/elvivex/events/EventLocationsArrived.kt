/*
 * Wraps a list of ResultLocation objects in one payload object.
 */
package il.co.elvivex.events

import il.co.elvivex.network.ResultLocation

class EventLocationsArrived(val arrlstLocations: ArrayList<ResultLocation>)
