/*
 * A centred TextView whose State decides its text, visibility and clickability. setState is the
 * single place these change, and the constructor calls it, so a new footer starts hidden.
 */
package com.fentavex.app.widget.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The footer row of a paged list: hidden when Normal, else a line telling the state.
 */
public class LoadingFooter extends TextView {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State state = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp of padding on each side, converted by screen density and truncated to whole
        // pixels.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // Matches the parent's width, so the centred text sits in the middle of the list.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        setClickable(state == State.NetWorkError);
        switch (state) {
            case Loading:
                setText("加载中...");
                break;
            case TheEnd:
                setText("没有更多了");
                break;
            case NetWorkError:
                setText("网络不可用，点击重试");
                break;
            default:
                setText("");
                break;
        }
        // Normal uses GONE rather than INVISIBLE, so the idle footer takes no height.
        setVisibility(state == State.Normal ? View.GONE : View.VISIBLE);
    }
}
