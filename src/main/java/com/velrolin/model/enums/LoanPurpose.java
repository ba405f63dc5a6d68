package com.velrolin.model.enums;

/**
 * Purposes a loan summary can be asked for; the constant's name goes into the path.
 * The app asks for none yet.
 */
public enum LoanPurpose {
}
