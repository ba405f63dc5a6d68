package com.velrolin.event.response;

import com.velrolin.event.ApiNewResponse;

/**
 * Answer of a POS recharge: data is the order id.
 */
public class PosRechargeResponse extends ApiNewResponse<String> {
}
