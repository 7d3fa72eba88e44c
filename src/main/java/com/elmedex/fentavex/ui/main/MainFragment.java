/*
 * Builds the home tab from one response that is fetched on every onResume and on every
 * pull-to-refresh. The response supplies a banner of recommended images and a vertical list of
 * channel-class sections, each a non-scrolling two-column grid. A banner tap navigates using the
 * entry's object value, a channel tap opens PlayActivity with the channel id, and "see all" opens
 * MainDetailActivity with the class id and name. The outer ScrollView's position enables the swipe
 * layout only at the top. adsEntities links setBanner and OnBannerClick, so a banner position
 * indexes the list its images came from.
 */
package com.elmedex.fentavex.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.newbean.NewMainClassBean;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.newrequest.NewMainReq;
import com.elmedex.fentavex.http.response.newresponse.NewMainResponse;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.adapter.MainClassAdapter;
import com.elmedex.fentavex.ui.base.FentavexBaseFragment;
import com.elmedex.fentavex.ui.play.PlayActivity;
import com.elmedex.fentavex.util.GlideImageLoader;
import com.elmedex.fentavex.util.PageJumpUtils;
import com.elmedex.fentavex.util.ViewUtils;
import com.elmedex.fentavex.widget.ConflictSwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends FentavexBaseFragment implements OnBannerListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Replaced by each successful response and read by OnBannerClick to resolve tapped positions.
     */
    private List<NewMainClassBean.RecommendListEntity> adsEntities;
    private Banner bnMain;

    private View parentView;
    private LinearLayout llChannels;
    private ConflictSwipeRefreshLayout srMain;

    private String liveAddr;
    private ScrollView svMain;
    private MainClassAdapter classAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        titleBar = new TitleBar(view);
        // The home tab hides the title bar's left view.
        titleBar.getLeftView().setVisibility(View.GONE);
        titleBar.setTitle("首页");
        bnMain = (Banner) findViewById(R.id.bn_main);
        svMain = (ScrollView) findViewById(R.id.xsv_main);
        srMain = (ConflictSwipeRefreshLayout) findViewById(R.id.xrv_main);
        parentView = findViewById(R.id.ll_main);
        llChannels = (LinearLayout) findViewById(R.id.ll_main_channels);
        // Allow pull-to-refresh only while the scroll view is at the top
        svMain.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (srMain != null) {
                    srMain.setEnabled(svMain.getScrollY() == 0);
                }
            }
        });
        // Swiping down calls onRefresh on this fragment.
        ViewUtils.initSwipeLayout(srMain, MainFragment.this);
        new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume reloads the banner and sections each time the user returns from
        // a detail or play screen.
        getBannerInfo();
    }

    private void getBannerInfo() {

        // A single request supplies both the banner entries and the channel classes.
        NewMainReq.getMainClass(activity, new FentavexHttpListener<NewMainResponse>(activity) {

            @Override
            public void onBusinessSuccess(NewMainResponse responseBean) {
                if (responseBean != null) {
                    adsEntities = responseBean.getData().getRecommendList();
                    // Sections are rebuilt before the banner is restarted, both from the same
                    // response.
                    initChannelView(responseBean.getData().getChannelClassList());
                    setBanner();
                }
            }

            @Override
            public void onBusinessEnd() {
                super.onBusinessEnd();
                // Runs at the end of the request, so the spinner from onRefresh stops on success
                // and on failure.
                srMain.setRefreshing(false);
            }
        });
    }

    private void setBanner() {
        // URLs are added in list order, so banner position i shows the image of
        // adsEntities.get(i), which OnBannerClick relies on.
        List<String> banners = new ArrayList<>();
        if (adsEntities != null && adsEntities.size() > 0) {
            int size = adsEntities.size();
            for (int i = 0; i < size; i++) {
                banners.add(adsEntities.get(i).getImageUrl());
            }
        }
        // With a null or empty list the banner is not restarted and keeps whatever it showed
        // before.
        if (adsEntities != null && adsEntities.size() > 0) {
            bnMain.setImages(banners).setImageLoader(new GlideImageLoader()).setOnBannerListener(this).start();
        }
    }

    private List<Integer> buildDefaultBanner() {
        List<Integer> imgs = new ArrayList<>();
        imgs.add(R.mipmap.icon_default_banner1);
        imgs.add(R.mipmap.icon_default_banner2);
        imgs.add(R.mipmap.icon_default_banner3);
        return imgs;
    }

    private void initChannelView(List<NewMainClassBean.ChannelClassListEntity> channels) {
        // A null or empty list returns before removeAllViews, so the sections from the previous
        // response stay on screen.
        if (channels == null || channels.size() == 0) {
            return;
        }
        // Sections are rebuilt from scratch on each response, so repeated refreshes do not stack
        // duplicate sections.
        llChannels.removeAllViews();
        int size = channels.size();
        View lastNoNext = null;
        for (int i = 0; i < size; i++) {
            final NewMainClassBean.ChannelClassListEntity entity = channels.get(i);
            // Classes without channels are skipped. The top spacer and the end marker follow the
            // sections actually added.
            if (entity.getChannelList() == null || entity.getChannelList().size() == 0) continue;
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_main_channel, llChannels, false);
            View freeView = view.findViewById(R.id.v_main_channel_top);
            TextView tvMoreCount = (TextView) view.findViewById(R.id.tv_main_channel_more);
            // Only the first section added gets no top spacer.
            if (llChannels.getChildCount() == 0)
                freeView.setVisibility(View.GONE);
            else freeView.setVisibility(View.VISIBLE);
            TextView tvName = (TextView) view.findViewById(R.id.tv_main_channel_name);
            View vMore = view.findViewById(R.id.ll_main_channel_more);
            View vNoNext = view.findViewById(R.id.tv_main_nonext);
            vMore.setTag(entity);
            RecyclerView rvChannel = (RecyclerView) view.findViewById(R.id.rv_main_channel);
            tvName.setText(entity.getClassName());
            // Each section gets its own adapter holding only that class's channels, while all
            // sections share one click listener.
            MainClassAdapter adapter = new MainClassAdapter(context);
            int count = entity.getChannelList() == null ? 0 : entity.getChannelList().size();
            adapter.bindData(entity.getChannelList());
            adapter.setClickListener(onMainClassClick);
            rvChannel.setItemAnimator(new DefaultItemAnimator());
            // The grid never scrolls by itself, so vertical scrolling is left to the outer
            // ScrollView.
            GridLayoutManager mgr = new GridLayoutManager(context, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            rvChannel.setLayoutManager(mgr);
            rvChannel.setNestedScrollingEnabled(false);
            rvChannel.setAdapter(adapter);
            // A class with fewer than 4 channels gets no "see all" link. With 4 or more, the label
            // shows the server's channel count, which can exceed the number listed; for example, 4
            // listed and a count of 12 show "查看全部 12".
            if (count < 4) {
                vMore.setVisibility(View.GONE);
            } else {
                tvMoreCount.setText("查看全部 " + entity.getChannelCount());
            }
            // Overwritten for each section that is added, so after the loop it holds the last
            // section's end marker.
            lastNoNext = vNoNext;
            vMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These extras are read by MainDetailActivity under the same keys. entity is
                    // final so each listener opens its own class.
                    startActivity(new Intent(context, MainDetailActivity.class).putExtra("channel_class_id ", entity.getChannelClassId())
                            .putExtra("channel_class_name", entity.getClassName()));
                }
            });
            // Each section fills the container's width and takes the height of its content.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llChannels.addView(view, params);
        }
        if (lastNoNext != null) {
            // Shown under the last section to mark the end of the page.
            lastNoNext.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // The position is checked against the current list, since a later response can replace it
        // with a shorter one.
        if (adsEntities != null && adsEntities.size() > position) {
            NewMainClassBean.RecommendListEntity entity = adsEntities.get(position);
            // The target of the jump comes from the entry's object value.
            PageJumpUtils.jump4Scheme(activity, false, entity.getObjectValue());
        }
    }

    /**
     * Shared by every section's adapter: a tapped channel id opens PlayActivity.
     */
    private MainClassAdapter.onMainClassClick onMainClassClick = new MainClassAdapter.onMainClassClick() {
        @Override
        public void onclick(String id) {
            activity.startActivity(new Intent(activity, PlayActivity.class)
                    .putExtra("intent_channel_id", id));
        }
    };

    @Override
    public void onRefresh() {
        // Shows the spinner and then runs the same request as onResume; onBusinessEnd hides the
        // spinner again.
        srMain.setRefreshing(true);
        getBannerInfo();
    }
}
