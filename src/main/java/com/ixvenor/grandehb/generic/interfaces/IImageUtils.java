package com.ixvenor.grandehb.generic.interfaces;

import android.widget.ImageView;

/**
 * Loads remote images into image views.
 */
public interface IImageUtils {

    /**
     * Implementations return at once; the image is set into the view later.
     */
    void loadHouseBannerImage(String url, ImageView imageView);

    void loadUserImage(String uri, ImageView imageView);
}
