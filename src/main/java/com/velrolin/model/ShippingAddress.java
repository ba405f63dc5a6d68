/*
 * Serializable shipping address tied to a userId, with contact details and a defaultAddress flag.
 * The serialVersionUID here is public rather than private.
 */
package com.velrolin.model;

import java.io.Serializable;

public class ShippingAddress implements Serializable {
    public static final long serialVersionUID = -6914807871965936919L;

    public String id;
    public String userId;
    public String realName;
    public String alias;
    public String detail;
    public String contact;
    public String email;
    public boolean defaultAddress;
}
