/*
 * Lists the ten loan states under the exact names the server uses.
 */
package com.velrolin.model.enums;

/**
 * States of a loan as the server names them.
 */
public enum LoanStatus {
    OPEN, OPENED, SCHEDULED, SETTLED, FINISHED, FAILED, FROZEN, CLEARED, OVERDUE, BREACH
}
