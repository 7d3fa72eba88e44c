/*
 * Builds its control bar in code and starts hidden; preparedView shows it once the video is ready.
 * The full-screen text toggles between changeToLandscape and changeToPortrait. Each turns the
 * activity, sets its status bar, resizes the player's parent layout if initConfig gave one,
 * updates the button text and tells the listener. sendDanmaku forwards to the fragment given by
 * setDanmuFragment.
 */
package com.elmedex.fentavex.widget.polyv;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.ui.live.PolyvPlayerDanmuFragment;
import com.elmedex.fentavex.util.PolyvScreenUtils;

/**
 * The replay player's controls: a bottom bar with the play state and a full-screen switch.
 * Full screen turns the screen to landscape and fills it with the player; portrait gives the
 * player back its own height.
 */
public class PolyvPlayerMediaController extends PolyvBaseMediaController implements View.OnClickListener {

    public interface onFullScreenClickListener {
        void onclick(boolean isFullScreen);
    }

    private final Activity activity;
    private final TextView tvStatus;
    private final TextView tvFullScreen;
    private ViewGroup parentLayout;
    private PolyvPlayerDanmuFragment danmuFragment;
    private onFullScreenClickListener listener;
    private boolean showing;

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, because orientation and status bar are set on it; any
        // other context fails this cast.
        activity = (Activity) context;
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        tvStatus = new TextView(context);
        tvStatus.setTextColor(Color.WHITE);
        tvFullScreen = new TextView(context);
        tvFullScreen.setTextColor(Color.WHITE);
        tvFullScreen.setText("全屏");
        tvFullScreen.setOnClickListener(this);
        // Weight 1 gives the status text the remaining width, which pushes the full-screen text to
        // the right end.
        bar.addView(tvStatus, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(tvFullScreen);
        addView(bar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // hide clears the showing flag as well, so the bar starts invisible and reports that it is
        // not showing.
        hide();
    }

    public void initConfig(ViewGroup parentLayout) {
        // This is the layout that changeToLandscape and changeToPortrait resize. Its parent has to
        // be a RelativeLayout, since RelativeLayout.LayoutParams are set on it.
        this.parentLayout = parentLayout;
    }

    public void setDanmuFragment(PolyvPlayerDanmuFragment danmuFragment) {
        this.danmuFragment = danmuFragment;
    }

    public void setListener(onFullScreenClickListener listener) {
        this.listener = listener;
    }

    public void sendDanmaku(String text) {
        // Needs setDanmuFragment first; without it danmuFragment is null here.
        danmuFragment.sendDanmaku(text);
    }

    /**
     * The video is ready: the bar shows that it plays.
     */
    public void preparedView() {
        tvStatus.setText("播放中");
        show();
    }

    public void changeToLandscape() {
        PolyvScreenUtils.setLandscape(activity);
        PolyvScreenUtils.hideStatusBar(activity);
        if (parentLayout != null) {
            parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        tvFullScreen.setText("退出全屏");
        if (listener != null) {
            listener.onclick(true);
        }
    }

    public void changeToPortrait() {
        PolyvScreenUtils.setPortrait(activity);
        PolyvScreenUtils.reSetStatusBar(activity);
        if (parentLayout != null) {
            // Portrait gives the player back the fixed height of R.dimen.img_live_height instead
            // of the whole screen.
            parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.img_live_height)));
        }
        tvFullScreen.setText("全屏");
        if (listener != null) {
            listener.onclick(false);
        }
    }

    @Override
    public void onClick(View v) {
        // isLandscape reads the orientation the activity last requested, so a second tap right
        // after the first toggles back even before the screen has turned.
        if (PolyvScreenUtils.isLandscape(activity)) {
            changeToPortrait();
        } else {
            changeToLandscape();
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void show() {
        // The showing flag and the visibility change together only here and in hide; isShowing
        // reports the flag.
        showing = true;
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        showing = false;
        setVisibility(GONE);
    }
}
