package com.ixvenor.grandehb.image.imagezoom;

/**
 * Represents a specialized animation
 * 
 */
public interface Animation {

	/**
	 * Update the animation
	 * 
	 * @param controller
	 *            GestureImageView that is being manipulated
	 * @param deltaMillis
	 *            Milliseconds since last update
	 * @return True if animation should be continued
	 */
	boolean update(GestureImageView controller, long deltaMillis);

}
