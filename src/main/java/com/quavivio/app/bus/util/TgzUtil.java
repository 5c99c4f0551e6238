package com.quavivio.app.bus.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.utils.IOUtils;

public class TgzUtil {
	/**
	 * Unpacks a .tgz stream into the folder and returns the files written.
	 */
	public static List<File> deCompressTGZFile(InputStream in, File dir) throws IOException {
		List<File> files = new ArrayList<File>();
		TarArchiveInputStream tar = new TarArchiveInputStream(new GzipCompressorInputStream(in));
		try {
			for (TarArchiveEntry entry; (entry = tar.getNextTarEntry()) != null;) {
				File file = new File(dir, entry.getName());
				String dirPath = dir.getCanonicalPath();
				String filePath = file.getCanonicalPath();
				if (!filePath.equals(dirPath) && !filePath.startsWith(dirPath + File.separator)) {
					throw new IOException("Entry outside target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					IOUtils.copy(tar, out);
				} finally {
					out.close();
				}
				files.add(file);
			}
		} finally {
			tar.close();
		}
		return files;
	}
}
