/*
 * Serializable record tying a userId to an accountId and accountName, with regDate kept as text
 * and timeCreate as a long.
 */
package com.velrolin.model;

import java.io.Serializable;

public class UmpAccount implements Serializable {
    private static final long serialVersionUID = -5212940743125866430L;

    public String accountId;

    public String userId;

    public String accountName;

    public String regDate;

    public long timeCreate;
}
