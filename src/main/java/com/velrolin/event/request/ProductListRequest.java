/*
 * Builds paged list requests. The first two constructors query "/loans/getLoanWithPage" with ten
 * items per page and wide duration, rate and amount bounds. The third queries the
 * credit-assignment filter list instead. Page numbers are sent as strings.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * <p/>
 * 产品列表请求
 */
public class ProductListRequest extends ApiRequest {

    /**
     * 全部项目请求
     */
    public ProductListRequest(int page, String product, boolean recommendInFront, Class<?> requestClassName) {
        super("/loans/getLoanWithPage", requestClassName);
        params.put("currentPage", Integer.toString(page));
        params.put("pageSize", "10");
        params.put("status", "");
        params.put("minDuration", "0");
        // Integer.MAX_VALUE becomes "2147483647", so any duration is inside the upper bound;
        // maxAmount uses the same value.
        params.put("maxDuration", Integer.toString(Integer.MAX_VALUE));
        params.put("minRate", 0);
        params.put("maxRate", "100");
        params.put("minAmount", "1");
        params.put("maxAmount", Integer.toString(Integer.MAX_VALUE));
        // The boolean is stored as it is, not converted to a string.
        params.put("recommedInFront", recommendInFront);
        // The value carries two more product pairs; product "ABC" becomes
        // "ABC&product=CPTJ&product=NEW".
        params.put("product", product + "&product=CPTJ&product=NEW");
    }

    /**
     * 产品分页列表
     */
    public ProductListRequest(int currentPage, String product, Class<?> responseClass) {
        super("/loans/getLoanWithPage", responseClass);
        params.put("currentPage", Integer.toString(currentPage));
        params.put("pageSize", "10");
        params.put("status", "");
        params.put("minDuration", "0");
        params.put("maxDuration", Integer.toString(Integer.MAX_VALUE));
        params.put("minRate", 0);
        params.put("maxRate", "100");
        params.put("minAmount", "1");
        params.put("maxAmount", Integer.toString(Integer.MAX_VALUE));
        // Unlike the first constructor, only the given product is sent, with no extra pairs or
        // recommedInFront.
        params.put("product", product);
    }

    /**
     * 债权转让列表
     *
     * @param currentPage   分页
     * @param requestClass 请求对象
     */
    public ProductListRequest(int currentPage, Class<?> requestClass) {
        // This list is sorted ascending by status.
        super("/creditassign/list/filter", requestClass);
        params.put("currentPage", Integer.toString(currentPage));
        params.put("pageSize", "10");
        params.put("asc", "true");
        // The value holds a second status pair, asking for both OPEN and FINISHED entries.
        params.put("status", "OPEN&status=FINISHED");
        params.put("orderBy", "status");
        params.put("minDealAmount", 0);
        params.put("maxDealAmount", Integer.toString(Integer.MAX_VALUE));
        params.put("minRemainPeriod", 0);
        params.put("maxRemainPeriod", 100);
    }

}
