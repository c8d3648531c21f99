/*
 * Declares an empty class with no fields or methods.
 */
package com.renrovel.rsrtcmobileapp;

public class DataHolder {
}
