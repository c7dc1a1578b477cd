/*
 * Wraps the reply of a sub-category request: status, message, and the ResultSubCategory entries
 * under "result". Gson decodes them into the fields named by @SerializedName.
 */
package il.co.elvivex.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NetAPIResponseSubCategories implements Serializable {

    /**
     * Read as a number, and a quoted numeric string such as "1" also converts. Any other text
     * makes Gson fail the whole decode with JsonSyntaxException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is absent; otherwise Gson builds an ArrayList for this List type.
     */
    @SerializedName("result")
    @Expose
    private List<ResultSubCategory> result = null;
    private final static long serialVersionUID = 5458667940999393904L;

    public NetAPIResponseSubCategories() {
        super();
    }

    public NetAPIResponseSubCategories(Integer status, String message, List<ResultSubCategory> result) {
        super();
        this.status = status;
        this.message = message;
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultSubCategory> getResult() {
        return result;
    }

    public Integer getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<ResultSubCategory> result) {
        this.result = result;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
