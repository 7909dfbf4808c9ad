package com.ixvenor.grandehb.image.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView driven by the zoom and fling animations of this package.
 */
public class GestureImageView extends ImageView {

    /**
     * Only the inflation constructor exists, so create this view from a layout.
     */
    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
