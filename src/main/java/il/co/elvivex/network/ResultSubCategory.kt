/*
 * Data holder for one sub-category decoded by Gson through @SerializedName keys. It also carries
 * its parent's category_id and category_name, which links it back to a ResultCategory with the
 * same id. Every property is a nullable String, so missing keys stay null.
 */
package il.co.elvivex.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

public class ResultSubCategory : Serializable
{

	@Expose
	@SerializedName("sub_cat_id")
	var subCatId: String? = null
	@Expose
	@SerializedName("sub_category_name")
	var subCategoryName: String? = null
	@Expose
	@SerializedName("sub_category_name_en")
	var subCategoryNameEnglish: String? = null
	@Expose
	@SerializedName("sub_category_image")
	var subCategoryImage: String? = null
	@Expose
	@SerializedName("sub_category_vector_image")
	var subCategoryVectorImage: String? = null
	@Expose
	@SerializedName("sub_category_background_color")
	var subCategoryBackgroundColor: String? = null
	// Parent reference matching ResultCategory.categoryId, and both ids are kept as text.
	@Expose
	@SerializedName("category_id")
	var categoryId: String? = null
	@Expose
	@SerializedName("category_name")
	var categoryName: String? = null
	@Expose
	@SerializedName("show_date")
	var showDate: String? = null
	@Expose
	@SerializedName("create_date")
	var createDate: String? = null

	// Leaves every property null, and the ten-argument constructor delegates here first.
	constructor()
	{
	}

	constructor(aSubCatId: String, aSubCategoryName: String, aSubCategoryNameEnglish: String, aSubCategoryImage: String, aSubCategoryVectorImage: String, aSubCategoryBackgroundColor: String, aCategoryId: String, aCategoryName: String, aShowDate: String, aCreateDate: String) : this() {
		this.subCatId = aSubCatId
		this.subCategoryName = aSubCategoryName
		this.subCategoryNameEnglish = aSubCategoryNameEnglish
		this.subCategoryImage = aSubCategoryImage
		this.subCategoryVectorImage = aSubCategoryVectorImage
		this.subCategoryBackgroundColor = aSubCategoryBackgroundColor
		this.categoryId = aCategoryId
		this.categoryName = aCategoryName
		this.showDate = aShowDate
		this.createDate = aCreateDate
	}

	companion object
	{
		// Fixed serialization version id, so changing it stops earlier serialized instances from
		// being read back.
		private val serialVersionUID = -6171731993677154767L
	}
}
