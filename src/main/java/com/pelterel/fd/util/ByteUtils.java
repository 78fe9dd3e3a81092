/*
 * Concatenates byte arrays in order. It first totals their lengths, then copies each array at a
 * running offset, so pieces of 8 and 3 bytes give 11.
 */
package com.pelterel.fd.util;

import java.util.List;

public class ByteUtils {

	/**
	 * Joins the pieces into one array, in order.
	 */
	public static byte[] union(List<byte[]> pieces) {
		int length = 0;
		for (byte[] piece : pieces) {
			length += piece.length;
		}
		byte[] all = new byte[length];
		int offset = 0;
		for (byte[] piece : pieces) {
			System.arraycopy(piece, 0, all, offset, piece.length);
			offset += piece.length;
		}
		return all;
	}
}
