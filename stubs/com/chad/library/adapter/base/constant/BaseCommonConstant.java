package com.chad.library.adapter.base.constant;

/**
 * Stand-in for the constants that the maker keeps in its copy of the list-adapter library (not
 * served): the app's own domains per environment, as .example names.
 */
public class BaseCommonConstant {

    public static final String DouQiu_Run_H5_Dev = "h5-dev.example";
    public static final String DouQiu_Run_H5_Test = "h5-test.example";
    public static final String DouQiu_Run_H5_Beta = "h5-beta.example";
    public static final String DouQiu_Run_H5_Url = "h5.example";

    public static final String DouQiu_Run_Dev = "support-dev.example";
    public static final String DouQiu_Run_Test = "support-test.example";
    public static final String DouQiu_Run_Beta = "support-beta.example";
    public static final String DouQiu_Run_Qiutianxia = "support.example";

    /**
     * The H5 static site, with its scheme: page URLs are built on it as it is.
     */
    public static final String DouQiu_Run_H5_Website = "https://static-h5.example";

    public static final String Http_Api_Upload_Url = "/qiutx-upload";
}
