/*
 * Reply envelope of a recharge order: getData() gives the OrderBean, and its ly_trade_no names the
 * new order; either is null when the reply lacks it.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBaseData;
import com.fentavex.app.http.response.ResponseBean;

/**
 * Response envelope of a new recharge order: its trade number.
 */
public class CreateOrderResponse extends ResponseBean {
    private OrderBean data;

    public OrderBean getData() {
        return data;
    }

    public void setData(OrderBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it is built without an enclosing response.
     */
    public static class OrderBean extends ResponseBaseData {
        private String ly_trade_no;

        public String getLy_trade_no() {
            return ly_trade_no;
        }

        public void setLy_trade_no(String ly_trade_no) {
            this.ly_trade_no = ly_trade_no;
        }
    }
}
