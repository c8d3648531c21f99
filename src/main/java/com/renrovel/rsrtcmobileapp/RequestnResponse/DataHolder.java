/*
 * Lazily created single holder of a shared raw ArrayList that several request classes can fill and
 * read.
 */
package com.renrovel.rsrtcmobileapp.RequestnResponse;

import java.util.ArrayList;

class DataHolder {
    public final ArrayList items;
    private static DataHolder instance;
    private DataHolder() {
        items = new ArrayList();
    }
    public static DataHolder getInstance() {
        if (instance == null) {
            instance = new DataHolder();
        }
        return instance;
    }
}
