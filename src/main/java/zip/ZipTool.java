/*
 * Extracts every entry of a zip archive into a folder and refuses entries whose paths escape it.
 * unZip streams the entries one after another, and copy moves each entry's bytes through one
 * shared buffer.
 */
package zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip（epub）文件。
 */
public class ZipTool {

	/**
	 * 把 zipFile 中的全部条目解压到 outDir 下，保持目录结构。
	 * 条目名解析到 outDir 之外（含 ".."）时抛出 IOException，不写任何文件。
	 */
	public static void unZip(String zipFile, String outDir) throws IOException {
		File dir = new File(outDir);
		dir.mkdirs();
		// The trailing separator keeps sibling folders out. With outDir /sd/book, the entry
		// ../book2/a resolves to /sd/book2/a, which would pass a prefix check against /sd/book but
		// fails against /sd/book/.
		String base = dir.getCanonicalPath() + File.separator;
		ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
		try {
			byte[] buf = new byte[8192];
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				File out = new File(dir, entry.getName());
				// Checked for each entry before anything is written for it, so extraction stops at
				// the first entry that resolves outside base.
				if (!out.getCanonicalPath().startsWith(base)) {
					throw new IOException("zip entry outside target dir: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Archives may list files without their directory entries, so the parent folders
				// are created here.
				out.getParentFile().mkdirs();
				OutputStream os = new FileOutputStream(out);
				try {
					// copy reads until -1, which ZipInputStream returns at the end of the current
					// entry, not at the end of the archive.
					copy(zin, os, buf);
				} finally {
					// Only this entry's output is closed; zin stays open for the next entry.
					os.close();
				}
			}
		} finally {
			zin.close();
		}
	}

	private static void copy(InputStream in, OutputStream out, byte[] buf) throws IOException {
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
	}
}
