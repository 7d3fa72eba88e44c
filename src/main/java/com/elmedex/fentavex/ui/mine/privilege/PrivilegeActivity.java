/*
 * Shows the user's privileges as one list. The list starts hidden behind an empty view while the
 * privileges are requested. When the response's whitelist flag is 1, the special-price and free
 * lists are flattened into a single list, with a synthetic header entry before each non-empty
 * group. That list is then handed to PrivilegeAdapter and the list replaces the empty view. A tap
 * on an item's action button comes back through onClickAction and opens PlayActivity for that
 * item's ly_id.
 */
package com.elmedex.fentavex.ui.mine.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.PrivilegeBean;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.MineCenterReq;
import com.elmedex.fentavex.http.response.PrivilegeResponse;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.ui.play.PlayActivity;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeActivity extends FentavexBaseActivity implements PrivilegeAdapter.privilegeActionListener{

    private View vEmpty;
    private RecyclerView rvPrivilege;
    private PrivilegeAdapter privilegeAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privilege);
        initView();
        getPrivilege();
    }

    private void initView() {
        titleBar = new TitleBar(activity);
        titleBar.setTitle("我的特权");

        vEmpty = findViewById(R.id.ll_privilege_empty);
        rvPrivilege = (RecyclerView) findViewById(R.id.rv_privilege);
        // The activity serves both as the context and as the listener that receives action clicks
        // from the adapter.
        privilegeAdapter = new PrivilegeAdapter(this,this);

        rvPrivilege.setLayoutManager(new LinearLayoutManager(this));
        rvPrivilege.setItemAnimator(new DefaultItemAnimator());
        rvPrivilege.setAdapter(privilegeAdapter);
        // The empty view stays visible unless parsePrivilege finds at least one item, so a failed
        // request or any whitelist value other than 1 leaves it showing.
        vEmpty.setVisibility(View.VISIBLE);
        rvPrivilege.setVisibility(View.GONE);

    }

    private void getPrivilege(){
        showLoadingDialog();
        MineCenterReq.getPrivilege(activity, new FentavexHttpListener<PrivilegeResponse>(activity) {
            @Override
            public void onBusinessSuccess(PrivilegeResponse responseBean) {
                if (null != responseBean && responseBean.getData().getLy_in_whitelist() == 1) {
                    parsePrivilege(responseBean.getData().getLy_whitelist_special_right_list());
                }
            }
        });
    }

    /**
     * 解析特权数据
     * @param entity
     */
    private void parsePrivilege(PrivilegeBean.LyWhitelistSpecialRightListEntity entity){
        if(entity != null){

            List<PrivilegeBean.LyWhitelistSpecialRightListEntity.LyFreeEntity> entities = new ArrayList<>();
            //添加特价特权数据
            if(entity.getLy_special_price()!=null && entity.getLy_special_price().size()>0){
                // headFlag 1 makes the adapter draw this entry as a header (view type 0), and
                // privilegeType 0 selects the special-offer icon and label.
                PrivilegeBean.LyWhitelistSpecialRightListEntity.LyFreeEntity specialEntity = new PrivilegeBean.LyWhitelistSpecialRightListEntity.LyFreeEntity();
                specialEntity.setHeadFlag(1);
                specialEntity.setPrivilegeType(0);
                entities.add(specialEntity);
                // With 2 special and 3 free items, the list becomes [header0, S, S, header1, F, F,
                // F], seven entries in total.
                entities.addAll(entity.getLy_special_price());
            }

            //添加免单特权数据
            if(entity.getLy_free()!=null && entity.getLy_free().size() >0){
                PrivilegeBean.LyWhitelistSpecialRightListEntity.LyFreeEntity freeEntity = new PrivilegeBean.LyWhitelistSpecialRightListEntity.LyFreeEntity();
                freeEntity.setHeadFlag(1);
                freeEntity.setPrivilegeType(1);
                entities.add(freeEntity);
                entities.addAll(entity.getLy_free());
            }

            // The list is only shown when at least one group had items; otherwise the empty view
            // stays.
            if(entities.size() >0){
                privilegeAdapter.bindData(entities);
                rvPrivilege.setVisibility(View.VISIBLE);
                vEmpty.setVisibility(View.GONE);
            }

        }

    }

    private void test() {
        // Swaps the visibility to show the list without binding any data.
        vEmpty.setVisibility(View.GONE);
        rvPrivilege.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickAction(PrivilegeBean.LyWhitelistSpecialRightListEntity.LyFreeEntity entity) {
        // Concatenating with "" turns ly_id into the string that PlayActivity reads as
        // "intent_channel_id".
        startActivity(new Intent(context,PlayActivity.class).putExtra("intent_channel_id",""+entity.getLy_id()));
    }
}
