/*
 * Plain, non-serializable record of a user's verification state, with one boolean per channel.
 */
package com.velrolin.model;

public class UserAuthenticate {

    public String userId;

    public boolean idauthenticated;

    public boolean mobileAuthenticated;

    public boolean emailAuthenticated;

    public boolean weiboAuthenticated;

    public boolean wechatAuthenticated;
}
