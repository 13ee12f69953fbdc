/*
 * Immutable settings for DripPay: a Builder collects the WeChat and QQ ids, the QQ callback scheme
 * and a debug flag, and build copies them into a new config. DripPay.initialize stores one
 * instance, and createPayment checks the ids that a charge's channel requires. Unset ids stay
 * null, which createPayment treats the same as empty.
 */
package com.iflytek.drip;

public class DripPayConfig {

    private String wxAppId;
    private String wxPartnerId;
    private String qqAppId;
    private String qqBargainerId;
    private String qqCallbackScheme;
    private boolean debugMode;

    /**
     * Private, so instances come only from Builder.build.
     */
    private DripPayConfig() {
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxPartnerId() {
        return wxPartnerId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getQqBargainerId() {
        return qqBargainerId;
    }

    public String getQqCallbackScheme() {
        return qqCallbackScheme;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public static class Builder {

        private String wxAppId;
        private String wxPartnerId;
        private String qqAppId;
        private String qqBargainerId;
        private String qqCallbackScheme;
        /**
         * Defaults to true, so logging stays on unless setDebugMode(false) is called; initialize
         * passes this flag to the logger.
         */
        private boolean debugMode = true;


        public Builder() {
        }

        /**
         * Setters return void, so calls on the builder cannot be chained.
         */
        public void setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
        }

        public void setWxPartnerId(String wxPartnerId) {
            this.wxPartnerId = wxPartnerId;
        }

        public void setQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
        }

        public void setQqBargainerId(String qqBargainerId) {
            this.qqBargainerId = qqBargainerId;
        }

        public void setQqCallbackScheme(String qqCallbackScheme) {
            this.qqCallbackScheme = qqCallbackScheme;
        }

        public void setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
        }

        /**
         * Each call returns a new config holding the current values; setter calls made after build
         * do not change configs already built.
         */
        public DripPayConfig build() {
            DripPayConfig config = new DripPayConfig();
            config.wxAppId = wxAppId;
            config.wxPartnerId = wxPartnerId;
            config.qqAppId = qqAppId;
            config.qqBargainerId = qqBargainerId;
            config.qqCallbackScheme = qqCallbackScheme;
            config.debugMode = debugMode;
            return config;
        }
    }
}
