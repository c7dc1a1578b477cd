/*
 * Holds one review record that Gson decodes from JSON. Each field is bound to a snake_case key
 * through @SerializedName, and every value is kept as a String. ResultBusiness carries a list of
 * these under review_list.
 */
package il.co.elvivex.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessReview implements Serializable
{

    /**
     * Gson matches fields only by the key strings named here. Renaming a Java field keeps the JSON
     * mapping, but editing an annotation string changes it.
     */
    @SerializedName("review_id")
    @Expose
    private String reviewId;
    @SerializedName("business_id")
    @Expose
    private String businessId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * Kept as text even when the server sends a number, because Gson's String adapter accepts
     * numeric tokens. Any arithmetic needs explicit parsing, which throws on null or non-numeric
     * text.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("language_id")
    @Expose
    private String languageId;
    @SerializedName("create_date")
    @Expose
    private String createDate;
    /**
     * Static, so Gson skips it. Java serialization compares it when reading and rejects streams
     * written under a different value.
     */
    private final static long serialVersionUID = 6154496295018145234L;

    public BusinessReview() {
    }

    /**
     * Assigns each argument as given, without checks, so a null argument makes its getter return
     * null.
     */
    public BusinessReview(String reviewId, String businessId, String name, String comment, String rating, String languageId, String createDate) {
        super();
        this.reviewId = reviewId;
        this.businessId = businessId;
        this.name = name;
        this.comment = comment;
        this.rating = rating;
        this.languageId = languageId;
        this.createDate = createDate;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getName() {
        return name;
    }

    public String getRating() {
        return rating;
    }

    public String getReviewId() {
        return reviewId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }
}
