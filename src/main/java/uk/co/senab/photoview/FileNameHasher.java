/*
 * Hashes the URL's UTF-8 bytes with MD5 and writes each digest byte as two lowercase hex digits,
 * giving 32 characters.
 */
package uk.co.senab.photoview;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a url into a file name: the hex MD5 of its UTF-8 bytes.
 */
class FileNameHasher {

	static String hash(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
			StringBuilder name = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps negative bytes from printing with sign extension.
				name.append(String.format("%02x", b & 0xff));
			}
			return name.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide MD5, so this is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
