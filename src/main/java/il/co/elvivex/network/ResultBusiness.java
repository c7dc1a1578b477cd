/*
 * Holds one business record decoded by Gson from the server's JSON. It covers contact and location
 * details, category and type, links, opening-hours text, flags, ten product image slots, and two
 * nested lists: reviews as BusinessReview and sub-categories as BusinessSubCategory. Almost every
 * scalar stays a String exactly as sent; only rating is an Integer. Instances appear as elements
 * of the "result" lists in NetAPIResponseSearchBusinesses and NetAPIResponseSubCategoryBusinesses.
 * Gson creates them with the no-argument constructor and sets fields by the annotated keys, so any
 * key missing from a reply leaves its field null.
 */
package il.co.elvivex.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResultBusiness implements Serializable {

    /**
     * Kept as a String, so ids are compared as text; "7" and "07" are not equal under equals.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Taken as sent by the server for each result; nothing here derives it from latitude and
     * longitude. Numeric use needs parsing, which throws on null or non-numeric text.
     */
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Coordinates stay as strings. Double.parseDouble on them throws NullPointerException when the
     * key was absent and NumberFormatException on malformed text.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    @SerializedName("business_name")
    @Expose
    private String businessName;
    /**
     * Both the type id and its display text arrive in the record, so neither is looked up from the
     * other here.
     */
    @SerializedName("business_type_id")
    @Expose
    private String businessTypeId;
    @SerializedName("business_type")
    @Expose
    private String businessType;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Category id and name come together from the server, and no check ties one to the other.
     */
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * Link fields such as this one are stored without any validation, and an absent key gives
     * null.
     */
    @SerializedName("menu_url")
    @Expose
    private String menuUrl;
    @SerializedName("table_reservation_url")
    @Expose
    private String tableReservationUrl;
    @SerializedName("website_url")
    @Expose
    private String websiteUrl;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    @SerializedName("facebook_url")
    @Expose
    private String facebookUrl;
    /**
     * Text here, unlike the Integer status of the response wrappers, so comparing the two needs a
     * conversion.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("language_id")
    @Expose
    private String languageId;
    /**
     * Start and end times stay in whatever text form the server sends; there is no parsing or
     * time-zone handling here.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    /**
     * The server's own flag as text, not computed from start_time and end_time. Reading it as a
     * boolean needs an explicit comparison.
     */
    @SerializedName("is_open")
    @Expose
    private String isOpen;
    /**
     * Kept as text like is_open, so any yes/no reading is left to the caller.
     */
    @SerializedName("parking_avail")
    @Expose
    private String parkingAvail;
    @SerializedName("public_access")
    @Expose
    private String publicAccess;
    /**
     * A String, so sorting by it orders text, not numbers: "10" sorts before "9" because '1' is
     * less than '9'.
     */
    @SerializedName("priority")
    @Expose
    private String priority;
    @SerializedName("create_date")
    @Expose
    private String createDate;
    /**
     * Ten separate fields map product_image1 to product_image10, and there is no list view. Code
     * that shows all images calls each getter, and slots whose keys are absent stay null.
     */
    @SerializedName("product_image1")
    @Expose
    private String productImage1;
    @SerializedName("product_image2")
    @Expose
    private String productImage2;
    @SerializedName("product_image3")
    @Expose
    private String productImage3;
    @SerializedName("product_image4")
    @Expose
    private String productImage4;
    @SerializedName("product_image5")
    @Expose
    private String productImage5;
    @SerializedName("product_image6")
    @Expose
    private String productImage6;
    @SerializedName("product_image7")
    @Expose
    private String productImage7;
    @SerializedName("product_image8")
    @Expose
    private String productImage8;
    @SerializedName("product_image9")
    @Expose
    private String productImage9;
    @SerializedName("product_image10")
    @Expose
    private String productImage10;
    /**
     * Decoded into BusinessReview objects; null when review_list is missing, empty when it is an
     * empty array.
     */
    @SerializedName("review_list")
    @Expose
    private List<BusinessReview> reviewList = null;
    /**
     * The only numeric scalar. Gson accepts 4 or "4", but 4.5 or non-numeric text fails the whole
     * decode with JsonSyntaxException. An absent key leaves null, so unboxing needs a check.
     */
    @SerializedName("rating")
    @Expose
    private Integer rating;
    /**
     * The field name differs from both the JSON key and the getter name. Gson relies only on the
     * annotation, but Java serialization matches fields by name, so renaming it loses the value
     * when reading streams written earlier.
     */
    @SerializedName("sub_category_list")
    @Expose
    private List<BusinessSubCategory> mBusinessSubCategory = null;
    /**
     * Static, so Gson skips it. Java serialization rejects streams whose stored value differs from
     * this one.
     */
    private final static long serialVersionUID = 759672659790776262L;

    /**
     * Used by Gson to create instances before it sets fields from the JSON.
     */
    public ResultBusiness() {    }

    /**
     * Takes all 42 fields in declaration order. All but the last three are Strings, so swapping
     * two String arguments still compiles and stores values in the wrong fields. The two lists are
     * stored as the caller's references, not copies.
     */
    public ResultBusiness(String userId, String distance, String username, String email, String phone, String address, String latitude, String longitude, String userImage, String businessName, String businessTypeId, String businessType, String description, String categoryId, String categoryName, String menuUrl, String tableReservationUrl, String websiteUrl, String videoUrl, String facebookUrl, String status, String languageId, String startTime, String endTime, String isOpen, String parkingAvail, String publicAccess, String priority, String createDate, String productImage1, String productImage2, String productImage3, String productImage4, String productImage5, String productImage6, String productImage7, String productImage8, String productImage9, String productImage10, List<BusinessReview> reviewList, Integer rating, List<BusinessSubCategory> businessSubCategory) {
        super();
        this.userId = userId;
        this.distance = distance;
        this.username = username;
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.userImage = userImage;
        this.businessName = businessName;
        this.businessTypeId = businessTypeId;
        this.businessType = businessType;
        this.description = description;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.menuUrl = menuUrl;
        this.tableReservationUrl = tableReservationUrl;
        this.websiteUrl = websiteUrl;
        this.videoUrl = videoUrl;
        this.facebookUrl = facebookUrl;
        this.status = status;
        this.languageId = languageId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isOpen = isOpen;
        this.parkingAvail = parkingAvail;
        this.publicAccess = publicAccess;
        this.priority = priority;
        this.createDate = createDate;
        this.productImage1 = productImage1;
        this.productImage2 = productImage2;
        this.productImage3 = productImage3;
        this.productImage4 = productImage4;
        this.productImage5 = productImage5;
        this.productImage6 = productImage6;
        this.productImage7 = productImage7;
        this.productImage8 = productImage8;
        this.productImage9 = productImage9;
        this.productImage10 = productImage10;
        this.reviewList = reviewList;
        this.rating = rating;
        // Stored in the m-prefixed field that getBusinessSubCategory and setBusinessSubCategory
        // read and write.
        this.mBusinessSubCategory = businessSubCategory;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessName() {
        return businessName;
    }

    /**
     * Returns the stored list itself, or null when sub_category_list was absent.
     */
    public List<BusinessSubCategory> getBusinessSubCategory() {
        return mBusinessSubCategory;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getBusinessTypeId() {
        return businessTypeId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public String getDistance() {
        return distance;
    }

    public String getEmail() {
        return email;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public String getParkingAvail() {
        return parkingAvail;
    }

    public String getPhone() {
        return phone;
    }

    public String getPriority() {
        return priority;
    }

    public String getProductImage1() {
        return productImage1;
    }

    public String getProductImage10() {
        return productImage10;
    }

    public String getProductImage2() {
        return productImage2;
    }

    public String getProductImage3() {
        return productImage3;
    }

    public String getProductImage4() {
        return productImage4;
    }

    public String getProductImage5() {
        return productImage5;
    }

    public String getProductImage6() {
        return productImage6;
    }

    public String getProductImage7() {
        return productImage7;
    }

    public String getProductImage8() {
        return productImage8;
    }

    public String getProductImage9() {
        return productImage9;
    }

    public String getPublicAccess() {
        return publicAccess;
    }

    /**
     * Returns null when rating was absent, so assigning it to an int throws NullPointerException.
     */
    public Integer getRating() {
        return rating;
    }

    /**
     * Returns the stored list reference, so edits through it change this record.
     */
    public List<BusinessReview> getReviewList() {
        return reviewList;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTableReservationUrl() {
        return tableReservationUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUsername() {
        return username;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    /**
     * Replaces the m-prefixed field and keeps the given reference as is.
     */
    public void setBusinessSubCategory(List<BusinessSubCategory> businessSubCategory) {
        this.mBusinessSubCategory = businessSubCategory;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setBusinessTypeId(String businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public void setParkingAvail(String parkingAvail) {
        this.parkingAvail = parkingAvail;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setProductImage1(String productImage1) {
        this.productImage1 = productImage1;
    }

    public void setProductImage10(String productImage10) {
        this.productImage10 = productImage10;
    }

    public void setProductImage2(String productImage2) {
        this.productImage2 = productImage2;
    }

    public void setProductImage3(String productImage3) {
        this.productImage3 = productImage3;
    }

    public void setProductImage4(String productImage4) {
        this.productImage4 = productImage4;
    }

    public void setProductImage5(String productImage5) {
        this.productImage5 = productImage5;
    }

    public void setProductImage6(String productImage6) {
        this.productImage6 = productImage6;
    }

    public void setProductImage7(String productImage7) {
        this.productImage7 = productImage7;
    }

    public void setProductImage8(String productImage8) {
        this.productImage8 = productImage8;
    }

    public void setProductImage9(String productImage9) {
        this.productImage9 = productImage9;
    }

    public void setPublicAccess(String publicAccess) {
        this.publicAccess = publicAccess;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setReviewList(List<BusinessReview> reviewList) {
        this.reviewList = reviewList;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTableReservationUrl(String tableReservationUrl) {
        this.tableReservationUrl = tableReservationUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }
}
