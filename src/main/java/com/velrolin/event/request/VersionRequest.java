package com.velrolin.event.request;

import com.velrolin.b.b_2;
import com.velrolin.event.ApiRequest;

/**
 * 版本获取
 */
public class VersionRequest extends ApiRequest {
    /**
     * @param requestClass 请求响应对象
     */
    public VersionRequest(Class<?> requestClass) {
        // The URL comes from b_2.g, passed with the two-argument form.
        super(b_2.g, requestClass);
    }

    public VersionRequest(String url, Class<?> requestClass) {
        // A caller-given URL is passed with the third argument set to true.
        super(url, requestClass, true);
    }
}
