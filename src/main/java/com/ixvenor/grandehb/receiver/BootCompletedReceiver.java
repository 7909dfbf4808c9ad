/*
 * Broadcast receiver whose onReceive has an empty body, so every delivered intent is ignored.
 */
package com.ixvenor.grandehb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 开机广播接收
 */
public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
