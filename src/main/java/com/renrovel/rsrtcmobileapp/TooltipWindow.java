/*
 * Declares TooltipWindow, an empty class with no declared fields or methods.
 */
package com.renrovel.rsrtcmobileapp;

public class TooltipWindow {
}
