/*
 * Supplies the single ImageUtils instance. The first getInstance_ call builds it from the
 * application context, copies that context into the injected field and sets up the image loader.
 * Later calls return the same instance, whatever context they pass.
 */
package com.ixvenor.grandehb.generic;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageUtils_
    extends ImageUtils
{

    private Context context_;
    private static ImageUtils_ instance_;

    private ImageUtils_(Context context) {
        context_ = context;
    }

    public static ImageUtils_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the instance is built and put back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ImageUtils_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
        initImageLoader();
    }

}
