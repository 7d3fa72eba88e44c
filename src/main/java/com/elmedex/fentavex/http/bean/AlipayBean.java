/*
 * Reply data holding ly_app_params, the string PayUtils.Alipay takes as orderInfo; it is null
 * until the reply sets it.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

/**
 * The order string handed to the Alipay SDK.
 */
public class AlipayBean extends ResponseBaseData {

    private String ly_app_params;

    public String getLy_app_params() {
        return ly_app_params;
    }

    public void setLy_app_params(String ly_app_params) {
        this.ly_app_params = ly_app_params;
    }
}
