// Stand-in for the pinpad SDK's Pinpad (com.mirivo.pinpad, not served; a device: the Bluetooth
// card reader with PIN entry). It answers as a connected pinpad with the software versions its
// caller sets, shows texts on its screen, takes updates, and reads the card that its caller
// presents in Pinpad.card.
package com.mirivo.pinpad;

import com.mirivo.barcode.Barcode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Pinpad {

    /** Called when the pinpad's scanner has read a barcode. */
    public interface BarcodeListener {
        void onBarcodeRead();
    }

    /**
     * The card presented at the next read, as "track2|card holder name" (track 2 is
     * "PAN=YYMM..."); null when no card is presented. Set by the caller (the example and tests).
     */
    public static String card;

    /**
     * The software the pinpad reports (DeviceInfo): a BluPad 500 with the versions this app
     * installs, unless the caller sets older ones to see an update.
     */
    public static String loaderName = "LD BLUPAD500", applicationVersion = "2.4.41.16", firmwareVersion = "2.4.59.1";

    private static boolean debug;

    private final InputStream in;
    private final OutputStream out;
    private boolean active = true;
    private int events;
    private String screen = "";
    private BarcodeListener barcodeListener;

    public Pinpad(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    public static void setDebug(boolean debug) {
        Pinpad.debug = debug;
    }

    public DeviceInfo getIdentification() throws IOException {
        check();
        return new DeviceInfo();
    }

    public void sysSetDate(Calendar calendar) throws IOException {
        check();
    }

    public void sysEnableEvents(int mask) throws IOException {
        check();
        events = mask;
    }

    public void setBarcodeListener(BarcodeListener listener) {
        barcodeListener = listener;
    }

    /** The stand-in has no scanner: there is never barcode data to fetch. */
    public Barcode barGetBarcodeData() throws IOException {
        check();
        throw new PinpadException("No barcode data");
    }

    /** Installs an image; the pinpad then reports the version that the image names (..._AP_v or ..._FW_v). */
    public void sysUpdateFirmware(byte[] image) throws IOException {
        check();
        Matcher m = Pattern.compile("_(AP|FW)(?:_ARM)?_(\\d+(?:\\.\\d+){3})").matcher(image == null ? "" : new String(image, StandardCharsets.ISO_8859_1));
        if (!m.find()) throw new PinpadException("Invalid image");
        if (m.group(1).equals("AP")) applicationVersion = m.group(2);
        else firmwareVersion = m.group(2);
    }

    public void sysRestart() throws IOException {
        check();
    }

    public boolean isActive() {
        return active;
    }

    /** Shows a text on the pinpad's screen. */
    public void uiShowText(String text) throws IOException {
        check();
        screen = text;
    }

    /**
     * Waits for a card and returns {masked PAN, track 2, card holder name}; throws
     * PinpadException("Timeout") when no card is presented.
     */
    public String[] msReadCard() throws IOException {
        check();
        if (card == null) throw new PinpadException("Timeout");
        String[] c = card.split("\\|", 2);
        String pan = c[0].split("=")[0];
        String masked = pan.substring(0, 6) + pan.substring(6, pan.length() - 4).replaceAll(".", "X")
                + pan.substring(pan.length() - 4);
        return new String[]{masked, c[0], c.length > 1 ? c[1] : ""};
    }

    /** Closes the link to the pinpad. */
    public void close() {
        active = false;
    }

    private void check() throws IOException {
        if (!active) throw new PinpadException("Pinpad not connected");
    }
}
