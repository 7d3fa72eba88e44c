/*
 * Builds and shows a two-button confirmation dialog in one call.
 */
package com.fentavex.app.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

public class DialogUtil {

    /**
     * A confirm dialog; an empty title is left out. Confirm runs the listener; either button
     * closes the dialog.
     */
    public static AlertDialog showChooseDialog(Context context, String title, String message, String confirmText,
                                               String cancelText, final View.OnClickListener onConfirm) {
        // A null listener on the negative button means cancel only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton(cancelText, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onConfirm != null) {
                    // There is no View to pass on, so the listener receives null as its view
                    // argument.
                    onConfirm.onClick(null);
                }
            }
        });
        // show creates and displays the dialog, and the returned instance lets the caller dismiss
        // it later.
        return builder.show();
    }
}
