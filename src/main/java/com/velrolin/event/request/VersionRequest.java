package com.velrolin.event.request;

import com.velrolin.b.ApiSettings;
import com.velrolin.event.ApiRequest;

/**
 * 版本获取
 */
public class VersionRequest extends ApiRequest {
    /**
     * @param requestClass 请求响应对象
     */
    public VersionRequest(Class<?> requestClass) {
        // The URL comes from ApiSettings.versionUrl, passed with the two-argument form.
        super(ApiSettings.versionUrl, requestClass);
    }

    public VersionRequest(String url, Class<?> requestClass) {
        // A caller-given URL is passed with the third argument set to true.
        super(url, requestClass, true);
    }
}
