/*
 * Wraps the reply that lists the businesses of a sub-category: status, message, and ResultBusiness
 * records under "result". Each record brings its own nested review and sub-category lists.
 */
package il.co.elvivex.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NetAPIResponseSubCategoryBusinesses implements Serializable{

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private List<ResultBusiness> result = null;
    /**
     * Static, so Gson ignores it. Java serialization checks it on read and rejects streams written
     * with a different value.
     */
    private final static long serialVersionUID = -1002393243584807469L;

    public NetAPIResponseSubCategoryBusinesses() {
        super();
    }

    /**
     * Assigns all three values unchecked, so any of them may be null afterwards.
     */
    public NetAPIResponseSubCategoryBusinesses(Integer status, String message, List<ResultBusiness> result) {
        super();
        this.status = status;
        this.message = message;
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBusiness> getResult() {
        return result;
    }

    public Integer getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<ResultBusiness> result) {
        this.result = result;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
