package com.quanozo.bookdownloader;

/**
 * 通用属性
 */
public final class R {

    private R() {
    }
    public static final class id {
        
        private id() {
        }

        public static final int BOOKCODE = 2131755009;
        public static final int BOOKTAG = 2131755010;
    }
   
}
