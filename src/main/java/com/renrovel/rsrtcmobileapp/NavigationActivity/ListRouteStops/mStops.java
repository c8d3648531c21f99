/*
 * Holds one stop's name, code and image resource id, plus an optional tourist name and state.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.ListRouteStops;

public class mStops
{


    public String stopName;

    public String stopCode;

    public String state;

    public       String touristStopName;

    public int imageResId;

    /**
     * Arguments run touristStopName, stopName, stopcode, imageResId. The three-argument form
     * leaves touristStopName null, and state is set only through setState.
     */
    public mStops(String touristStopName,String stopName,String stopcode, int imageResId) {

        this.touristStopName=touristStopName;
        this.stopName = stopName;

        this.imageResId = imageResId;

        this.stopCode=stopcode;
    }

    public mStops(String stopname, String stopcode, int imageview) {

        this.stopName = stopname;
        this.stopCode = stopcode;


        // The activity passes 0 here for search results, which have no city picture; getImageview
        // and setImageview read and write this field.
        this.imageResId = imageview;
    }

    public int getImageview() {
        return imageResId;
    }


    public String getState() {
        return state;
    }

    public String getStopcode() {
        return stopCode;
    }

    public String getStopname() {
        return stopName;
    }
    public String getTouriststopname() {
        return touristStopName;
    }

    public void setImageview(int imageview) {
        this.imageResId = imageview;
    }


    public void setState(String state) {
        this.state = state;
    }

    public void setStopcode(String stopcode) {
        this.stopCode = stopcode;
    }

    public void setStopname(String stopname) {
        this.stopName = stopname;
    }


    public void setTouriststopname(String touriststopname) {
        this.touristStopName = touriststopname;
    }


}
