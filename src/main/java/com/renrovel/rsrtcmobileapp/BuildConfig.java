// Stands in for the BuildConfig class that an Android build writes (the Maven build has it here):
// the build's facts that the code reads. Same version as android:versionName in the manifest.
package com.renrovel.rsrtcmobileapp;

public final class BuildConfig {
    public static final String VERSION_NAME = "4.7";
}
