package com.example.sharedsocial;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 0x7f0b000f;
        public static final int AppTheme = 0x7f0b00ad;
    }
    public static final class string {
        public static final int app_name = 0x7f0900c2;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f020125;
        public static final int facebook_icon = 0x7f0200e1;
        public static final int twitter_icon = 0x7f02021b;
    }
}
