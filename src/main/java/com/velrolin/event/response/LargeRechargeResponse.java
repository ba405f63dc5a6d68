/*
 * Extends ApiResponse with a data field that holds a nested LargeBean. The bean carries a count,
 * an amount and a batch id, all set through plain setters and read back unchanged.
 */
package com.velrolin.event.response;

import com.velrolin.event.ApiResponse;

public class LargeRechargeResponse extends ApiResponse {
    private LargeBean data;

    public LargeBean getData() {
        return data;
    }

    public void setData(LargeBean data) {
        this.data = data;
    }

    /**
     * Static nested so it can be built on its own. Its fields start as 0, 0.0 and null until set.
     */
    public static class LargeBean {
        private int numSuccessSplited;
        private double amountSuccessSplited;
        private String batchId;

        public int getNumSuccessSplited() {
            return numSuccessSplited;
        }

        public void setNumSuccessSplited(int numSuccessSplited) {
            this.numSuccessSplited = numSuccessSplited;
        }

        public double getAmountSuccessSplited() {
            return amountSuccessSplited;
        }

        public void setAmountSuccessSplited(double amountSuccessSplited) {
            this.amountSuccessSplited = amountSuccessSplited;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }
    }
}
