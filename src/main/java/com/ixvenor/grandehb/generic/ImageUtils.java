/*
 * Shows remote images in ImageViews through the process-wide Universal Image Loader. After
 * injection, initImageLoader gives that loader its default configuration unless it is already set
 * up, so it has to run before any display call. Both load methods then hand the address and the
 * view to the same loader.
 */
package com.ixvenor.grandehb.generic;

import android.content.Context;
import android.widget.ImageView;

import com.ixvenor.grandehb.generic.interfaces.IImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 通过Universal Image Loader加载网络图片。
 */
@EBean(scope = EBean.Scope.Singleton)
public class ImageUtils implements IImageUtils {

    @RootContext
    Context context;

    /**
     * ImageLoader是全局单例，只初始化一次。
     */
    @AfterInject
    void initImageLoader() {
        // Skips init when the loader was already set up elsewhere, so a configuration made earlier
        // is kept.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    @Override
    public void loadHouseBannerImage(String url, ImageView imageView) {
        // Loading is asynchronous: the call returns at once and the loader fills the view later.
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    @Override
    public void loadUserImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }
}
