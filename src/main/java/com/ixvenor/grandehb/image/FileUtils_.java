/*
 * Keeps one shared FileUtils instance, built on the first call; later calls return that instance
 * and ignore their context argument.
 */
package com.ixvenor.grandehb.image;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FileUtils_ extends FileUtils {
    private Context context_;
    private static FileUtils_ instance_;

    private FileUtils_(Context context) {
        super(context);
        context_ = context;
    }

    public static FileUtils_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is detached during construction and restored
            // afterwards, so setup does not register with it.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Stores the application context, not the caller's, so the shared instance outlives
            // any single screen.
            instance_ = new FileUtils_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
