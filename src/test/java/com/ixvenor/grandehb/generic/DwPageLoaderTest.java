/*
 * Checks that DwPageLoader keeps offering pages while each page fills PAGE_SIZE, and stops after a
 * shorter page.
 */
package com.ixvenor.grandehb.generic;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DwPageLoaderTest {

    @Test
    public void aShortPageIsTheLast() {
        DwPageLoader loader = new DwPageLoader();
        assertTrue(loader.hasNextPage());

        loader.setCurrSize(DwPageLoader.PAGE_SIZE);
        loader.incOffset();
        assertTrue(loader.isFirstUsed());
        assertTrue(loader.hasNextPage());

        // A size of 3, below PAGE_SIZE, makes this the last page.
        loader.setCurrSize(3);
        loader.incOffset();
        assertFalse(loader.isFirstUsed());
        assertFalse(loader.hasNextPage());
    }
}
