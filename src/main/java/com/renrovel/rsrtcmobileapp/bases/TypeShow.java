/*
 * Display modes: grid or list, and five on-screen positions.
 */
package com.renrovel.rsrtcmobileapp.bases;

public enum TypeShow {
    Grid,
    List,
    bottom,
    center,
    top,
    left,
    right
}
