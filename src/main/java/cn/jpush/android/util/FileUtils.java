/*
 * Static file helpers that read non-blank lines from a stream, write a string or bytes over a
 * file, zip files and directory trees, and delete a tree. zipFiles opens one ZipOutputStream and
 * hands it to addFileToZip, which recurses through directories and writes one entry per regular
 * file. Charset names come from the strings table, which the static initializer fills.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileUtils {

	/**
	 * Trims every line and keeps only non-blank ones, so "  a \n\n b" gives ["a", "b"]. On any
	 * exception it logs and returns the lines gathered so far.
	 */
	public static ArrayList<String> readLines(InputStream is) {
		ArrayList<String> lines = new ArrayList<String>();

		try {
			InputStreamReader isReader = new InputStreamReader(is, strings[0]);
			BufferedReader br = new BufferedReader(isReader, 2 * 1024);

			String line;
			while (null != (line = br.readLine())) {
				String l = line.trim();
				if (!"".equals(l)) {
					lines.add(l);
				}
			}

			isReader.close();
			br.close();
		} catch (Exception e) {
			e.getMessage();
			Logger.error();
		}

		return lines;
	}

	/**
	 * The entry path is dir plus separator plus name, or just name when dir is blank, so directory
	 * "logs" holding "a.txt" becomes "logs/a.txt" where the separator is "/". Directories get no
	 * entry of their own. Their children are added recursively with the directory path as prefix,
	 * so an empty directory adds nothing.
	 */
	private static void addFileToZip(File file, ZipOutputStream zos, String dir) throws IOException {
		String path = dir + ((dir.trim().length() == 0) ? "" : File.separator) + file.getName();
		// Re-encodes the entry name through bytes, from one charset to another, both named in
		// strings.
		path = new String(path.getBytes(strings[2]), strings[1]);

		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (File f : files) {
				addFileToZip(f, zos, path);
			}
		} else {
			byte[] buf = new byte[1 << 20];
			int read;
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file), buf.length);

			zos.putNextEntry(new ZipEntry(path));
			while (-1 != (read = bis.read(buf))) {
				zos.write(buf, 0, read);
			}

			bis.close();
			zos.flush();
			zos.closeEntry();
		}
	}

	/**
	 * Empties each subdirectory before deleting it and deletes the root last, because only an
	 * empty directory can be removed. A missing path is ignored.
	 */
	public static void deleteRecursive(String parent) {
		File file = new File(parent);
		if (file.exists()) {
			if (file.isDirectory()) {
				for (File f : file.listFiles()) {
					deleteRecursive(f.getAbsolutePath());
					f.delete();
				}
			}
			file.delete();
		}
	}

	/**
	 * Each given file is added with an empty dir, so it sits at the top level of the zip.
	 */
	public static void zipFiles(Collection<File> files, File zip) throws IOException {
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(
				new FileOutputStream(zip), 1 << 20));
		for (File f : files) {
			addFileToZip(f, zos, "");
		}
		zos.close();
	}

	/**
	 * Returns true only if filename and content are both non-empty and the write completes. An
	 * IOException is logged and yields false. A null context throws IllegalArgumentException
	 * before anything else.
	 */
	public static boolean writeStringToFile(String filename, String content, Context context) {
		boolean empty = false;
		if (null == context) {
			throw new IllegalArgumentException(strings[4]);
		}
		new StringBuilder(strings[5]).append(filename).append(strings[3]).append(content);
		Logger.verbose();

		if (!TextUtils.isEmpty(filename)
				&& !TextUtils.isEmpty(content)) {
			File file;
			FileOutputStream fos = null;
			try {
				file = new File(filename);
				if (!file.exists()) {
					file.createNewFile();
				}

				try {
					fos = new FileOutputStream(file);
					fos.write(content.getBytes(strings[0]));
					fos.flush();
				} finally {
					if (null != fos) {
						fos.close();
					}
				}
				empty = true;
			} catch (IOException e) {
				Logger.severe();
			}
		}

		return empty;
	}

	/**
	 * Opening the stream truncates the file, so it ends up holding exactly content. Returns false
	 * without writing when filename is empty or content has zero length. An IOException reaches
	 * the caller.
	 */
	public static boolean writeBytesToFile(String filename, byte[] content) throws IOException {
		boolean result = false;

		if (!(TextUtils.isEmpty(filename)) && content.length > 0) {
			File file = new File(filename);
			if (!file.exists()) {
				file.createNewFile();
			}

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				fos.write(content);
				fos.flush();
				result = true;
			} finally {
				if (null != fos) {
					fos.close();
				}
			}
		}

		return result;
	}

	public static String getFileExtension(String filename) {
		if (!StringUtil.isEmpty(filename)) {
			int index = filename.lastIndexOf("");
			int length = filename.length();
			if (index > 0 && (index + 1 != length)) {
				return filename.substring(index, filename.length());
			}
		}

		return "";
	}

	public static String getFileName(String filename) {
		if (StringUtil.isEmpty(filename)) {
			return "";
		}
		int index = filename.lastIndexOf("");
		return filename.substring(index + 1, filename.length());
	}

	/**
	 * Filled once at class load. Methods index it by position.
	 */
	private static final String strings[];

	static {
		String ss[] = new String[6];
		String[] encoded = { "", "", "", "", "", "" };
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int k = 0;
			// each character is xor-ed with a key that repeats every five positions
			do {
				int key;
				switch (k % 5) {
				case 0:
					key = 39;
					break;
				case 1:
					key = 28;
					break;
				case 2:
					key = 6;
					break;
				case 3:
					key = 85;
					break;
				default:
					key = 103;
					break;
				}
				chars[k] = (char) (key ^ chars[k]);
				k++;
			} while (k < chars.length);
			ss[n] = new String(chars).intern();
		}
		strings = ss;
	}

}
