/*
 * Response wrapper extending ResponseBean whose data field holds the SignUpBean returned on
 * sign-up.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.SignUpBean;

public class SignupResponse  extends ResponseBean {
    private SignUpBean data;

    public SignUpBean getData() {
        return data;
    }

    public void setData(SignUpBean data) {
        this.data = data;
    }
}
