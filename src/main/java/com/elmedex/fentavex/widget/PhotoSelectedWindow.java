/*
 * A full-screen photo source chooser. Take-photo and pick-photo both forward to the single click
 * listener the caller supplies, which can tell them apart by view id; those two buttons do not
 * close the window themselves. Cancel closes it, and so does a touch released above the pop_layout
 * panel.
 */
package com.elmedex.fentavex.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmedex.fentavex.R;

public class PhotoSelectedWindow extends PopupWindow {
    private TextView btn_take_photo, btn_pick_photo, btn_cancel;
    private View view;
    private Context mContext;

    public PhotoSelectedWindow(Context mContext, View.OnClickListener itemsOnClick) {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_select_photo, null);
        btn_take_photo = (TextView) view.findViewById(R.id.tv_pop_takephoto);
        btn_pick_photo = (TextView) view.findViewById(R.id.tv_pop_pickphoto);
        btn_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
        //取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });

        //设置按钮监听
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_take_photo.setOnClickListener(itemsOnClick);

        setOutsideTouchable(true);

        // view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        view.setOnTouchListener(new View.OnTouchListener() {

            // On ACTION_UP, compares the touch y with the top of pop_layout; with the panel's top
            // at 900, a release at y 400 dismisses and a release at y 1000 does not. The listener
            // returns true for every event, so the root view consumes every touch that reaches it.
            public boolean onTouch(View v, MotionEvent event) {

                int height = view.findViewById(R.id.pop_layout).getTop();

                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (y < height) {

                        dismiss();
                    }
                }
                return true;
            }
        });

        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // The window fills the screen, so this backdrop covers everything around the pop_layout
        // panel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.take_photo_anim);

    }

}
