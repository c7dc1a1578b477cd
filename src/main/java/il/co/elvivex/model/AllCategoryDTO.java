/*
 * Mutable data holder used for both categories and sub categories; each instance fills in the
 * fields relevant to it. The underscore fields hold the values used for language 1, and the
 * m-prefixed fields hold the English names, SVG images and color. getName and getSubName choose
 * between them by the current language: 0 and every value other than 1 give English, and 1 gives
 * the underscore field. The setters and getters do no validation.
 */
package il.co.elvivex.model;

import il.co.elvivex.utils.UtilsLocale;

public class AllCategoryDTO
{
    /**
     * get categories
     */
    private String category_image;
    private String category_name;
    private String category_id;
    private String business_type_id;
    private String business_type;
    private String date_short;
    private String interset;
    /**
     * Defaults to false and is independent of the interset string; neither updates the other.
     */
    private boolean isIntrested = false;

    /**
     * get subcategories
     */

    private String sub_category_name;
    /**
     * FragmentSubCategories matches rows and builds bundles with this id.
     */
    private String subcategery_id;

    /**************************************/
    private String create_date;
    private String modify_date;
    /*************************************/
    private int mCategoryColor;
    private String mCategoryImageSvg;
    private String mCategoryNameEnglish;
    private String mSubCategoryNameEnglish;
    private String mSubCategoryImageSvg;


    public AllCategoryDTO() {
    }

    /**
     * Example: language 1 returns category_name, while language 2 falls to the default and returns
     * the English name, the same as 0. If the chosen field was never set, the result is null.
     */
    public String getName()
    {
        switch (UtilsLocale.Companion.getInstance().getCurrentLanguage()) {
            case 0:
                return mCategoryNameEnglish;

            case 1:
                return category_name;

            default:
                return mCategoryNameEnglish;
        }
    }

    /**
     * Same selection as getName but for sub category fields. FragmentSubCategories sorts by this
     * value, so switching language reorders its list.
     */
    public String getSubName()
    {
        switch (UtilsLocale.Companion.getInstance().getCurrentLanguage()) {
            case 0:
                return mSubCategoryNameEnglish;

            case 1:
                return sub_category_name;

            default:
                return mSubCategoryNameEnglish;
        }
    }

    public int getCategoryColor()
    {
        return mCategoryColor;
    }

    public void setCategoryColor(int categoryColor)
    {
        mCategoryColor = categoryColor;
    }

    public String getCategoryImageSvg()
    {
        return mCategoryImageSvg;
    }

    public void setCategoryImageSvg(String categoryImageSvg)
    {
        mCategoryImageSvg = categoryImageSvg;
    }

    public String getCategoryNameEnglish()
    {
        return mCategoryNameEnglish;
    }

    public void setCategoryNameEnglish(String categoryNameEnglish)
    {
        mCategoryNameEnglish = categoryNameEnglish;
    }

    public String getSubCategoryNameEnglish()
    {
        return mSubCategoryNameEnglish;
    }

    public void setSubCategoryNameEnglish(String subCategoryNameEnglish)
    {
        mSubCategoryNameEnglish = subCategoryNameEnglish;
    }

    public String getSubCategoryImageSvg()
    {
        return mSubCategoryImageSvg;
    }

    public void setSubCategoryImageSvg(String subCategoryImageSvg)
    {
        mSubCategoryImageSvg = subCategoryImageSvg;
    }

    public String getCategory_image() {
        return category_image;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getBusiness_type_id() {
        return business_type_id;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public String getDate_short() {
        return date_short;
    }

    public String getInterset() {
        return interset;
    }

    public String getSubcategery_id() {
        return subcategery_id;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getModify_date() {
        return modify_date;
    }

    public boolean isIntrested() {
        return isIntrested;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setBusiness_type_id(String business_type_id) {
        this.business_type_id = business_type_id;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public void setDate_short(String date_short) {
        this.date_short = date_short;
    }

    public void setSubcategery_id(String subcategery_id) {
        this.subcategery_id = subcategery_id;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setModify_date(String modify_date) {
        this.modify_date = modify_date;
    }

    public void setIntrested(boolean intrested) {
        isIntrested = intrested;
    }

    public void setInterset(String interset) {
        this.interset = interset;
    }


}
