package com.velrolin.entity;

import com.velrolin.model.ReferUserAccountResponse;

/**
 * How many users the signed-in user invited and the coupons earned; the same answer as
 * ReferUserAccountResponse.
 */
public class InvitationStatus extends ReferUserAccountResponse {
}
