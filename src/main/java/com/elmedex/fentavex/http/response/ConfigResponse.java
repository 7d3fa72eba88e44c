/*
 * Reply envelope of the app config. data is a ConfigBean: its ly_images holds the default customer
 * image and the footer banner, its ly_contacts holds the service phone, and its ly_rule_url is the
 * rule page. These four values match the four parameters of FentavexApplication.setConfigInfo.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBaseData;
import com.fentavex.app.http.response.ResponseBean;

/**
 * The app's config: images, the service phone and the rule page.
 */
public class ConfigResponse extends ResponseBean {

    /**
     * Null when the reply carries no data, so check it before reaching into the config.
     */
    private ConfigBean data;

    public ConfigBean getData() {
        return data;
    }

    public void setData(ConfigBean data) {
        this.data = data;
    }

    public static class ConfigBean extends ResponseBaseData {
        /**
         * ly_images and ly_contacts are separate nested objects and either may be null, so a
         * reader goes from getData() to getLy_images() or getLy_contacts(), checking each step.
         */
        private LyImagesEntity ly_images;
        private LyContactsEntity ly_contacts;
        private String ly_rule_url;

        public LyImagesEntity getLy_images() {
            return ly_images;
        }

        public void setLy_images(LyImagesEntity ly_images) {
            this.ly_images = ly_images;
        }

        public LyContactsEntity getLy_contacts() {
            return ly_contacts;
        }

        public void setLy_contacts(LyContactsEntity ly_contacts) {
            this.ly_contacts = ly_contacts;
        }

        public String getLy_rule_url() {
            return ly_rule_url;
        }

        public void setLy_rule_url(String ly_rule_url) {
            this.ly_rule_url = ly_rule_url;
        }
    }

    /**
     * Static, so it needs no enclosing ConfigResponse to be created.
     */
    public static class LyImagesEntity {
        private String ly_default_customer_image;
        private String ly_footer_banner;

        public String getLy_default_customer_image() {
            return ly_default_customer_image;
        }

        public void setLy_default_customer_image(String ly_default_customer_image) {
            this.ly_default_customer_image = ly_default_customer_image;
        }

        public String getLy_footer_banner() {
            return ly_footer_banner;
        }

        public void setLy_footer_banner(String ly_footer_banner) {
            this.ly_footer_banner = ly_footer_banner;
        }
    }

    public static class LyContactsEntity {
        private String ly_phone;

        public String getLy_phone() {
            return ly_phone;
        }

        public void setLy_phone(String ly_phone) {
            this.ly_phone = ly_phone;
        }
    }
}
