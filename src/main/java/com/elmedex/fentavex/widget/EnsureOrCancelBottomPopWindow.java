/*
 * Shows a full-screen popup with a message and confirm and cancel buttons over a dimmed backdrop.
 * The first constructor keeps the layout's own texts and makes cancel dismiss. The second sets all
 * three texts, hands both buttons to the caller, and dismisses when a touch is lifted above the
 * panel.
 */
package com.elmedex.fentavex.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmedex.fentavex.R;

/**
 * 原生弹框
 */
public class EnsureOrCancelBottomPopWindow extends PopupWindow {
    private TextView tvContent, tvEnsure, tvCancel;
    private View view;
    private Context mContext;


    /**
     * Only the confirm action is supplied; the message text is left as the layout defines it.
     */
    public EnsureOrCancelBottomPopWindow(Context mContext, View.OnClickListener itemsOnClick) {
        this.view = LayoutInflater.from(mContext).inflate(R.layout.pop_ensure_cancel, null);
        tvContent = (TextView) view.findViewById(R.id.tv_pop_content);
        tvEnsure = (TextView) view.findViewById(R.id.tv_pop_ensure);
        tvCancel = (TextView) view.findViewById(R.id.tv_pop_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置按钮监听
        tvEnsure.setOnClickListener(itemsOnClick);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // ARGB colour with alpha 0xB0, about 69 % opaque black, drawn behind the content.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.take_photo_anim);

    }

    public EnsureOrCancelBottomPopWindow(Context mContext, String content,String ensureText,String cancelText,View.OnClickListener ensureClickListener,View.OnClickListener cancelListener) {
        this.view = LayoutInflater.from(mContext).inflate(R.layout.pop_ensure_cancel, null);
        tvContent = (TextView) view.findViewById(R.id.tv_pop_content);
        tvEnsure = (TextView) view.findViewById(R.id.tv_pop_ensure);
        tvCancel = (TextView) view.findViewById(R.id.tv_pop_cancel);

        //设置按钮监听
        tvCancel.setOnClickListener(cancelListener);
        // Both buttons get only the caller's listeners, so cancel leaves the popup open unless its
        // listener dismisses it.
        tvEnsure.setOnClickListener(ensureClickListener);
        //设置监听
        this.setOutsideTouchable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch( View v,  MotionEvent event) {
                 // The lift point and pop_layout's top are compared as raw numbers. With a top of
                 // 800, lifting at y = 300 dismisses, and lifting at y = 900 does not.
                 int height = view.findViewById(R.id.pop_layout).getTop();
                 int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                // Returning true claims every gesture on the root so that the ACTION_UP arrives
                // here.
                return true;
            }
        });
        tvCancel.setText(cancelText);
        tvEnsure.setText(ensureText);
        tvContent.setText(content);


        this.setContentView(view);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.take_photo_anim);


    }

}
