/*
 * A mutable data holder with no logic of its own: every value sits in a private or public field
 * and is read or replaced through a getter and setter that store and return the reference
 * unchanged, with no checks, parsing or copying. Almost every scalar is a String, including
 * coordinates, rating, distance, times and dates, so callers must parse them and must handle null,
 * which is each string field's value until its setter runs. Three ArrayList fields start as empty
 * lists and are also public, so direct field access and the accessors reach the same list object.
 * A java.util.Date field is the only non-string scalar.
 */
package il.co.elvivex.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * Only the implicit no-argument constructor exists, so an instance starts with null strings, a
 * null Date and three empty lists, and is filled field by field; no setter has to be called, and
 * setters may run in any order. The class declares no equals or hashCode, so two instances with
 * identical field values are still different objects to collections and comparisons.
 */
public class BusinessDTO
{

    /**
     * Add Buness DTO Veriables
     **/
    private String b_login_id;
    /**
     * Identifiers are plain strings with no format check, so b_business_id, b_user_id and
     * category_id accept any text, including an empty string or null.
     */
    private String b_business_id;
    private String b_user_id;
    private String category_id;
    private String category_name;
    private String b_business_type;
    private String b_business_name;
    private String b_address;
    /**
     * Coordinates are kept as text. A caller doing map or distance work must parse them, for
     * example "12.5" becomes 12.5 via Double.parseDouble, and must guard first, because
     * parseDouble throws NullPointerException on null and NumberFormatException on non-numeric
     * text.
     */
    private String b_latitude;
    private String b_longitude;
    private String b_description;
    private String b_phone;
    private String b_email;
    private String b_sub_category_name;
    private String b_website_url;
    private String b_facbook;
    private String b_username;
    private String b_user_image;
    private String b_video_url;
    /**
     * The ten numbered image fields are independent slots with no collection behind them. Code
     * that wants all of them must call the ten getters one by one, and any slot not set stays
     * null.
     */
    private String b_product_image1;
    private String b_product_image2;
    private String b_product_image3;
    private String b_product_image4;
    private String b_product_image5;
    private String b_product_image6;
    private String b_product_image7;
    private String b_product_image8;
    private String b_product_image9;
    private String b_product_image10;
    /**
     * b_rating is a string like the other scalars and is separate from ratingBar below. The class
     * never keeps the two in step, so each setter changes only its own field.
     */
    private String b_rating;
    private String b_status;
    private String b_create_date;
    /**
     * Nothing here computes b_distance from b_latitude and b_longitude. It holds only what a
     * caller last set and can disagree with the stored coordinates.
     */
    private String b_distance;
    private String parkinAvailble;
    private String peopleAccess;
    /**
     * Each instance gets its own new empty ArrayList for each of the three lists, so a fresh
     * object returns an empty list rather than null. Because these fields are public, outside code
     * can also reassign them directly and skip the setters.
     */
    public ArrayList<ReadRivewDTO> mReadRivewDTOS = new ArrayList<>();
    public ArrayList<CategoryDTO> CategorListDTOS = new ArrayList<>();
    public ArrayList<SubCatIdDTO> subCatIdDTOs = new ArrayList<>();
    private String ratingBar;
    /**
     * Separate from the ten numbered image slots; setting it changes none of them.
     */
    private String product_image_zero;
    private String business_type_id;

    /**
     * Despite the name, this is a single String, not a collection, so any structure inside the
     * text is left to the caller.
     */
    private String open_cloas_stus_list;
    private String menu_url;
    private String table_reservation_url;
    /**
     * start_time and end_time are free text with no parsing or ordering check, so an end earlier
     * than the start is stored as given.
     */
    private String start_time;
    private String end_time;
    private String facbook_url;
    /**
     * Starts null. The getter and setter pass the same mutable Date object through, so calling
     * setTime on a Date after storing it, or on one returned by getDateLastSeen, also changes what
     * this instance holds.
     */
    private Date mDateLastSeen;

    public Date getDateLastSeen() {
        return mDateLastSeen;
    }

