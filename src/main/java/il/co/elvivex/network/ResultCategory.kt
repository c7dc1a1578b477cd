/*
 * Data holder for one category decoded from JSON by Gson, with each property bound to a key
 * through @SerializedName. Every property is a nullable String, so a key missing from the response
 * leaves it null, and ids arrive as text.
 */
package il.co.elvivex.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

public class ResultCategory : Serializable
{

	@Expose
	@SerializedName("category_id")
	var categoryId: String? = null
	@Expose
	@SerializedName("category_name")
	var categoryName: String? = null
	@Expose
	@SerializedName("category_name_en")
	var categoryNameEnglish: String? = null
	@Expose
	@SerializedName("category_image")
	var categoryImage: String? = null
	@Expose
	@SerializedName("category_vector_image")
	var categoryVectorImage: String? = null
	@Expose
	@SerializedName("category_background_color")
	var categoryBackgroundColor: String? = null
	@Expose
	@SerializedName("show_date")
	var showDate: String? = null
	@Expose
	@SerializedName("create_date")
	var createDate: String? = null
	@Expose
	@SerializedName("language_id")
	var languageId: String? = null

	// Leaves every property null, and the full constructor below delegates here before filling the
	// properties.
	constructor()
	{
	}

	// Copies each argument into its matching property, taking non-null arguments even though the
	// properties accept null.
	constructor(aCategoryId: String, aCategoryName: String, aCategoryNameEnglish: String, aCategoryImage: String, aCategoryVectorImage: String, aCategoryBackgroundColor: String, aShowDate: String, aCreateDate: String, aLanguageId: String) : this() {
		this.categoryId = aCategoryId
		this.categoryName = aCategoryName
		this.categoryNameEnglish = aCategoryNameEnglish
		this.categoryImage = aCategoryImage
		this.categoryVectorImage = aCategoryVectorImage
		this.categoryBackgroundColor = aCategoryBackgroundColor
		this.showDate = aShowDate
		this.createDate = aCreateDate
		this.languageId = aLanguageId
	}

	companion object
	{
		// Fixed serialization version id, so changing it stops earlier serialized instances from
		// being read back.
		private val serialVersionUID = -3934573856986251687L
	}
}
