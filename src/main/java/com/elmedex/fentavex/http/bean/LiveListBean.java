package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

/**
 * Data of the live-list reply; the app reads none of it.
 */
public class LiveListBean extends ResponseBaseData {

}
