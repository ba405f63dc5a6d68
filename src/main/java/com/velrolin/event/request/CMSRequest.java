package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * CMS 请求
 * /cms/{articleIdentifier}
 */

public class CMSRequest extends ApiRequest {

    /**
     * CMS 请求
     * @param url Taxonomy URL + Content URL
     */
    public CMSRequest(String url) {
        // A null class means the response type is left to ApiRequest.
        this(url, null);
    }

    /**
     * CMS 请求
     * @param url Taxonomy URLS + Content URL
     * @param clazz response type
     */
    public CMSRequest(String url, Class clazz) {
        // The url must start with "/"; "/about" becomes "/cms/about".
        super(String.format("/cms%1$s", url), clazz);
    }
}
