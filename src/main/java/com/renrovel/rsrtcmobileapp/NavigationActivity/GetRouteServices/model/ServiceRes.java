/*
 * Holds one bus service's route and schedule details as plain strings, with a static comparator
 * that orders services by boarding time. Every field is public and also has a getter and setter,
 * so values can change after construction. Nothing is parsed or validated: times, durations and
 * day values stay in whatever text form the caller supplies.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.model;

import java.util.Comparator;

public class ServiceRes {

    public String routeName;
    public String routeNo;
    public String busType;
    public String departureTime;
    public String boardingTime;
    public String alightingTime;
    public String arrivalTime;
    public String busFormatCd;
    public String arrivalDay;
    public String depotCode;
    public String dateOfJourney;
    public String  duration;
    public String busService;
    public String typenCode;
    public String serviceId;

    /**
     * Parameter order differs from field order: serviceId comes first and typenCode last. All
     * fifteen arguments are strings, so a swapped pair is not caught at compile time and callers
     * must keep exactly this sequence.
     */
    public ServiceRes(String serviceId ,String routeName, String routeNo, String busType, String departureTime, String boardingTime, String alightingTime, String arrivalTime, String busFormatCd, String arrivalDay, String depotCode, String dateOfJourney, String duration, String busService,String typenCode) {
        this.serviceId = serviceId;
        this.routeName = routeName;
        this.routeNo = routeNo;
        this.busType = busType;
        this.departureTime = departureTime;
        this.boardingTime = boardingTime;
        this.alightingTime = alightingTime;
        this.arrivalTime = arrivalTime;
        this.busFormatCd = busFormatCd;
        this.arrivalDay = arrivalDay;
        this.depotCode = depotCode;
        this.dateOfJourney = dateOfJourney;
        this.duration = duration;
        this.busService = busService;
        this.typenCode=typenCode;
    }


    /**
     * Compares boarding times as case-insensitive text, not as clock values, so the order matches
     * time order only when every value has the same fixed-width layout. For example, "09:30" sorts
     * before "10:00", but "9:30" sorts after "10:00" because '9' is greater than '1'. A null
     * boarding time on either side throws NullPointerException.
     */
    public static Comparator<ServiceRes> byBoardingTime = new Comparator<ServiceRes>() {
        @Override
        public int compare(ServiceRes s1, ServiceRes s2) {
            // toUpperCase() without a locale argument uses the device's default locale.
            return  (s1.getBoardingTime().toUpperCase().compareTo(s2.getBoardingTime().toUpperCase()));


        }
    };

    public String getAlightingTime() {
        return alightingTime;
    }

    public String getArrivalDay() {
        return arrivalDay;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getBoardingTime() {
        return boardingTime;
    }

    public String getBusFormatCd() {
        return busFormatCd;
    }


    public String getBusType() {
        return busType;
    }

    public String getDateOfJourney() {
        return dateOfJourney;
    }

    public String getDepartureTime() {
        return departureTime;
    }


    public String getDepotCode() {
        return depotCode;
    }

    public String getDuration() {
        return duration;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getRouteNo() {
        return routeNo;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * Returns busService; this accessor and setBusSevice below are spelled BusSevice, unlike the
     * field.
     */
    public String getBusSevice() {
        return busService;
    }

    public String getTypenCode() {
        return typenCode;
    }

    public void setAlightingTime(String alightingTime) {
        this.alightingTime = alightingTime;
    }

    public void setArrivalDay(String arrivalDay) {
        this.arrivalDay = arrivalDay;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setBoardingTime(String boardingTime) {
        this.boardingTime = boardingTime;
    }

    public void setBusFormatCd(String busFormatCd) {
        this.busFormatCd = busFormatCd;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setDateOfJourney(String dateOfJourney) {
        this.dateOfJourney = dateOfJourney;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setRouteNo(String routeNo) {
        this.routeNo = routeNo;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setBusSevice(String busSevice) {
        this.busService = busSevice;
    }

    public void setTypenCode(String typenCode) {
        this.typenCode = typenCode;
    }




}
