// Stand-in for the pinpad SDK's Barcode (com.mirivo.barcode, not served): one barcode read by the
// pinpad's scanner.
package com.mirivo.barcode;

public class Barcode {
    private final String type;
    private final String data;

    public Barcode(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getTypeString() {
        return type;
    }

    public String getDataString() {
        return data;
    }
}
