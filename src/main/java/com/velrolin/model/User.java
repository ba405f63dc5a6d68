/*
 * Holds a user's id, name, mobile number and identity number as the server sends them, exposed
 * through getters only.
 */
package com.velrolin.model;

/**
 * A user as the server describes it.
 */
public class User implements java.io.Serializable {

    private String id;
    private String name;
    private String mobile;
    private String idNumber;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
