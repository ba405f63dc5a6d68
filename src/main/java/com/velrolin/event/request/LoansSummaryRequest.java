package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.model.enums.LoanPurpose;

/*
 * @简述 主页统计
 * @详述 主页投资列表
 */
public class LoansSummaryRequest extends ApiRequest {

    /**
     * Set only by the purpose constructor and left null by the other one.
     */
    public LoanPurpose purpose;

    /**
     * 统计服务
     *
     * @param requestClass
     */
    public LoansSummaryRequest(Class<?> requestClass) {
        // Summary for all purposes, with no purpose in the path.
        super("/loans/summary", requestClass);
    }

    /**
     * 统计服务
     *
     * @param purpose     列表类型
     * @param requestClass
     */
    public LoansSummaryRequest(LoanPurpose purpose, Class<?> requestClass) {
        // The enum constant name goes into the path, so renaming a LoanPurpose constant changes
        // the URL. A null purpose throws here.
        super(String.format("/loans/summary/purpose/%1$s", purpose.name()), requestClass);
        this.purpose = purpose;
    }
}
