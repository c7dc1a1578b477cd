/*
 * Wraps the reply of a categories request. It holds a numeric status, a message, and the
 * ResultCategory entries under "result", all filled by Gson through the no-argument constructor.
 */
package il.co.elvivex.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NetAPIResponseCategories implements Serializable{

    /**
     * A boxed Integer, so a reply without "status" leaves it null. Unboxing it for an int
     * comparison then throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null, not empty, when "result" is absent or JSON null, so callers check it before
     * iterating.
     */
    @SerializedName("result")
    @Expose
    private List<ResultCategory> result = null;
    private final static long serialVersionUID = -3032393899584107469L;

    public NetAPIResponseCategories() {
        super();
    }

    public NetAPIResponseCategories(Integer status, String message, List<ResultCategory> result) {
        super();
        this.status = status;
        this.message = message;
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultCategory> getResult() {
        return result;
    }

    public Integer getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<ResultCategory> result) {
        this.result = result;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
