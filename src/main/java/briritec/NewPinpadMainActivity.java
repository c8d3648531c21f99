package briritec;

import android.app.Activity;

import briritec.reader.PinpadActivity;

/**
 * The pinpad's main screen. whichCardOption is how the current card was read ("CHIP", "SWIPE");
 * PinpadActivity sets it.
 */
public class NewPinpadMainActivity extends Activity {
    public static String whichCardOption;
}
