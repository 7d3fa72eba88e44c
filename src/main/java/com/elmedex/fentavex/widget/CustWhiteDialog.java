/*
 * Shows a confirm/cancel prompt with a text message, reused through one static instance per
 * context. Text and listeners can be set before or after the dialog is created. Each setter stores
 * its value and also applies it if the views exist, and initView applies whatever was stored once
 * onCreate runs.
 */
package com.elmedex.fentavex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elmedex.fentavex.R;

/**
 * 带确认和取消按钮的白色提示Dialog
 */

public class CustWhiteDialog extends Dialog {
    /**
     * Shared across calls; getInstance reconfigures it each time, so the content and ensure
     * listener from a previous call are overwritten.
     */
    private static CustWhiteDialog dialog;

    public static CustWhiteDialog getInstance(Context context, String content,
                                              View.OnClickListener listener) {
        // A dialog made for another screen is made anew for this one.
        if (dialog == null || dialog.context != context) {
            dialog = new CustWhiteDialog(context);
            // This field, not the Dialog's own context, is what the check above compares.
            dialog.context = context;
        }
        dialog.setEnsureListener(listener);
        dialog.setContent(content);
        return dialog;
    }

    private String content;
    private Context context;
    private TextView tvContent;
    private View vCancel, vEnsure;
    private View.OnClickListener ensureListener;
    private View.OnClickListener cancelListener;

    public CustWhiteDialog(@NonNull Context context) {
        super(context);
    }

    public CustWhiteDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustWhiteDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cust_white);
        initView();
    }

    private void initView() {
        tvContent = (TextView) findViewById(R.id.tv_cust_dialog_content);
        vEnsure = findViewById(R.id.tv_cust_dialog_ensure);
        vCancel = findViewById(R.id.tv_cust_dialog_cancel);
        // Cancel dismisses by default. A stored or later cancel listener replaces this, and after
        // that, dismissing is up to that listener.
        vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Without an ensure listener the button does nothing.
        if (ensureListener != null) {
            vEnsure.setOnClickListener(ensureListener);
        }
        if (cancelListener != null) {
            vCancel.setOnClickListener(cancelListener);
        }
        // Empty content leaves the text the layout already shows.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    /**
     * An empty string does not clear text already on screen, so the previous message stays.
     */
    public void setContent(String text) {
        content = text;
        // 已创建的视图也要更新
        if (tvContent != null && !TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    public void setEnsureListener(View.OnClickListener listener) {
        ensureListener = listener;
        if (vEnsure != null && ensureListener != null) {
            vEnsure.setOnClickListener(ensureListener);
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        // Null is passed through as well, which removes the default dismiss from the cancel
        // button.
        if (vCancel != null) {
            vCancel.setOnClickListener(listener);
        }
    }
}
