/*
 * Serializable set of per-user booleans for invest, repay, debit and instant, stored alongside an
 * accountName and cardNo.
 */
package com.velrolin.model;

import java.io.Serializable;

public class UmpAgreement implements Serializable {
    private static final long serialVersionUID = 6276755720168843993L;

    public String userId;

    public boolean invest;

    public boolean repay;

    public boolean debit;

    public boolean instant;

    public String accountName;

    public String cardNo;
}
