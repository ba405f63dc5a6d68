/*
 * One bound card: valid and defaultAccount are server flags, and the card itself is the nested
 * BankAccount, null if absent.
 */
package com.velrolin.model;

/**
 * A card bound to the user's fund account.
 */
public class FundAccount {

    private boolean valid;
    private boolean defaultAccount;
    private BankAccount account;

    public boolean isValid() {
        return valid;
    }

    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    public BankAccount getAccount() {
        return account;
    }
}
