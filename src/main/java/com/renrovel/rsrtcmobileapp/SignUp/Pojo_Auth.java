/*
 * Mutable holder for a single message string, set at construction and exposed through a getter and
 * setter.
 */
package com.renrovel.rsrtcmobileapp.SignUp;

public class Pojo_Auth
{
    public String message;

    public Pojo_Auth(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
