/*
 * Tests a path for existence and formats byte counts, choosing B, K, M or G by powers of 1024.
 */
package com.beldeto.zouyizou.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File helpers.
 */
public class FileUtils {

	public static boolean fileIsExists(String path) {
		return new File(path).exists();
	}

	/**
	 * A byte count as text: "512B", "1.50K", "3.20M", "1.10G".
	 */
	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024L * 1024) {
			// 1536 bytes: 1536 / 1024.0 = 1.5, formatted as 1.50K.
			return df.format(size / 1024.0) + "K";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "M";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "G";
	}
}
