/*
 * A flat, mutable bean of string fields, each read and written through a getter and setter with no
 * checks, parsing or copying. Unlike BusinessDTO it holds no lists and no Date: the ten product
 * entries are separate fields, and coordinates, hours, rating and the date are all text. Callers
 * must therefore parse values themselves and expect null for any field whose setter has not run.
 * No constructor, equals or hashCode is declared, so instances start all-null and compare by
 * identity.
 */
package il.co.elvivex.model;

public class UserData {
    private String desc_h;
    private String phone;
    /**
     * latitude and longtitude are strings; Double.parseDouble on them throws NullPointerException
     * when unset and NumberFormatException on non-numeric text.
     */
    private String latitude;
    private String longtitude;
    private String business_id;
    private String peopleAccess;
    private String parkingAvailble;
    private String business_name;
    /**
     * product1 to product10 are independent slots with no list behind them. Gathering them takes
     * ten getter calls, and unset slots return null.
     */
    private String product1;
    private String product2;
    private String product3;
    private String product4;
    private String product5;
    private String product6;
    private String product7;
    private String product8;
    private String product9;
    private String product10;
    private String facbook_h;
    /**
     * business_hours and status_op_cl are separate strings; setting one never updates the other,
     * and neither is checked against the current time.
     */
    private String business_hours;
    /**
     * This field name starts with a capital letter, so setBusiness_stuts assigns without this.;
     * the parameter name differs in case, which keeps the assignment pointing at the field.
     */
    private String Business_stuts;
    private String video_url;
    private String status_op_cl;
    private String website_url;
    /**
     * Capitalised like Business_stuts, so setAddRess likewise relies on the case difference
     * between parameter and field.
     */
    private String AddRess;
    private String catege_name;
    private String menu_url;
    private String table_url;
    /**
     * A single string kept apart from the ten product fields; setting it changes none of them.
     */
    private String business_images;
    /**
     * Stored as text with no parsing. Ordering it with String.compareTo follows characters, not
     * time, so results match date order only if the text uses a sortable layout.
     */
    private String currntdate_his;
    /**
     * A string, like BusinessDTO's ratingBar; numeric use needs parsing and a null check.
     */
    private String rattingbar;

    public String getAddRess() {
        return AddRess;
    }

    /**
     * Assigns the capitalised field directly, with no this. needed, because the parameter addRess
     * differs from AddRess in case.
     */
    public void setAddRess(String addRess) {
        AddRess = addRess;
    }

    public String getMenu_url() {
        return menu_url;
    }

    public void setMenu_url(String menu_url) {
        this.menu_url = menu_url;
    }

    public String getTable_url() {
        return table_url;
    }

    public void setTable_url(String table_url) {
        this.table_url = table_url;
    }

    public String getCatege_name() {
        return catege_name;
    }

    public void setCatege_name(String catege_name) {
        this.catege_name = catege_name;
    }

    public String getStatus_op_cl() {
        return status_op_cl;
    }

    public void setStatus_op_cl(String status_op_cl) {
        this.status_op_cl = status_op_cl;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getBusiness_stuts() {
        return Business_stuts;
    }

    /**
     * Same pattern as setAddRess: the lower-case parameter writes to the capitalised
     * Business_stuts field.
     */
    public void setBusiness_stuts(String business_stuts) {
        Business_stuts = business_stuts;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    public String getFacbook_h() {
        return facbook_h;
    }

    public void setFacbook_h(String facbook_h) {
        this.facbook_h = facbook_h;
    }

    public String getBusiness_images() {
        return business_images;
    }

    public void setBusiness_images(String business_images) {
        this.business_images = business_images;
    }

    public String getDesc_h() {
        return desc_h;
    }

    public void setDesc_h(String desc_h) {
        this.desc_h = desc_h;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getPeopleAccess() {
        return peopleAccess;
    }

    public void setPeopleAccess(String peopleAccess) {
        this.peopleAccess = peopleAccess;
    }

    public String getParkingAvailble() {
        return parkingAvailble;
    }

    public void setParkingAvailble(String parkingAvailble) {
        this.parkingAvailble = parkingAvailble;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getProduct1() {
        return product1;
    }

    public void setProduct1(String product1) {
        this.product1 = product1;
    }

    public String getProduct2() {
        return product2;
    }

    public void setProduct2(String product2) {
        this.product2 = product2;
    }

    public String getProduct3() {
        return product3;
    }

    public void setProduct3(String product3) {
        this.product3 = product3;
    }

    public String getProduct4() {
        return product4;
    }

    public void setProduct4(String product4) {
        this.product4 = product4;
    }

    public String getProduct5() {
        return product5;
    }

    public void setProduct5(String product5) {
        this.product5 = product5;
    }

    public String getProduct6() {
        return product6;
    }

    public void setProduct6(String product6) {
        this.product6 = product6;
    }

    public String getProduct7() {
        return product7;
    }

    public void setProduct7(String product7) {
        this.product7 = product7;
    }

    public String getProduct8() {
        return product8;
    }

    public void setProduct8(String product8) {
        this.product8 = product8;
    }

    public String getProduct9() {
        return product9;
    }

    public void setProduct9(String product9) {
        this.product9 = product9;
    }

    public String getProduct10() {
        return product10;
    }

    public void setProduct10(String product10) {
        this.product10 = product10;
    }

    public String getCurrntdate_his() {
        return currntdate_his;
    }

    public void setCurrntdate_his(String currntdate_his) {
        this.currntdate_his = currntdate_his;
    }

    /**
     * Returns the text exactly as last set, or null if setRattingbar was never called.
     */
    public String getRattingbar() {
        return rattingbar;
    }

    public void setRattingbar(String rattingbar) {
        this.rattingbar = rattingbar;
    }
}
