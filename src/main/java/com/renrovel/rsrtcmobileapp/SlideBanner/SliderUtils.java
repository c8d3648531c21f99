/*
 * Holds one slider image URL, read and written through its getter and setter.
 */
package com.renrovel.rsrtcmobileapp.SlideBanner;

public class SliderUtils {

    public String sliderImageUrl;


    public String getSliderImageUrl() {
        return sliderImageUrl;
    }

    public void setSliderImageUrl(String sliderImageUrl) {
        this.sliderImageUrl = sliderImageUrl;
    }
}
