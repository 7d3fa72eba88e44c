/*
 * Response wrapper that extends ResponseBean and holds the account security payload as an
 * AccountSecurityBean in data.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.AccountSecurityBean;

public class AccountSecurityResponse extends ResponseBean {
    private AccountSecurityBean data;

    public void setData(AccountSecurityBean data) {
        this.data = data;
    }

    public AccountSecurityBean getData() {
        return data;
    }
}
