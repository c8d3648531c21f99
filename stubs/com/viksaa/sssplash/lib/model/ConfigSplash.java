// Stand-in for ConfigSplash of the AwesomeSplash library (com.viksaa.sssplash, not served): what
// initSplash sets for the splash screen. Colours are colour resource ids; the circular reveal and
// the path (SVG) settings are kept and not used by the stand-in.
package com.viksaa.sssplash.lib.model;

import com.daimajia.androidanimations.library.Techniques;

public class ConfigSplash {

    int backgroundColor = android.R.color.white;
    int logoSplash;
    int animLogoSplashDuration = 1000;
    Techniques animLogoSplashTechnique = Techniques.FadeIn;
    String titleSplash = "";
    int titleTextColor = android.R.color.black;
    float titleTextSize = 20;
    int animTitleDuration = 1000;
    Techniques animTitleTechnique = Techniques.FadeIn;
    String titleFont;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLogoSplash() {
        return logoSplash;
    }

    public int getAnimLogoSplashDuration() {
        return animLogoSplashDuration;
    }

    public Techniques getAnimLogoSplashTechnique() {
        return animLogoSplashTechnique;
    }

    public String getTitleSplash() {
        return titleSplash;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public int getAnimTitleDuration() {
        return animTitleDuration;
    }

    public Techniques getAnimTitleTechnique() {
        return animTitleTechnique;
    }

    public String getTitleFont() {
        return titleFont;
    }

    public void setBackgroundColor(int colorRes) {
        backgroundColor = colorRes;
    }

    /**
     * The duration is discarded in this stub; the library times its circular reveal of the
     * background with it.
     */
    public void setAnimCircularRevealDuration(int ms) {
    }

    /**
     * The flag is discarded in this stub; the library uses the reveal flags to choose where the
     * circular reveal starts.
     */
    public void setRevealFlagX(int flag) {
    }

    public void setRevealFlagY(int flag) {
    }

    public void setLogoSplash(int drawableRes) {
        logoSplash = drawableRes;
    }

    public void setAnimLogoSplashDuration(int ms) {
        animLogoSplashDuration = ms;
    }

    public void setAnimLogoSplashTechnique(Techniques technique) {
        animLogoSplashTechnique = technique;
    }

    /**
     * The size is discarded in this stub; the library scales the SVG path of the logo to the
     * original width and height.
     */
    public void setOriginalHeight(int height) {
    }

    public void setOriginalWidth(int width) {
    }

    public void setAnimPathStrokeDrawingDuration(int ms) {
    }

    public void setPathSplashStrokeSize(int size) {
    }

    public void setPathSplashStrokeColor(int colorRes) {
    }

    public void setAnimPathFillingDuration(int ms) {
    }

    public void setPathSplashFillColor(int colorRes) {
    }

    public void setTitleSplash(String title) {
        titleSplash = title;
    }

    public void setTitleTextColor(int colorRes) {
        titleTextColor = colorRes;
    }

    public void setTitleTextSize(float sp) {
        titleTextSize = sp;
    }

    public void setAnimTitleDuration(int ms) {
        animTitleDuration = ms;
    }

    public void setAnimTitleTechnique(Techniques technique) {
        animTitleTechnique = technique;
    }

    public void setTitleFont(String assetPath) {
        titleFont = assetPath;
    }
}
