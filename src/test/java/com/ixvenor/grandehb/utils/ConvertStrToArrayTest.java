/*
 * Checks that convertStrToArray splits a string on the "、" separator and gives null both for a
 * string without one and for null.
 */
package com.ixvenor.grandehb.utils;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

public class ConvertStrToArrayTest {

    @Test
    public void splitsOnlyWhenThereIsASeparator() {
        assertArrayEquals(new String[]{"父母", "朋友"}, ConvertStrToArray.convertStrToArray("父母、朋友"));
        assertNull(ConvertStrToArray.convertStrToArray("父母"));
        assertNull(ConvertStrToArray.convertStrToArray(null));
    }
}
