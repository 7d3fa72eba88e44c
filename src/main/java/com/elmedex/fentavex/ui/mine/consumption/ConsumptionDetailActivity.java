/*
 * Shows one wallet record that arrives as a JSON string extra. initView reads the extra, binds the
 * views, then parses the text with fastjson into a LyWalletDetailListEntity. setConsumptionInfo
 * then copies the entity's fields into the labels and picks an icon and a signed amount from the
 * record type. ConsumptionListActivity builds this extra from the tapped entity under the same
 * key.
 */
package com.elmedex.fentavex.ui.mine.consumption;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.ComsuptionBean;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;

public class ConsumptionDetailActivity extends FentavexBaseActivity{

    private ImageView ivType;
    private TextView tvPrice,tvName,tvPayType,tvPayNum,tvPayTime;


    /**
     * Holds the extra exactly as received, and keeps its initial value when the intent carries no
     * such extra.
     */
    private String consumptionString="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_detail);
        initView();
    }


    private void initView(){
        titleBar=new TitleBar(activity);
        // The key must match the one ConsumptionListActivity uses when it serializes the tapped
        // entity, or the screen closes.
        if(getIntent().hasExtra("intent_comption_detail")){
            consumptionString=getIntent().getStringExtra("intent_comption_detail");
        }else{
            finish();
        }
        titleBar.setTitle("消费详情");

        ivType=findViewById(R.id.iv_consum_detail_type);
        tvPrice=findViewById(R.id.tv_consum_detail_price);
        tvName=findViewById(R.id.tv_consum_detail_ordername);
        tvPayNum=findViewById(R.id.tv_consum_detail_ordernum);
        tvPayTime=findViewById(R.id.tv_consum_detail_time);
        tvPayType=findViewById(R.id.tv_consum_detail_chargetype);

        // Parsing runs after every view is bound, so setConsumptionInfo can write to them; the
        // null check skips filling when parsing yields no entity.
        ComsuptionBean.LyWalletDetailListEntity entity= JSON.parseObject(consumptionString, ComsuptionBean.LyWalletDetailListEntity.class);
        if(entity!=null) {
            setConsumptionInfo(entity);
        }
    }


    private void setConsumptionInfo(ComsuptionBean.LyWalletDetailListEntity entity){
        String payType="";
        // Pay type codes 0 to 3 each map to their own fixed label, and any other code falls back
        // to a catch-all label.
        if(entity.getLy_pay_type()==0){
            payType="余额";
        }else if(entity.getLy_pay_type()==1){
            payType="微信";
        }else if(entity.getLy_pay_type()==2){
            payType="支付宝";
        }else if(entity.getLy_pay_type()==3){
            payType="苹果内购";
        }else{
            payType="其他";
        }
        tvPayType.setText(payType);
        tvName.setText(entity.getLy_desc());
        tvPayTime.setText(entity.getLy_create_time());
        tvPayNum.setText(entity.getLy_order_id());
        // Type 1 is shown as a spend with a minus sign and an icon chosen by ly_pay_obj_type (0
        // gives the gift icon, anything else the ticket icon). Types 2 and 3 are shown as incoming
        // amounts with a plus sign. Any other type leaves the icon and price untouched by this
        // method.
        switch (entity.getLy_type()) {
            case 1:
                if(entity.getLy_pay_obj_type()==0){
                    ivType.setImageResource(R.mipmap.icon_consumption_gift);
                }else{
                    ivType.setImageResource(R.mipmap.icon_consumption_ticket);
                }
                tvPrice.setText("- " + entity.getLy_money());
                break;
            case 2:
                ivType.setImageResource(R.mipmap.icon_consumption_charge);
                tvPrice.setText("+ " + entity.getLy_money());
                break;
            case 3:
                ivType.setImageResource(R.mipmap.icon_consumption_refund);
                tvPrice.setText("+ " + entity.getLy_money());
                break;
            default:

        }
    }

}
