// Stand-in for Crashlytics (com.crashlytics.android, not served): a crash-report kit that would
// send reports to a server; here it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
