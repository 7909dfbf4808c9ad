/*
 * Contract for checking that external storage is present and has enough space.
 */
package com.ixvenor.grandehb.generic.interfaces;

public interface ISDCard {

	boolean isAvaiableSpace(long available);

	boolean isSdcardAvaliable();
}
