/*
 * Contract for extracting a zip read from a stream into a directory.
 */
package com.ixvenor.grandehb.generic.interfaces;

import java.io.InputStream;

public interface IZip {
	void extnativeZipFileList(InputStream resStream, final String dir)
			throws Exception;
}
