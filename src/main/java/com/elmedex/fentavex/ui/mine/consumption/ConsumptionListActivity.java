/*
 * Lists the user's wallet records in pages of 20, with a header row before each new month.
 * getConsumptionInfo fetches page pageNo, and a non-empty answer goes through formatList into the
 * adapter. Then pageNo and recordCount advance, and hasNext is recomputed against the reported
 * total. The endless scroll listener asks for the next page only when the footer is not already
 * loading and hasNext is true; the footer click retries after a network error. Tapping a record
 * opens ConsumptionDetailActivity with the entity passed as JSON.
 */
package com.elmedex.fentavex.ui.mine.consumption;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.BaseUtils;
import com.fentavex.app.utils.DateUtils;
import com.fentavex.app.utils.ToastUtil;
import com.fentavex.app.widget.recyclerview.LoadingFooter;
import com.fentavex.app.widget.recyclerview.RecyclerViewStateUtils;
import com.fentavex.app.widget.recyclerview.SampleHeader;
import com.fentavex.recyclerview.EndlessRecyclerOnScrollListener;
import com.fentavex.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.fentavex.recyclerview.RecyclerViewUtils;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.ComsuptionBean;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.OrderReq;
import com.elmedex.fentavex.http.response.ComsuptionResponse;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.adapter.ConsumptionAdapter;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionListActivity extends FentavexBaseActivity{

    private RecyclerView rvConsumption;
    private View vEmpty;
    private ConsumptionAdapter consumptionAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Page to request next, starting at 1. It is incremented only after a non-empty successful
     * page, so a failed or empty answer leaves the same number for the next try.
     */
    private int pageNo=1;
    /**
     * Stays false until a page arrives, so a scroll to the bottom before then sets the footer to
     * TheEnd.
     */
    private boolean hasNext=false;
    // Records loaded so far; the adapter also holds the month header rows.
    private int recordCount=0;
    // Month of the last row listed, so that a page continuing that month adds no header.
    private String lastMonth="";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption);
        getConsumptionInfo();
        initView();
    }


    private void initView(){
        titleBar=new TitleBar(activity);
        titleBar.setTitle("消费记录");
        rvConsumption=findViewById(R.id.rv_consumption);
        vEmpty=findViewById(R.id.ll_consumption_empty);

        consumptionAdapter=new ConsumptionAdapter(context);
        consumptionAdapter.setListener(new ConsumptionAdapter.onClickConsumptionListener() {
            @Override
            public void onclickConsumption(ComsuptionBean.LyWalletDetailListEntity entity) {
                // ConsumptionDetailActivity parses this JSON back into the same entity class, so
                // both screens must share the extra key and the type.
                startActivity(new Intent(context,ConsumptionDetailActivity.class).putExtra("intent_comption_detail",JSON.toJSONString(entity)));
            }
        });
        rvConsumption.setLayoutManager(new LinearLayoutManager(context));
        rvConsumption.setItemAnimator(new DefaultItemAnimator());
        rvConsumption.addItemDecoration(new SpaceItemDecoration(0,0, 1,0));
        mHeaderAndFooterRecyclerViewAdapter=new HeaderAndFooterRecyclerViewAdapter(consumptionAdapter);
        rvConsumption.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // The header is registered on the wrapping adapter, while the empty-view checks below ask
        // consumptionAdapter alone for its count.
        RecyclerViewUtils.setHeaderView(rvConsumption,new SampleHeader(activity));
        rvConsumption.addOnScrollListener(mOnScrollListener);
    }



    private void getConsumptionInfo(){
        showLoadingDialog();
        OrderReq.getComsumptionList(20,pageNo,activity,new FentavexHttpListener<ComsuptionResponse>(activity){

            @Override
            public void onBusinessSuccess(ComsuptionResponse responseBean) {
                // Success needs code 0 and a non-empty list. Any other answer shows the empty view
                // only if nothing was loaded before, so an empty later page keeps the existing
                // rows on screen.
                if(responseBean.getCode()== 0&&responseBean.getData()!=null&&responseBean.getData().getLy_wallet_detail_list()!=null&&responseBean.getData().getLy_wallet_detail_list().size()>0){
                    formatList(responseBean.getData().getLy_wallet_detail_list());
                    pageNo++;
                    // More pages are assumed while fewer records are loaded than ly_total.
                    recordCount+=responseBean.getData().getLy_wallet_detail_list().size();
                    // Example: with ly_total 45 and full pages of 20, recordCount goes 20, 40, 45,
                    // so hasNext goes true, true, false. The month headers are not counted,
                    // because only the server list size is added.
                    hasNext=recordCount<responseBean.getData().getLy_total();
                    rvConsumption.setVisibility(View.VISIBLE);
                    vEmpty.setVisibility(View.GONE);
                }else if(consumptionAdapter.getItemCount()==0){
                    rvConsumption.setVisibility(View.GONE);
                    vEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBusinessFail(ResponseBean mResponseData) {
                super.onBusinessFail(mResponseData);
                if(consumptionAdapter.getItemCount()==0){
                    rvConsumption.setVisibility(View.GONE);
                    vEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBusinessEnd() {
                super.onBusinessEnd();
                dismissDialog();
                // Setting the footer back to Normal lets onLoadNextPage pass its Loading check on
                // the next scroll.
                RecyclerViewStateUtils.setFooterViewState(rvConsumption,LoadingFooter.State.Normal);
            }
        });
    }


    /**
     * Builds the rows for one page by inserting a header entity (dateFlag 1, dateString set to the
     * month) before each record whose month differs from lastMonth. Example: if the previous page
     * ended in month A and this page holds A, A, B, the result is A, A, header B, B. A null or
     * empty page adds nothing and leaves lastMonth as it was.
     */
    private void formatList(List<ComsuptionBean.LyWalletDetailListEntity> entities){
        if(entities==null||entities.size()==0)
            return;
        int size=entities.size();
        List<ComsuptionBean.LyWalletDetailListEntity> resultEntitys=new ArrayList<>();
        for(int i=0;i<size;i++){
            ComsuptionBean.LyWalletDetailListEntity entity=entities.get(i);
            String month=DateUtils.getMonthFromTime(entity.getLy_create_time());
            if(!lastMonth.equals(month)){
                lastMonth=month;
                ComsuptionBean.LyWalletDetailListEntity  headEntity=new ComsuptionBean.LyWalletDetailListEntity ();
                headEntity.setDateFlag(1);
                headEntity.setDateString(month);
                resultEntitys.add(headEntity);
            }
          resultEntitys.add(entity);
        }
        // Appends to the adapter instead of replacing its rows, so earlier pages stay listed.
        if(resultEntitys.size()>0){
            consumptionAdapter.addData(resultEntitys);
        }

    }


    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A page still loading is not asked for again.
            if (RecyclerViewStateUtils.getFooterViewState(rvConsumption) == LoadingFooter.State.Loading) {
                return;
            }
            // With no further page, the footer shows the end state. With no network, it shows an
            // error state whose click handler, mFooterClick, retries the same pageNo.
            if (hasNext){
                if (BaseUtils.isNetworkAvailable()){
                    RecyclerViewStateUtils.setFooterViewState(activity,rvConsumption, 20,LoadingFooter.State.Loading, null);
                    getConsumptionInfo();
                }else {
                    RecyclerViewStateUtils.setFooterViewState(activity,rvConsumption, 20, LoadingFooter.State.NetWorkError,mFooterClick);
                }
            }else {
                RecyclerViewStateUtils.setFooterViewState(activity,rvConsumption, 20, LoadingFooter.State.TheEnd,null);
            }
        }
    };

    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries without checking hasNext, since this listener is only attached to the footer
            // in the branch where hasNext was true.
            if (BaseUtils.isNetworkAvailable()) {
                RecyclerViewStateUtils.setFooterViewState(activity,rvConsumption, 20, LoadingFooter.State.Loading, null);
                getConsumptionInfo();
            } else {
                ToastUtil.showMessage(R.string.no_available_network);
            }
        }
    };


}
