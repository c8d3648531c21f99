package com.mirivo.pinpad;

import java.io.IOException;

/** Stand-in for the pinpad SDK's PinpadException: an error the pinpad reports. */
public class PinpadException extends IOException {

    public PinpadException(String message) {
        super(message);
    }
}
