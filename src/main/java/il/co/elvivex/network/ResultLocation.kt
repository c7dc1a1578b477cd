/*
 * Data holder for one location decoded by Gson, with a display name computed from the language
 * UtilsLocale reports at read time. The id and coordinates are nullable, but both name strings
 * start as text.
 */
package il.co.elvivex.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import il.co.elvivex.utils.UtilsLocale

import java.io.Serializable

class ResultLocation : Serializable
{
	// Picks the Hebrew or English name by the current app language
	var locationName: String? = null
		get()
		{
			// Starting from location_en makes every language code other than 1 yield it: 1 returns
			// location, and 0 or 2 return location_en. The getter never reads the backing field,
			// so an assigned value is never returned.
			var name = location_en

			when (UtilsLocale.instance.currentLanguage)
			{
				0 ->
				{
					name = location_en
				}
				1 ->
				{
					name = location
				}
			}

			return name
		}
	@Expose
	@SerializedName("location_id")
	var location_id: Int? = null
	@Expose
	@SerializedName("location")
	var location: String = null.toString()
	@Expose
	@SerializedName("location_en")
	var location_en: String = null.toString()
	@Expose
	@SerializedName("latitude")
	var latitude: Double? = null
	@Expose
	@SerializedName("longitude")
	var longitude: Double? = null

	constructor()
	{
	}

	constructor(aLocation_id: Int?, aLocation: String, aLocation_en: String, aLatitude: Double?, aLongitude: Double?) : this() {
		this.location_id = aLocation_id
		this.location = aLocation
		this.location_en = aLocation_en
		this.latitude = aLatitude
		this.longitude = aLongitude
	}

	companion object
	{
		private val serialVersionUID = -5848262462225066147L
	}
}
