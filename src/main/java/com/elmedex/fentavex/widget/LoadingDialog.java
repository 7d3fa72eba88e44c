/*
 * Builds its layout in code: a centred ProgressBar over a text line that stays hidden until
 * setPressText gives it text.
 */
package com.elmedex.fentavex.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal progress dialog with an optional line of text.
 */
public class LoadingDialog extends Dialog {

    private final TextView tvText;

    public LoadingDialog(Context context) {
        super(context);
        // The back key cannot close it; it goes away only through dismiss.
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 20 density-independent pixels, which is 60 pixels at a density of 3.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(context));
        tvText = new TextView(context);
        tvText.setVisibility(View.GONE);
        root.addView(tvText);
        setContentView(root);
    }

    public void setPressText(String text) {
        tvText.setText(text);
        // Null or empty text hides the line again.
        tvText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // Dismissing a dialog that is not showing does nothing, so repeated dismiss calls cause no
        // error.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
