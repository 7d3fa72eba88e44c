/*
 * Holds account wallet data: a wallet id, a balance, a description, the recharge options and the
 * pay types. The pay types reuse PayChannelBean.LyPayTypeListEntity, so one entity class serves
 * both this bean and PayChannelBean. Accessors store and return references without copying.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

import java.util.List;

public class MyAccountBean extends ResponseBaseData {

    private int ly_wallet_id;
    /**
     * The balance is a String, so the caller converts it before doing any arithmetic.
     */
    private String ly_balance;
    private String ly_wallet_desc;
    private List<LyRechargeListEntity> ly_recharge_list;
    private List<PayChannelBean.LyPayTypeListEntity> ly_pay_type_list;

    public void setLy_wallet_id(int ly_wallet_id) {
        this.ly_wallet_id = ly_wallet_id;
    }

    public void setLy_balance(String ly_balance) {
        this.ly_balance = ly_balance;
    }

    public void setLy_wallet_desc(String ly_wallet_desc) {
        this.ly_wallet_desc = ly_wallet_desc;
    }

    public void setLy_recharge_list(List<LyRechargeListEntity> ly_recharge_list) {
        this.ly_recharge_list = ly_recharge_list;
    }

    public void setLy_pay_type_list(List<PayChannelBean.LyPayTypeListEntity> ly_pay_type_list) {
        this.ly_pay_type_list = ly_pay_type_list;
    }

    public int getLy_wallet_id() {
        return ly_wallet_id;
    }

    public String getLy_balance() {
        return ly_balance;
    }

    public String getLy_wallet_desc() {
        return ly_wallet_desc;
    }

    public List<LyRechargeListEntity> getLy_recharge_list() {
        return ly_recharge_list;
    }

    public List<PayChannelBean.LyPayTypeListEntity> getLy_pay_type_list() {
        return ly_pay_type_list;
    }

    /**
     * One recharge option. ly_money is a String, and isSelected is a separate boolean that only
     * setSelected changes.
     */
    public static class LyRechargeListEntity {

        private int ly_rechargeid;
        private String ly_iosproduct_id;
        private String ly_money;
        /**
         * isSelected starts false as a Java default. Nothing here makes the selection exclusive
         * across the list, so several entries can be selected at once unless the caller clears the
         * others.
         */
        private boolean isSelected;

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setLy_rechargeid(int ly_rechargeid) {
            this.ly_rechargeid = ly_rechargeid;
        }

        public void setLy_iosproduct_id(String ly_iosproduct_id) {
            this.ly_iosproduct_id = ly_iosproduct_id;
        }

        public void setLy_money(String ly_money) {
            this.ly_money = ly_money;
        }

        public int getLy_rechargeid() {
            return ly_rechargeid;
        }

        public String getLy_iosproduct_id() {
            return ly_iosproduct_id;
        }

        public String getLy_money() {
            return ly_money;
        }

        public boolean isSelected() {
            return isSelected;
        }
    }
}
