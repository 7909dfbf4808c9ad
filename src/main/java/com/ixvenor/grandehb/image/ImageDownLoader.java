/*
 * Holds the context given to its constructor and offers nothing beyond that.
 */
package com.ixvenor.grandehb.image;

import android.content.Context;

/**
 * 图片下载器。
 */
public class ImageDownLoader {

    private Context context;

    public ImageDownLoader(Context context) {
        this.context = context;
    }
}
