/*
 * Contract for a user with a name, a password and an integer credential check.
 */
package com.renrovel.rsrtcmobileapp.Login.User;

public interface IUser {
    String getName();
    String getPasswd();
    int checkUserValidity(String uname, String pass);
}
