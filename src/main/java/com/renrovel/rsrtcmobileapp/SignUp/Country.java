/*
 * Holds a country's code, name and ISO value and formats them for display.
 */
package com.renrovel.rsrtcmobileapp.SignUp;

class Country {

    private String code, name, iso;

    @Override
    public String toString() {

        return iso + " - " + code + " - " + name.toUpperCase();
    }




}
