package com.ixvenor.grandehb.image.imagezoom;

/**
 * Listener for receiving updates about zoom animation.
 *
 */
public interface ZoomAnimationListener {

    /**
     * Callback when image scale should be updated
     *
     * @param newScale New image scale
     * @param originX  X position of pinch center
     * @param originY  Y position of pinch center
     */
    void onZoom(float newScale, float originX, float originY);

    /**
     * Callback when zoom animation is complete
     */
    void onComplete();

}
