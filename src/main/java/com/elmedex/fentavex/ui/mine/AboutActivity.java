/*
 * Shows the app's version, logo and a contact phone number, and lets the user call that number.
 * The number comes from the application's shared info. When that is empty, it comes from a config
 * request that fills it in later. Tapping the number opens a confirm dialog whose ensure button
 * comes back to onClick. That either places the call or, without CALL_PHONE, asks for it under
 * request code 106 and finishes in onRequestPermissionsResult.
 */
package com.elmedex.fentavex.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavex.app.utils.BaseUtils;
import com.fentavex.app.utils.ImageLoadUtil;
import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.MainReq;
import com.elmedex.fentavex.http.response.ConfigResponse;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.util.SharedInfoUtil;
import com.elmedex.fentavex.widget.CustWhiteDialog;

public class AboutActivity extends FentavexBaseActivity{
    private TextView tvVersion,tvPhone;
    private String contactPhone;//联系电话
    private ImageView ivLogo;
    /**
     * Confirm dialog built by showCallDialog; it is dismissed and cleared only after the call has
     * been started.
     */
    private CustWhiteDialog dialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_elmedex);
        initView();
    }

    private void initView() {
        titleBar = new TitleBar(this);
        tvVersion = findViewById(R.id.tv_about_version);
        tvPhone = findViewById(R.id.tv_about_phone);
        ivLogo = findViewById(R.id.iv_about);
        // The label is the fixed app name followed directly by the version name, with no
        // separator.
        tvVersion.setText("习音堂" + BaseUtils.getVersionName());
        tvPhone.setOnClickListener(this);
        // An empty or missing cached value triggers the config request; until it answers, tvPhone
        // keeps its layout text and contactPhone stays empty.
        contactPhone = FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.LY_PHONE);
        if (TextUtils.isEmpty(contactPhone)) {
            getConfigInfo();
        } else {
            tvPhone.setText(contactPhone);
        }
        // Loads the bundled logo with rounded corners, using 10 as the corner value.
        ImageLoadUtil.loadIvResWithRound(R.mipmap.icon_logo,ivLogo,10);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_about_phone:
                showCallDialog();
                break;
            // The dialog was built with this activity as its listener, so its ensure button
            // arrives here.
            case R.id.tv_cust_dialog_ensure:
                Intent callIntent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+contactPhone));
                // Without CALL_PHONE the request goes out under code 106 and the method returns
                // early, leaving the dialog open; the toast appears only when the system reports
                // the user has already denied once.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                        showToast("您已经拒绝过一次");
                    }
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},106);
                    return;
                }
                startActivity(callIntent);
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
        }
    }

    private void showCallDialog() {
        dialog = CustWhiteDialog.getInstance(context,contactPhone,this);
        dialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 106:
                // Request code 106 matches the one sent from onClick; a denied or empty result
                // only shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The number is read back from tvPhone, trimmed, rather than from
                    // contactPhone, and the permission is checked again before starting
                    // ACTION_CALL, which needs it.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvPhone.getText().toString().trim()));
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }
                } else {
                    showToast("请允许拨打电话！！");
                }
                break;
        }
    }

    private void getConfigInfo() {
        MainReq.getConfig(activity, new FentavexHttpListener<ConfigResponse>(activity) {
            @Override
            public void onBusinessSuccess(ConfigResponse responseBean) {
                // Only a response with code 0 is used; the shown phone and all values handed to
                // setConfigInfo come from its data, and other answers leave the screen unchanged.
                if (responseBean != null && responseBean.getCode() == 0) {
                    contactPhone = responseBean.getData().getLy_contacts().getLy_phone();
                    tvPhone.setText(contactPhone);
                    FentavexApplication.getInstance().setConfigInfo(responseBean.getData().getLy_images().getLy_default_customer_image(),
                            responseBean.getData().getLy_images().getLy_footer_banner(), responseBean.getData().getLy_contacts().getLy_phone(),
                            responseBean.getData().getLy_rule_url());
                }
            }
        });

    }
}
