/*
 * Static helpers for the app's version name, the device id, opening the dialer, toasts and debug
 * logging. They hold no state beyond the log tag.
 */
package com.ixvenor.grandehb.generic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

/**
 * 通用工具方法。
 */
public class Utils {

    /**
     * The logcat tag that debug() writes under.
     */
    private static final String TAG = "HFT";

    /**
     * 应用的版本名，取不到时为空字符串。
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 requests only the basic package info, which already carries versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 本设备的标识（ANDROID_ID）。
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 打开拨号界面并填入号码。
     */
    public static void startDIAL(Context context, String phone) {
        // The number goes after tel: unchanged, so 123456 gives tel:123456. ACTION_DIAL only opens
        // the dialer with the number filled in and places no call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * 调试用提示：只在可调试的安装包中显示。
     */
    public static void toastMessage(Context context, String msg) {
        // FLAG_DEBUGGABLE is set only for debuggable builds, so a release build shows nothing
        // here.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            toastMessageForce(context, msg);
        }
    }

    /**
     * 总是显示提示；可在任何线程调用：不在主线程时转到主线程显示。
     */
    public static void toastMessageForce(final Context context, final String msg) {
        // Comparing loopers tells whether the caller is on the main thread. A Toast has to be
        // shown from a looper thread, so calls from other threads are posted to the main looper
        // instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
