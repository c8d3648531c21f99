package com.renrovel.rsrtcmobileapp;

/** The build's facts that the code reads (an Android build writes this class; the Maven build has it here). Same version as android:versionName in the manifest. */
public final class BuildConfig {
    public static final String VERSION_NAME = "4.7";
}
