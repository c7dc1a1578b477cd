/*
 * Wraps the reply of a locations request. Unlike the other response classes, its list sits under
 * "locations", its type is a concrete ArrayList, and it has no explicit constructor, so Gson uses
 * the implicit no-argument one.
 */
package il.co.elvivex.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NetAPIResponseLocations implements Serializable {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("locations")
    @Expose
    private ArrayList<ResultLocation> locations = null;
    private final static long serialVersionUID = -6349933231817777669L;

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public ArrayList<ResultLocation> getLocations() {
        return locations;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setLocations(ArrayList<ResultLocation> locations) {
        this.locations = locations;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
