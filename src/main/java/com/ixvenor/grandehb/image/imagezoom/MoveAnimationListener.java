package com.ixvenor.grandehb.image.imagezoom;

/**
 * Listener for receiving updates about move animation.
 *
 */
public interface MoveAnimationListener {

    /**
     * Callback when image position should be updated
     *
     * @param deltaX X distance from the image center
     * @param deltaY Y distance from the image center
     */
    void onMove(float deltaX, float deltaY);

}
