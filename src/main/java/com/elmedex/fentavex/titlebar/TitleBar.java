/*
 * Wraps an included title bar layout. The constructors look up the left, center and right views by
 * id from a View or an Activity. init then hides the optional text and image views and, when a
 * context is known, raises the root's minimum height. Callers reveal only the parts they need
 * through setTitle, setLeftText, setRightText and setRightImg. setClickListener wires the left and
 * right containers and the three right images to one onTitleClickListener, which each handler
 * reads at click time.
 */
package com.elmedex.fentavex.titlebar;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavex.app.utils.DisplayUtil;
import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.ui.mine.cache.CacheListActivity;
import com.elmedex.fentavex.util.SharedInfoUtil;

/**
 * 类描述：自定义标题栏
 */

public class TitleBar {

    private TextView tvLeft;
    private TextView tvCenter;  //标题
    private TextView tvRight;   //右侧文字

    private ImageView ivLeft;
    private ImageView ivRight1; //右侧图片

    private ImageView ivRight2;
    private ImageView ivRight3;

    private View vRight;
    private View vLeft;

    private View vRoot; //标题栏根布局
    private Context context;    //上下文

    /**
     * Read by the click handlers at click time; while it is null, every click is ignored.
     */
    private onTitleClickListener clickListener;     //监听器

    /**
     * Builds from an inflated view; context stays null here, so init skips the minimum-height step
     * for bars created this way.
     */
    public TitleBar(View v) {
        tvLeft = (TextView) v.findViewById(R.id.tv_title_left);
        ivLeft = (ImageView) v.findViewById(R.id.iv_title_left);
        tvCenter = (TextView) v.findViewById(R.id.tv_title_center);
        tvRight = (TextView) v.findViewById(R.id.tv_title_right);
        ivRight1 = (ImageView) v.findViewById(R.id.iv_title_right1);
        ivRight2 = (ImageView) v.findViewById(R.id.iv_title_right2);
        ivRight3 = (ImageView) v.findViewById(R.id.iv_title_right3);
        vLeft = v.findViewById(R.id.ll_title_left);
        vRight = v.findViewById(R.id.ll_title_right);
        vRoot = v.findViewById(R.id.rl_title_root);
        init();
    }

