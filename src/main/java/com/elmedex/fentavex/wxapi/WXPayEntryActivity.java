/*
 * handleIntent in onCreate and onNewIntent passes the Intent that WeChat sent to onResp, and
 * onResp always ends the activity.
 */
package com.elmedex.fentavex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fentavex.app.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls this screen back with a payment's result; it tells the waiting screens by
 * broadcast_pay_success or broadcast_pay_faile, and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new Intent when the activity is reused instead of
        // recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as paid; a user cancel or any other error code goes to the
            // failure broadcast.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtil.showMessage("支付成功");
                // The broadcasts carry only an action and no extras; any receiver registered for
                // that action reacts.
                sendBroadcast(new Intent("broadcast_pay_success"));
            } else {
                ToastUtil.showMessage("支付失败");
                sendBroadcast(new Intent("broadcast_pay_faile"));
            }
        }
        // Any response, payment or not, closes the screen.
        finish();
    }
}
