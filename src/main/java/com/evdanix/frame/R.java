package com.evdanix.frame;

public final class R {
    private R(){

    }

    /**
     * String
     */
    public static final class string{
        /**
         * 应用名称
         */
        public static final int app_name = 2131820752;

        private string() {

        }
    }
}
