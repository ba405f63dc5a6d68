package com.velrolin.event.response;

import com.velrolin.event.ApiNewResponse;

/**
 * 用户云账户状态返回，新版
 *
 */
public class AccountStatusResponse extends ApiNewResponse<Integer> {
}
