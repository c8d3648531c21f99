// Stand-in for the pinpad SDK's PinpadException (com.mirivo.pinpad, not served): an error the
// pinpad reports.
package com.mirivo.pinpad;

import java.io.IOException;

public class PinpadException extends IOException {

    public PinpadException(String message) {
        super(message);
    }
}
