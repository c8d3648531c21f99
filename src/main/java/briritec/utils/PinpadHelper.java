package briritec.utils;

import com.mirivo.pinpad.Pinpad;

import java.io.IOException;

/**
 * Prompts shown on the pinpad's screen.
 */
public class PinpadHelper {

    public static void removeCard(Pinpad pinpad) throws IOException {
        pinpad.uiShowText("PLEASE REMOVE CARD");
    }

    public static void showDenied(Pinpad pinpad) throws IOException {
        pinpad.uiShowText("DECLINED");
    }
}
