package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class InviteStatusRequest extends ApiRequest {

    public InviteStatusRequest(Class<?> clazz) {
        // MYSELF stands for the current user.
        super("/reward/getReferUserCountAndReward/MYSELF", clazz);
    }
}
