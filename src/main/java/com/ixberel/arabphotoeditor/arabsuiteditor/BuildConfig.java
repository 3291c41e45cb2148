package com.ixberel.arabphotoeditor.arabsuiteditor;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ixberel.arabphotoeditor.arabsuiteditor";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.0.6";
    public static final int VERSION_CODE = 6;
}
