/*
 * Declares an empty class with no fields or methods.
 */
package com.drabedex.mpos_integration.adapters;

public class Menu {
}
