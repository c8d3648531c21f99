/*
 * Holds one stop of a route as plain strings copied from the JSON reply, with getters and setters
 * over public fields.
 */
package com.renrovel.rsrtcmobileapp.ServiceRoutes;

class RoutesModel {

    public String busStopName;
    public String talukaName;
    public String district;
    /**
     * Boarding and alighting flags are kept as strings and shown as given; nothing here interprets
     * their values.
     */
    public String boardingFlag;
    public String alightingFlag;
    /**
     * Arrival time is filled from the reply, though the adapter displays only the departure time.
     */
    public String arrivalTime;
    public String departureTime;
    /**
     * Distance is kept as the text sent in the reply rather than a number and is displayed
     * unchanged.
     */
    public String km;

    public RoutesModel() {
    }


    public String getAlightingFlag() {
        return alightingFlag;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getBoardingFlag() {
        return boardingFlag;
    }

    public String getBusStopName() {
        return busStopName;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getDistrict() {
        return district;
    }

    public String getKm() {
        return km;
    }

    public String getTalukaName() {
        return talukaName;
    }

    public void setAlightingFlag(String alightingFlag) {
        this.alightingFlag = alightingFlag;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setBoardingFlag(String boardingFlag) {
        this.boardingFlag = boardingFlag;
    }

    public void setBusStopName(String busStopName) {
        this.busStopName = busStopName;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public void setTalukaName(String talukaName) {
        this.talukaName = talukaName;
    }
}
