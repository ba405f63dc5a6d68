/*
 * Builds the user-fund request; the reply is decoded directly as the UserFund model.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.model.UserFund;

/**
 * @简述 用户资产请求
 */
public class UserFundRequest extends ApiRequest {

    public UserFundRequest() {
        super("/user/MYSELF/userfund", UserFund.class);
    }
}
