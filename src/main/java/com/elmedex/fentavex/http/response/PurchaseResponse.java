/*
 * Response wrapper extending ResponseBean that carries a PurchaseBean in data for purchase
 * results.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.PurchaseBean;

public class PurchaseResponse  extends ResponseBean  {
    private PurchaseBean data;

    public PurchaseBean getData() {
        return data;
    }

    public void setData(PurchaseBean data) {
        this.data = data;
    }
}
