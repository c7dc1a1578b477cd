/*
 * A four-string bean whose getters and setters store and return values unchanged; latitude and
 * longtitude are text that callers must parse before any numeric use.
 */
package il.co.elvivex.model;

public class LocationDTO
{
    /**
     * Unlike the other three fields, currentLocation starts as "1" rather than null, so a new
     * instance reports "1" until setCurrentLocation replaces it, possibly with null.
     */
    private String currentLocation="1";
    private String locationName;
    private String latitude;
    private String longtitude;

    public String getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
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
}
