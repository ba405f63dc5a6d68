/*
 * Two read-only strings; nothing here formats or masks the card number.
 */
package com.velrolin.model;

/**
 * A bank card: its number (account) and the bank's code (bank).
 */
public class BankAccount {

    private String account;
    private String bank;

    public String getAccount() {
        return account;
    }

    public String getBank() {
        return bank;
    }
}
