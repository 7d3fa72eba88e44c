/*
 * Holds the list of pay types, each entry with a logo, a code, a name, an int type, a balance
 * String and a selection flag. MyAccountBean also holds lists of LyPayTypeListEntity, so any
 * change to this nested class affects both beans.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

import java.util.List;

public class PayChannelBean extends ResponseBaseData{
    private List<LyPayTypeListEntity> ly_pay_type_list;
    public void setLy_pay_type_list(List<LyPayTypeListEntity> ly_pay_type_list) {
        this.ly_pay_type_list = ly_pay_type_list;
    }
    public List<LyPayTypeListEntity> getLy_pay_type_list() {
        return ly_pay_type_list;
    }

    /**
     * One pay type. ly_pay_type is an int whose values carry no meaning in this class.
     */
    public static class LyPayTypeListEntity{

        private String ly_logo;
        private String ly_code;
        private String ly_name;
        private int ly_pay_type;
        private String ly_balance;
        /**
         * The selection flag starts false and is set only through setSelected. Each entry holds
         * its own flag, so keeping a single entry selected is left to whoever calls setSelected.
         */
        private boolean isSelected = false;

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setLy_pay_type(int ly_pay_type) {
            this.ly_pay_type = ly_pay_type;
        }

        public void setLy_code(String ly_code) {
            this.ly_code = ly_code;
        }

        public void setLy_logo(String ly_logo) {
            this.ly_logo = ly_logo;
        }

        public void setLy_name(String ly_name) {
            this.ly_name = ly_name;
        }

        public void setLy_balance(String ly_balance) {
            this.ly_balance = ly_balance;
        }

        public int getLy_pay_type() {
            return ly_pay_type;
        }

        public String getLy_code() {
            return ly_code;
        }

        public String getLy_logo() {
            return ly_logo;
        }

        public String getLy_name() {
            return ly_name;
        }

        public String getLy_balance() {
            return ly_balance;
        }

        public boolean isSelected() {
            return isSelected;
        }
    }
}
