package com.Solritec.ProceduralTD;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.Solritec.ProceduralTD.cn.vivo";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 28;
    public static final String VERSION_NAME = "2.8";
}
