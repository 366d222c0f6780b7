/*
 * Holds the login access and refresh tokens with a first-login flag and two integer type codes. It
 * is Serializable, so it can travel as one object.
 */
package com.syvarix.project.widget;

import java.io.Serializable;

/**
 * 登录token信息
 */
public class Token implements Serializable {
    public String token;

    public String refreshToken;

    public boolean isFirstLogin;

    public int platformType;

    public int userType;

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public String toString() {
        // Writes both token strings out in full, alongside the other fields.
        return "Token{" +
                "token='" + token + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", isFirstLogin=" + isFirstLogin +
                ", platformType=" + platformType +
                ", userType=" + userType +
                '}';
    }
}
