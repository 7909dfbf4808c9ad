/*
 * Checks that a horizontal fling keeps updating for many 16 ms frames before it stops.
 */
package com.ixvenor.grandehb.image.imagezoom;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class FlingAnimationTest {

    @Test
    public void aHorizontalFlingDecaysOverManyFrames() {
        FlingAnimation fling = new FlingAnimation();
        fling.setVelocityX(1000);
        int frames = 1;
        // frames counts the first call plus each call that returns true.
        while (fling.update(null, 16)) {
            frames++;
        }
        // 1000 * 0.95^n falls to 10 after about ninety frames.
        assertTrue("frames: " + frames, frames > 80);
    }
}
