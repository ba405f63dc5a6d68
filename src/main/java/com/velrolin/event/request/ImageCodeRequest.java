/*
 * Fetches a graphic captcha, sending the caller's timestamp as a long parameter.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 图形码请求
 *
 */
public class ImageCodeRequest extends ApiRequest {
    public ImageCodeRequest(long timeStamp, Class<?> clazz) {
        super("/captcha", clazz);
        params.put("timeStamp", timeStamp);
    }
}
