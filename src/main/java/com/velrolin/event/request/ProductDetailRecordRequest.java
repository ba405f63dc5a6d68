/*
 * Builds a request whose path comes from a caller-given format with the loan id filled in.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * <p/>
 * 产品详情投标记录请求
 */
public class ProductDetailRecordRequest extends ApiRequest {
    /**
     * 投资记录
     *
     * @param loadId 产品ID
     */
    public ProductDetailRecordRequest(String format, String loadId,Class<?> requestClass) {
        // For example, format "/x/%1$s" with loadId "42" gives "/x/42"; the format must hold the
        // placeholder.
        super(String.format(format, loadId),requestClass);
    }
}
