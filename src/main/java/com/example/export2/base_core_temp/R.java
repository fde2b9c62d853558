package com.example.export2.base_core_temp;

public final class R {
    private R() {
    }
    public static final class string {
        public static final int app_name = 2131820752;

        private string() {
        }
    }
}
