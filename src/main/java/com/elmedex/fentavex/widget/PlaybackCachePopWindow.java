/*
 * A full-screen list driven by PlaybackCacheAdapter with a close button, kept as one static
 * instance per context. getInstance builds it through the constructor, which inflates the layout,
 * attaches a vertical list and makes the close icon dismiss the window. showCacheList toggles it:
 * an open window closes, and a closed one opens below the anchor view.
 */
package com.elmedex.fentavex.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elmedex.fentavex.R;
import com.elmedex.fentavex.ui.adapter.PlaybackCacheAdapter;

public class PlaybackCachePopWindow extends PopupWindow {

    private Context context;//上下文
    private RecyclerView rvCache;//缓存列表
    private ImageView ivClose;//关闭

    private PlaybackCacheAdapter cacheAdapter;//适配器---缓存列表

    /**
     * One static instance is shared by the callers of one screen.
     */
    private static PlaybackCachePopWindow popWindow;//单例模式---自己

    /**
     * A caller with another context than the window's, such as a new screen, gets a window built
     * for it; the same context gets the same window.
     */
    public static PlaybackCachePopWindow getInstance(Context context) {
        if (popWindow == null || popWindow.context != context) {
            popWindow = new PlaybackCachePopWindow(context);
        }
        // The returned window may already be showing, in which case showCacheList closes it.
        return popWindow;
    }


    /**
     * The constructor is public, so a direct call bypasses getInstance and leaves the static
     * instance unchanged.
     */
    public PlaybackCachePopWindow(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.context = context;
        View view = inflater.inflate(R.layout.fragment_playback_cache, null);
        this.rvCache = (RecyclerView) view.findViewById(R.id.rv_playback_cache);
        this.ivClose = (ImageView) view.findViewById(R.id.iv_playback_cache_list_close);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//宽度---全屏
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//高度--全屏

        //列表初始化
        rvCache.setLayoutManager(new LinearLayoutManager(context));
        rvCache.setItemAnimator(new DefaultItemAnimator());
        cacheAdapter = new PlaybackCacheAdapter(context);
        rvCache.setAdapter(cacheAdapter);
        setContentView(view);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    //显示弹出框---以传过来的视图为原点
    public void showCacheList(View view) {
        if (isShowing()) {
            dismiss();  //正在显示关闭就行了
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Below API 24 the window drops down from the anchor. From API 24 it is shown with
            // gravity 0, so x and y are measured from the screen's top-left corner, and its top
            // sits at the anchor's bottom; for example, an anchor top of 150 and height of 100
            // give y 250.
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

}
