/*
 * Holds one seat-availability result: adult, child and sleeper fares as ints plus the available
 * seats as a single String, with plain getters and setters.
 */
package com.renrovel.rsrtcmobileapp.SeatLayouts.model;

public class SeatAvailabityRes {

    public int fare;
    public int childFare;
    public String availableSeats;
    public int sleeperFare;

    /**
     * The constructor's argument order is fare, sleeperFare, childFare, availableSeats, which
     * differs from the order of the fields, so callers passing positional ints must keep
     * sleeperFare second and childFare third.
     */
    public SeatAvailabityRes(int fare, int sleeperFare, int childFare, String availableSeats) {
        this.fare = fare;
        this.sleeperFare = sleeperFare;
        this.childFare = childFare;
        this.availableSeats = availableSeats;
    }

    public String getAvailableSeats() {
        return availableSeats;
    }

    public int getChildFare() {
        return childFare;
    }

    public int getFare() {
        return fare;
    }

    public int getSleeperFare() {
        return sleeperFare;
    }

    public void setAvailableSeats(String availableSeats) {
        this.availableSeats = availableSeats;
    }

    public void setChildFare(int childFare) {
        this.childFare = childFare;
    }

    public void setFare(int fare) {
        this.fare = fare;
    }

    public void setSleeperFare(int sleeperFare) {
        this.sleeperFare = sleeperFare;
    }
}
