/*
 * Wraps the reply of a business search: status, message, and the matching ResultBusiness records
 * under "result". It has the same shape as NetAPIResponseSubCategoryBusinesses.
 */
package il.co.elvivex.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NetAPIResponseSearchBusinesses implements Serializable{

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no "result" key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("result")
    @Expose
    private List<ResultBusiness> result = null;
    private final static long serialVersionUID = -704049226683742896L;

    public NetAPIResponseSearchBusinesses() {
        super();
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list are
     * seen through getResult.
     */
    public NetAPIResponseSearchBusinesses(Integer status, String message, List<ResultBusiness> result) {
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
