/*
 * Holds a BusinessDTO list that may be null, so receivers must check it first.
 */
package il.co.elvivex.events

import il.co.elvivex.model.BusinessDTO

class EventSearchBusinessesArrived(val arrlstBusinesses: ArrayList<BusinessDTO>?)
