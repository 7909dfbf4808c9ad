package com.ixvenor.grandehb.image.imagezoom;

/**
 * Listener to get updates when GestureImageView's state changes.
 * 
 */
public interface GestureImageViewListener {

	/**
	 * Callback fired when image is touched
	 * 
	 * @param xImg
	 *            X position of touch in relation to image
	 * @param yImg
	 *            Y position of touch in relation to image
	 */
	void onTouch(float xImg, float yImg);

	/**
	 * Callback fired when image position is changed
	 * 
	 * @param xImg
	 *            X position of the image
	 * @param yImg
	 *            Y position of the image
	 */
	void onPosition(float xImg, float yImg);

	/**
	 * Callback fired when image scale is changed
	 * 
	 * @param scale
	 *            Image scale
	 */
	void onScale(float scale);

}
