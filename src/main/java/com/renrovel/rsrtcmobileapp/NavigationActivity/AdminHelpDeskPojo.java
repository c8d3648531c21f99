/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

public class AdminHelpDeskPojo {
}
