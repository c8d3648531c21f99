package briritec;

import android.content.Context;

import com.mirivo.pinpad.Pinpad;

import java.io.IOException;

import briritec.reader.connectivity.AbstractConnector;

/**
 * Holds the one connected pinpad, built on the link that init receives, and closes that link.
 */
public class PinpadManager {
    private static PinpadManager instance;
    private static AbstractConnector connector;
    private static Pinpad pinpad;

    private PinpadManager() {
    }

    public static synchronized PinpadManager getInstance(Context context) {
        if (instance == null) instance = new PinpadManager();
        return instance;
    }

    public static synchronized void init(AbstractConnector link) throws IOException {
        release();
        connector = link;
        pinpad = new Pinpad(link.getInputStream(), link.getOutputStream());
    }

    public static Pinpad pinpad() {
        return pinpad;
    }

    public static Pinpad getPinpad() {
        return pinpad;
    }

    /** The idle screen. */
    public static void initScreen(Pinpad pinpad) throws IOException {
        pinpad.uiShowText("WELCOME");
    }

    public static void showUpdate(Pinpad pinpad) throws IOException {
        pinpad.uiShowText("UPDATING...");
    }

    public static synchronized void release() {
        if (pinpad != null) pinpad.close();
        pinpad = null;
        try {
            if (connector != null) connector.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        connector = null;
    }

    public void disconnect() {
        release();
    }
}