    public void setDateLastSeen(Date dateLastSeen) {
        mDateLastSeen = dateLastSeen;
    }

    /**
     * Returns the live list, so adding to or clearing the result changes this object's list.
     */
    public ArrayList<SubCatIdDTO> getSubCatIdDTOs() {
        return subCatIdDTOs;
    }

    /**
     * Stores the given reference itself, so later changes the caller makes to that list show up
     * here. Passing null makes the getter return null instead of the empty default.
     */
    public void setSubCatIdDTOs(ArrayList<SubCatIdDTO> subCatIdDTOs) {
        this.subCatIdDTOs = subCatIdDTOs;
    }

    public String getFacbook_url() {
        return facbook_url;
    }

    public void setFacbook_url(String facbook_url) {
        this.facbook_url = facbook_url;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTable_reservation_url() {
        return table_reservation_url;
    }

    public void setTable_reservation_url(String table_reservation_url) {
        this.table_reservation_url = table_reservation_url;
    }

    public String getMenu_url() {
        return menu_url;
    }

    public void setMenu_url(String menu_url) {
        this.menu_url = menu_url;
    }

    public String getOpen_cloas_stus_list() {
        return open_cloas_stus_list;
    }

    public void setOpen_cloas_stus_list(String open_cloas_stus_list) {
        this.open_cloas_stus_list = open_cloas_stus_list;
    }

    public String getBusiness_type_id() {
        return business_type_id;
    }

    public void setBusiness_type_id(String business_type_id) {
        this.business_type_id = business_type_id;
    }

    public String getProduct_image_zero() {
        return product_image_zero;
    }

    public void setProduct_image_zero(String product_image_zero) {
        this.product_image_zero = product_image_zero;
    }

    public String getRatingBar() {
        return ratingBar;
    }

    public void setRatingBar(String ratingBar) {
        this.ratingBar = ratingBar;
    }

    public String getPeopleAccess() {
        return peopleAccess;
    }

    public void setPeopleAccess(String peopleAccess) {
        this.peopleAccess = peopleAccess;
    }

    public String getParkinAvailble() {
        return parkinAvailble;
    }

    public void setParkinAvailble(String parkinAvailble) {
        this.parkinAvailble = parkinAvailble;
    }

    /**
     * Same live-list behaviour as getSubCatIdDTOs: the caller receives the stored list itself.
     */
    public ArrayList<CategoryDTO> getCategorListDTOS() {
        return CategorListDTOS;
    }

    /**
     * The parameter differs from the field only in its first letter's case, so this assignment
     * without this. targets the public field. A null argument replaces the empty default with
     * null.
     */
    public void setCategorListDTOS(ArrayList<CategoryDTO> categorListDTOS) {
        CategorListDTOS = categorListDTOS;
    }

    /**
     * Returns the live mReadRivewDTOS list, the same object reachable through the public field.
     */
    public ArrayList<ReadRivewDTO> getReadRivewDTOS() {
        return mReadRivewDTOS;
    }

    /**
     * The m prefix keeps the field and parameter names distinct. The reference is stored as is, so
     * the caller and this object then share one list.
     */
    public void setReadRivewDTOS(ArrayList<ReadRivewDTO> readRivewDTOS) {
        mReadRivewDTOS = readRivewDTOS;
    }

    /**
     * Returned exactly as set, with no unit or number formatting applied.
     */
    public String getB_distance() {
        return b_distance;
    }

    public void setB_distance(String b_distance) {
        this.b_distance = b_distance;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getB_login_id() {
        return b_login_id;
    }

    public void setB_login_id(String b_login_id) {
        this.b_login_id = b_login_id;
    }

    public String getB_business_id() {
        return b_business_id;
    }

    public void setB_business_id(String b_business_id) {
        this.b_business_id = b_business_id;
    }

    public String getB_user_id() {
        return b_user_id;
    }

    public void setB_user_id(String b_user_id) {
        this.b_user_id = b_user_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getB_business_type() {
        return b_business_type;
    }

    public void setB_business_type(String b_business_type) {
        this.b_business_type = b_business_type;
    }

    public String getB_business_name() {
        return b_business_name;
    }

    public void setB_business_name(String b_business_name) {
        this.b_business_name = b_business_name;
    }

    public String getB_address() {
        return b_address;
    }

    public void setB_address(String b_address) {
        this.b_address = b_address;
    }

    public String getB_latitude() {
        return b_latitude;
    }

    public void setB_latitude(String b_latitude) {
        this.b_latitude = b_latitude;
    }

    public String getB_longitude() {
        return b_longitude;
    }

    public void setB_longitude(String b_longitude) {
        this.b_longitude = b_longitude;
    }

    public String getB_description() {
        return b_description;
    }

    public void setB_description(String b_description) {
        this.b_description = b_description;
    }

    public String getB_phone() {
        return b_phone;
    }

    public void setB_phone(String b_phone) {
        this.b_phone = b_phone;
    }

    public String getB_email() {
        return b_email;
    }

    public void setB_email(String b_email) {
        this.b_email = b_email;
    }

    public String getB_website_url() {
        return b_website_url;
    }

    public void setB_website_url(String b_website_url) {
        this.b_website_url = b_website_url;
    }

    public String getB_facbook() {
        return b_facbook;
    }

    public void setB_facbook(String b_facbook) {
        this.b_facbook = b_facbook;
    }

    public String getB_username() {
        return b_username;
    }

    public void setB_username(String b_username) {
        this.b_username = b_username;
    }

    public String getB_user_image() {
        return b_user_image;
    }

    public void setB_user_image(String b_user_image) {
        this.b_user_image = b_user_image;
    }

    public String getB_video_url() {
        return b_video_url;
    }

    public void setB_video_url(String b_video_url) {
        this.b_video_url = b_video_url;
    }

    public String getB_product_image1() {
        return b_product_image1;
    }

    public void setB_product_image1(String b_product_image1) {
        this.b_product_image1 = b_product_image1;
    }

    public String getB_product_image2() {
        return b_product_image2;
    }

    public void setB_product_image2(String b_product_image2) {
        this.b_product_image2 = b_product_image2;
    }

    public String getB_product_image3() {
        return b_product_image3;
    }

    public void setB_product_image3(String b_product_image3) {
        this.b_product_image3 = b_product_image3;
    }

    public String getB_product_image4() {
        return b_product_image4;
    }

    public void setB_product_image4(String b_product_image4) {
        this.b_product_image4 = b_product_image4;
    }

    public String getB_product_image5() {
        return b_product_image5;
    }

    public void setB_product_image5(String b_product_image5) {
        this.b_product_image5 = b_product_image5;
    }

    public String getB_product_image6() {
        return b_product_image6;
    }

    public void setB_product_image6(String b_product_image6) {
        this.b_product_image6 = b_product_image6;
    }

    public String getB_product_image7() {
        return b_product_image7;
    }

    public void setB_product_image7(String b_product_image7) {
        this.b_product_image7 = b_product_image7;
    }

    public String getB_product_image8() {
        return b_product_image8;
    }

    public void setB_product_image8(String b_product_image8) {
        this.b_product_image8 = b_product_image8;
    }

    public String getB_product_image9() {
        return b_product_image9;
    }

    public void setB_product_image9(String b_product_image9) {
        this.b_product_image9 = b_product_image9;
    }

    public String getB_product_image10() {
        return b_product_image10;
    }

    public void setB_product_image10(String b_product_image10) {
        this.b_product_image10 = b_product_image10;
    }

    public String getB_sub_category_name() {
        return b_sub_category_name;
    }

    public void setB_sub_category_name(String b_sub_category_name) {
        this.b_sub_category_name = b_sub_category_name;
    }

    public String getB_rating() {
        return b_rating;
    }

    public void setB_rating(String b_rating) {
        this.b_rating = b_rating;
    }

    public String getB_status() {
        return b_status;
    }

    public void setB_status(String b_status) {
        this.b_status = b_status;
    }

    public String getB_create_date() {
        return b_create_date;
    }

    public void setB_create_date(String b_create_date) {
        this.b_create_date = b_create_date;
    }
}
