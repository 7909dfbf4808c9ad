package com.ixvenor.grandehb.image.imagezoom;

/**
 * Fling animation for panning the image with deceleration over time.
 * 
 */
public class FlingAnimation implements Animation {

	/**
	 * Velocities are in units per second.
	 */
	private float velocityX, velocityY;
	/**
	 * The velocity is multiplied by this factor once per update call, whatever deltaMillis is.
	 */
	private float factor = 0.95f;
	private float threshold = 10f;
	private FlingAnimationListener listener;

	/**
	 * Example: velocityX 1000 and a 16 ms frame give a move of 16. The velocity then drops to 950
	 * for the next call.
	 */
	public boolean update(GestureImageView controller, long deltaMillis) {
		float coef = deltaMillis / 1000f;

		float moveX = velocityX * coef;
		float moveY = velocityY * coef;

		// Decay happens after the move is computed, so the first frame uses the full starting
		// velocity.
		velocityX *= factor;
		velocityY *= factor;

		boolean end = false;

		// The fling ends once both axes have fallen to the threshold, so a purely horizontal fling,
		// with velocityY at 0, decays like any other.
		if (Math.abs(velocityX) <= threshold
				&& Math.abs(velocityY) <= threshold)
			end = true;

		// The final move is still delivered before onComplete. Without a listener the animation
		// decays silently.
		if (listener != null) {
			listener.onMove(moveX, moveY);
			if (end)
				listener.onComplete();
		}

		return !end;
	}

	/**
	 * Set the initial X velocity
	 * 
	 * @param velocityX
	 *            X velocity
	 */
	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	/**
	 * Set the initial Y velocity
	 * 
	 * @param velocityY
	 *            Y velocity
	 */
	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	/**
	 * Set the deceleration factor
	 * 
	 * @param factor
	 *            Deceleration factor, value should be below 1 for slow down
	 */
	public void setFactor(float factor) {
		this.factor = factor;
	}

	/**
	 * Set a listener to receive updates about this animation
	 * 
	 * @param listener
	 *            Object implementing {@link FlingAnimationListener}
	 */
	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}


}
