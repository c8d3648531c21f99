/*
 * Holds the data for one map marker: position, title, snippet, an icon resource id and a distance
 * already formatted as text.
 */
package com.renrovel.rsrtcmobileapp.Utils;

public class MarkerData {
    private double Latitude;
    private double Longitude;
    private String Title;
    private String Snippet;
    /**
     * An int resource id; it is 0 when the object is built with the no-arg constructor.
     */
    private int IconResID;
    /**
     * Kept as a String, so it is stored and returned exactly as the caller formatted it.
     */
    private String distance;

    /**
     * Leaves the coordinates at 0.0, the strings null and the icon id 0 until setters are called.
     */
    public MarkerData() {
    }

    public String getDistance() {
        return distance;
    }

    public int getIconResID() {
        return IconResID;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public String getSnippet() {
        return Snippet;
    }

    public String getTitle() {
        return Title;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIconResID(int iconResID) {
        IconResID = iconResID;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setSnippet(String snippet) {
        Snippet = snippet;
    }

    public void setTitle(String title) {
        Title = title;
    }



    /**
     * Fields are set in declaration order: latitude, longitude, title, snippet, icon id, distance.
     */
    public MarkerData(double latitude, double longitude, String title, String snippet, int iconResID,String distance) {
        Latitude = latitude;
        Longitude = longitude;
        Title = title;
        Snippet = snippet;
        IconResID = iconResID;
        this.distance = distance;
    }



}