    public TitleBar(Activity a) {
        tvLeft = (TextView) a.findViewById(R.id.tv_title_left);
        ivLeft = (ImageView) a.findViewById(R.id.iv_title_left);
        tvCenter = (TextView) a.findViewById(R.id.tv_title_center);
        tvRight = (TextView) a.findViewById(R.id.tv_title_right);
        ivRight1 = (ImageView) a.findViewById(R.id.iv_title_right1);
        ivRight2 = (ImageView) a.findViewById(R.id.iv_title_right2);
        ivRight3 = (ImageView) a.findViewById(R.id.iv_title_right3);
        vLeft = a.findViewById(R.id.ll_title_left);
        vRight = a.findViewById(R.id.ll_title_right);
        // CacheListActivity uses a different root id, so for that screen the height adjustment
        // applies to v_cache_title instead of rl_title_root.
        if(a instanceof CacheListActivity){
            vRoot = a.findViewById(R.id.v_cache_title);
        }else{
            vRoot = a.findViewById(R.id.rl_title_root);
        }

        //获取上下文
        context = a;
        // context must be assigned before init runs, because init only adjusts the height when
        // context is non-null.
        init();
    }
    /**
     * 设置监听器
     * @param listener
     */
    public void setClickListener(onTitleClickListener listener) {
        // Each call installs fresh handlers on all five views, and they all forward through the
        // field, so passing null turns every click on the bar into a no-op.
        this.clickListener = listener;

        vLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.leftClick();
                    }
            }
        });

        vRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.rightClick();
                    }
            }
        });

        // Each right image has its own handler, mapping to rightImg1Click, rightImg2Click or
        // rightImg3Click, separate from rightClick on the right container.
        ivRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.rightImg1Click();
                    }
            }
        });

        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.rightImg2Click();
                    }
            }
        });

        ivRight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.rightImg3Click();
                    }
            }
        });
    }

    /**
     * 初始化标题栏
     */
    public void init() {
        // Only the optional views are hidden; ivLeft, tvCenter and both containers keep their
        // layout visibility, so the left icon and the title show unless a caller changes them.
        tvLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        ivRight1.setVisibility(View.GONE);
        ivRight2.setVisibility(View.GONE);

        ivRight3.setVisibility(View.GONE);

        // Skipped for bars built from a View, where context is null, and when the root id is not
        // found in the layout.
        if(context!=null && vRoot!=null){
            //设置标题栏根布局的最小高度
            String notificationHeight = FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.SHARED_NOTIFICATIONBAR_HEIGHT);
            // The stored value is the status bar height that SplashActivity writes with
            // String.valueOf, so it parses as an integer; when it is empty the minimum height is
            // left as it was. Example: a stored "72" gives 50dp converted to pixels plus 72.
            if(!TextUtils.isEmpty(notificationHeight)){
                int height=Integer.parseInt(notificationHeight);
                vRoot.setMinimumHeight(DisplayUtil.dip2px(context,50.0F)+height);
            }
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        tvCenter.setText(title);
    }

    /**
     * 设置左侧标题和图片
     */
    public void setLeftText(String text, int imgState) {
        tvLeft.setText(text);
        tvLeft.setVisibility(View.VISIBLE);

        // imgState goes straight to setVisibility, so callers pass View.VISIBLE, View.INVISIBLE or
        // View.GONE, not a drawable id.
        ivLeft.setVisibility(imgState);
    }

    /**
     * 设置左侧标题
     */
    public void setLeftText(String text) {
        // Unlike the two-argument overload, this one leaves ivLeft's visibility as it is.
        tvLeft.setText(text);
        tvLeft.setVisibility(View.VISIBLE);
    }

    /**
     * 获取左侧布局，自定义标题内容后使用
     * @return  左侧布局
     */
    public View getLeftView() {
        return vLeft;
    }

    /**
     * 获取右侧布局，自定义标题内容后使用
     * @return 右侧布局
     */
    public View getRightView() {
        return vRight;
    }

    /**
     * 设置右侧文字
     */
    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
        // The container is made visible too, so the text and the right click target show even if
        // the container had been hidden earlier.
        vRight.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右侧图片(默认显示的图片)
     *
     * @param img 图片资源
     */
    public void setRightImg(@DrawableRes int img) {
        // Nothing here hides ivRight2 or ivRight3, so after a two- or three-image call those
        // images stay visible with their earlier drawables.
        ivRight1.setVisibility(View.VISIBLE);
        ivRight1.setImageResource(img);
        vRight.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右侧两个图片
     *
     * @param img1
     * @param img2
     */
    public void setRightImg(@DrawableRes int img1, @DrawableRes int img2) {
        ivRight1.setVisibility(View.VISIBLE);
        ivRight1.setImageResource(img1);
        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setImageResource(img2);
        vRight.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右侧三个图片
     *
     * @param img1
     * @param img2
     * @param img3
     */
    public void setRightImg(@DrawableRes int img1, @DrawableRes int img2, @DrawableRes int img3) {
        ivRight1.setVisibility(View.VISIBLE);
        ivRight1.setImageResource(img1);
        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setImageResource(img2);

        ivRight3.setVisibility(View.VISIBLE);
        ivRight3.setImageResource(img3);
        vRight.setVisibility(View.VISIBLE);
    }

    /**
     * Callback for the five click targets; an implementer must supply all five methods, even for
     * parts it never shows.
     */
    public interface onTitleClickListener {
        /*左侧点击*/
        void leftClick();

        /*右侧文字点击*/
        void rightClick();

        /*右侧点击*/
        void rightImg1Click();

        /*右侧第二个图片点击*/
        void rightImg2Click();

        /*右侧第三个图片点击*/
        void rightImg3Click();

    }
}
