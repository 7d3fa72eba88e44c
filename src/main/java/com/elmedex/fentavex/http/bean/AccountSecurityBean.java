package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

/**
 * Data of the account-security reply; the app reads none of it.
 */
public class AccountSecurityBean extends ResponseBaseData {

}
