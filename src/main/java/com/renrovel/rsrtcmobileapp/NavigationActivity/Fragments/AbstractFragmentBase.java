/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

public abstract class AbstractFragmentBase {}
