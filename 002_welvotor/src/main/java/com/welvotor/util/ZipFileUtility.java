/*
 * Packs the named files into a new zip archive at strZipName, copying each one through a single 1
 * KB buffer into its own entry.
 */
package com.welvotor.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipFileUtility {

	public static void createZipFile(String[] strFileNames, String strZipName) throws IOException {

		byte[] arrFileBuff = new byte[1024];

		ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(strZipName));

		for (String strFileName : strFileNames) {
			
			FileInputStream zipIn = new FileInputStream(strFileName);

			// The entry name is the path exactly as passed, so a repeated name makes putNextEntry
			// throw a ZipException.
			ZipEntry ze = new ZipEntry(strFileName);

			zipOut.putNextEntry(ze);

			int nRead = 0;

			while ((nRead = zipIn.read(arrFileBuff)) > 0)
				zipOut.write(arrFileBuff, 0, nRead);

			zipOut.closeEntry();
			zipIn.close();
		}

		zipOut.close();
	}
}
