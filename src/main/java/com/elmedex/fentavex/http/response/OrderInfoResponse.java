/*
 * Reply envelope of a generated order: getData().getOrder_no() gives the order number, and data is
 * null when the reply lacks it.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBaseData;
import com.fentavex.app.http.response.ResponseBean;

/**
 * Response envelope of a generated order: its order number.
 */
public class OrderInfoResponse extends ResponseBean {
    private OrderBean data;

    public OrderBean getData() {
        return data;
    }

    public void setData(OrderBean data) {
        this.data = data;
    }

    public static class OrderBean extends ResponseBaseData {
        /**
         * Kept as a string, so the exact text of the order number is preserved.
         */
        private String order_no;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }
    }
}
