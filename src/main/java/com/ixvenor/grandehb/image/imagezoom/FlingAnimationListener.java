package com.ixvenor.grandehb.image.imagezoom;

/**
 * Listener for receiving updates about fling animation.
 * 
 */
public interface FlingAnimationListener {

	/**
	 * Callback when position is changed
	 * 
	 * @param moveX
	 *            X position change
	 * @param moveY
	 *            Y position change
	 */
	void onMove(float moveX, float moveY);

	/**
	 * Callback when animation is complete
	 */
	void onComplete();

}
