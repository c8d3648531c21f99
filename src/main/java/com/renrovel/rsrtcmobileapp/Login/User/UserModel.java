package com.renrovel.rsrtcmobileapp.Login.User;

/**
 * A user of the login demo: valid when the given name and password match its own.
 */
public class UserModel implements IUser {
    private final String name;
    private final String passwd;

    public UserModel(String name, String passwd) {
        this.name = name;
        this.passwd = passwd;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPasswd() {
        return passwd;
    }

    /** 0 when both match, -1 otherwise. */
    @Override
    public int checkUserValidity(String uname, String pass) {
        return uname != null && uname.equals(name) && pass != null && pass.equals(passwd) ? 0 : -1;
    }
}
