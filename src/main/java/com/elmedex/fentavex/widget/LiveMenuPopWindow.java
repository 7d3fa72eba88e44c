/*
 * A full-screen overlay showing one menu image with a close button, reused through a static
 * instance. getInstance rebuilds the window only when the context differs, and it installs the
 * latest dismiss listener on every call. setImg loads the image or, for an empty value, swaps in
 * the empty view, and showMenu toggles the window below the anchor. Every dismiss call, whether
 * from the close button or from a toggle, reports onDismiss(true) to the current listener.
 */
package com.elmedex.fentavex.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fentavex.app.utils.ImageLoadUtil;
import com.elmedex.fentavex.R;

//顶部功能按钮也页面
public class LiveMenuPopWindow extends PopupWindow {

    private Context context;//上下文
    private onDismissListener listener;//消失监听

    private ImageView ivMenu, ivClose;//菜单图片----关闭按钮
    private View vEmpty;//空视图

    /**
     * One static instance is shared by the callers of one screen; another screen gets its own.
     */
    private static LiveMenuPopWindow popWindow;//自身对象---单例模式

    //获取对象
    public static LiveMenuPopWindow getInstance(Context context, onDismissListener listener) {
        // Contexts are compared by reference, so only the very same object reuses the window; the
        // listener is replaced on every call, and the last caller wins.
        if (popWindow == null || popWindow.context != context) {
            popWindow = new LiveMenuPopWindow(context);
        }
        popWindow.setListener(listener);
        return popWindow;
    }

    //设置消失监听
    public void setListener(onDismissListener listener) {
        this.listener = listener;
    }

    public LiveMenuPopWindow(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fragment_live_menu, null);
        this.ivMenu = (ImageView) view.findViewById(R.id.iv_live_fragment_menu);//菜单图片
        this.ivClose = (ImageView) view.findViewById(R.id.iv_live_fragment_menu_close);//关闭按钮
        this.vEmpty = (View) view.findViewById(R.id.ll_live_fragment_menu_empty);//空视图

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//宽度---全屏
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//高度--全屏
        setContentView(view);
        setTouchable(true);// 设置View能够触摸
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(null);
        update();
        ivClose.setOnClickListener(new View.OnClickListener() {//点击取消关闭弹出框
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setImg(String res) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides ivMenu and shows
        // vEmpty.
        if (!TextUtils.isEmpty(res)) {
            ImageLoadUtil.loadIv(res, ivMenu);
        } else {
            ivMenu.setVisibility(View.GONE);// 隐藏菜单图片
            vEmpty.setVisibility(View.VISIBLE);// 显示空视图
        }

    }

    //显示弹出框---以传过来的视图为基准
    public void showMenu(View view) {
        if (isShowing()) {
            dismiss();  //正在显示关闭就行了
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            // Below API 24 the window drops down from the anchor. From API 24 it is placed by
            // absolute screen coordinates with its top at the anchor's bottom edge; for example,
            // an anchor at y 200 that is 80 px tall puts the window at y 280.
            if (Build.VERSION.SDK_INT < 24) {
                showAsDropDown(view, 0, 0);
            } else {
                view.getLocationOnScreen(location);
                int top = location[1];
                int height = view.getHeight();
                showAtLocation(view, 0, 0, top + height);
            }
        }
    }

    /**
     * Calls super first, then notifies the listener; the argument passed is always true.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss(true);
        }
    }

    public interface onDismissListener {
        void onDismiss(boolean closed);
    }
}
