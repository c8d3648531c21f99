/*
 * Holds one static, mutable list of integers shared across the app; it starts empty.
 */
package com.renrovel.rsrtcmobileapp;

import java.util.ArrayList;

public class Constant {
    public static ArrayList<Integer> arrayList_email_numbercheck=new ArrayList<>();
}
