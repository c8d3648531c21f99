/*
 * Builds text setting commands and passes their bytes to the subclass's sendBytes; turning scaling
 * on sends two semicolon-terminated settings, the second carrying scopeScale in decimal.
 */
package com.mirivo.barcode;

import java.io.IOException;

public abstract class Newland
{
    public abstract void sendBytes(byte data[]) throws IOException;

    public void turnOnScopeScaling(int scopeScale) throws IOException
    {
        String code = "NLS0322010;NLS0322020=" + scopeScale + ";";
        sendBytes(code.getBytes());
    }

    public void turnOffScopeScaling() throws IOException
    {
        String code = "NLS0322000;";
        sendBytes(code.getBytes());
    }
}
