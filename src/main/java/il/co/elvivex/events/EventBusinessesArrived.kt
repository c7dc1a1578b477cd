/*
 * Wraps a list of BusinessDTO objects in one payload object.
 */
package il.co.elvivex.events

import il.co.elvivex.model.BusinessDTO

class EventBusinessesArrived(val arrlstBusinesses: ArrayList<BusinessDTO>)
