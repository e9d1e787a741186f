package com.valvinor.texas.uc;

public final class Manifest {
    /**
     * Permission names as strings; two are scoped to the com.valvinor.texas package.
     */
    public static final class permission {
        public static final String uc="getui.permission.GetuiService.com.valvinor.texas.uc";
        /**
         * 添加单独的权限设置。
         */
        public static final String MMOAUTH_CALLBACK="com.valvinor.texas.permission.MMOAUTH_CALLBACK";
        //微信
        public static final String MM_MESSAGE="com.valvinor.texas.permission.MM_MESSAGE";
    }
}
