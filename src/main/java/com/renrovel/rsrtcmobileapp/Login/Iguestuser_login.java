/*
 * Declares two callbacks, loginuser and guestuser, each taking one string.
 */
package com.renrovel.rsrtcmobileapp.Login;

public interface Iguestuser_login {
   void loginuser(String loging);
   void guestuser(String guest);
}
