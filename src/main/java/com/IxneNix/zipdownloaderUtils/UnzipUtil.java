/*
 * Extracts a zip archive into a folder. The constructor only stores the two paths, and unzip()
 * walks the entries in archive order: it recreates folder entries and copies each file entry's
 * bytes through a 4096-byte buffer. The archive is closed in the finally block even when an entry
 * fails.
 */
package com.IxneNix.zipdownloaderUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Writes every entry of a zip file, with its bytes, under a target folder; any failure is thrown
 * to the caller.
 */
public class UnzipUtil {

	private String zipFile;
	private String location;

	public UnzipUtil(String zipFile, String location) {
		this.zipFile = zipFile;
		this.location = location;
	}

	public void unzip() throws IOException {
		ZipFile zipfile = new ZipFile(zipFile);
		try {
			for (Enumeration<? extends ZipEntry> e = zipfile.entries(); e.hasMoreElements();) {
				ZipEntry entry = e.nextElement();
				File outputFile = new File(location, entry.getName());
				if (entry.isDirectory()) {
					outputFile.mkdirs();
					continue;
				}
				// A file entry can come before any folder entry for its parent, so the parent path
				// is made first.
				outputFile.getParentFile().mkdirs();
				InputStream in = zipfile.getInputStream(entry);
				OutputStream out = new FileOutputStream(outputFile);
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				out.close();
				in.close();
			}
		} finally {
			zipfile.close();
		}
	}
}
