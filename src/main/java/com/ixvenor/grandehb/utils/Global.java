/*
 * Process-wide static state shared across the app: version strings, download folder and address,
 * an update-dialog flag, and the server's version result.
 */
package com.ixvenor.grandehb.utils;

import com.ixvenor.grandehb.net.protocol.XcfcVersionResult;

public class Global {

    /** 本地版本 */
    public static String localVersion = "";

    /** 服务器版本 */
    public static String serverVersion = "";

    /** 下载保存路劲 */
    public static String downloadDir = "app/download/";

    /** 下载的地址 */
    public static String download_url = "";

     /** 最后一次所支持的版本号 */
    public static String lastSupportVersion = "";

    /**
     * 是否存在更新提示框显示
     */
    public static boolean updateDgIsShowing = false;

    /**
     * Null until assigned elsewhere; CouponDialog checks it before showing.
     */
    public static XcfcVersionResult versionResult;

    public static boolean inviter = false;
}
