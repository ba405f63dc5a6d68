/*
 * Fetches the mobile banner list from a fixed relative path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 广告 request
 */
public class BannerListRequest extends ApiRequest {

    public BannerListRequest(Class<?> clazz) {
        super("/cms/mobileBanners", clazz);
    }
}
