/*
 * Serializable holder for the login tokens and account flags returned by the server, with a
 * toString that prints every field.
 */
package com.syvarix.project.a3ewordandroid.utils.retrofit;

import java.io.Serializable;

public class Token implements Serializable {
    public String token;
    public String refreshToken;
    public boolean isFirstLogin;
    public int platformType;
    public int userType;

    @Override
    public String toString() {
        return "Token{" +
                "token='" + token + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", isFirstLogin=" + isFirstLogin +
                ", platformType=" + platformType +
                ", userType=" + userType +
                '}';
    }
}
