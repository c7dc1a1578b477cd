/*
 * Pairs a business_sub_cat_id with a sub_cat_id, both read from JSON by Gson. ResultBusiness holds
 * a list of these under sub_category_list.
 */
package il.co.elvivex.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessSubCategory implements Serializable {

    @SerializedName("business_sub_cat_id")
    @Expose
    private String businessSubCatId;
    @SerializedName("sub_cat_id")
    @Expose
    private String subCatId;
    private final static long serialVersionUID = -2127682577406530514L;

    /**
     * Gson creates instances through this no-argument constructor and then sets fields. Keys
     * missing from the JSON leave their fields null.
     */
    public BusinessSubCategory() {
        super();
    }

    public BusinessSubCategory(String businessSubCatId, String subCatId) {
        super();
        this.businessSubCatId = businessSubCatId;
        this.subCatId = subCatId;
    }

    public String getBusinessSubCatId() {
        return businessSubCatId;
    }

    public String getSubCatId() {
        return subCatId;
    }

    public void setBusinessSubCatId(String businessSubCatId) {
        this.businessSubCatId = businessSubCatId;
    }

    public void setSubCatId(String subCatId) {
        this.subCatId = subCatId;
    }
}
