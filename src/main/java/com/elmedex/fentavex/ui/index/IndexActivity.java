/*
 * Shows a swipeable guide of full-screen images and fetches app configuration at the same time.
 * onCreate sets up the pager, then getConfigInfo stores the customer image, footer banner, contact
 * phone and rule URL on the application object when the server answers successfully. Tapping the
 * last guide page hands off to PageJumpUtils to leave the guide. initView also records a fixed
 * last-version value in shared info.
 */
package com.elmedex.fentavex.ui.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.MainReq;
import com.elmedex.fentavex.http.response.ConfigResponse;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.util.PageJumpUtils;
import com.elmedex.fentavex.util.SharedInfoUtil;

import java.util.List;

public class IndexActivity extends FentavexBaseActivity {
    private ViewPager vpIndex;

    /**
     * One image per guide page, in order; its length is the adapter's page count.
     */
    private int[] indexIcons= {R.mipmap.icon_index1, R.mipmap.icon_index2, R.mipmap.icon_index3, R.mipmap.icon_index4};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        initView();
        getConfigInfo();
    }

    private void initView() {
        vpIndex = (ViewPager) findViewById(R.id.vp_index);

        indexPageAdapter adapter = new indexPageAdapter();
        vpIndex.setAdapter(adapter);

        // With 4 pages, a limit of 4 covers every neighbour of any page, so no page is destroyed
        // while the user swipes back and forth.
        int icount = 4;
        vpIndex.setOffscreenPageLimit(icount);

        // Records the literal "2.0.0" as the last-version shared value whenever the guide is
        // created.
        FentavexApplication.getInstance().setSharedInfo(SharedInfoUtil.SHARED_LAST_VERSION, "2.0.0");

    }

    private void getConfigInfo(){
        MainReq.getConfig(activity, new FentavexHttpListener<ConfigResponse>(activity) {
            @Override
            public void onBusinessSuccess(ConfigResponse responseBean) {
                // The config is stored only when the code is 0 and data is present; otherwise the
                // application's config is left untouched.
                if (responseBean != null && responseBean.getCode() == 0 && responseBean.getData() != null) {
                    FentavexApplication.getInstance().setConfigInfo(responseBean.getData().getLy_images().getLy_default_customer_image(),
                            responseBean.getData().getLy_images().getLy_footer_banner(),
                            responseBean.getData().getLy_contacts().getLy_phone(), responseBean.getData().getLy_rule_url());
                }
            }
        });
    }

    /**
     * Creates each page's ImageView on demand and returns the view itself as the page key, which
     * isViewFromObject then matches by identity.
     */
    private class indexPageAdapter extends PagerAdapter{
        private List<ImageView> imageViews;
        @Override
        public int getCount() {
            return indexIcons.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(lp);

            iv.setImageResource(indexIcons[position]);
            // the last guide page leads on into the app
            if (position == getCount() - 1){
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PageJumpUtils.jump2MainOrLogin(activity, true);
                    }
                });
            }
            vpIndex.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            vpIndex.removeViewAt(position);
        }
    }

}
