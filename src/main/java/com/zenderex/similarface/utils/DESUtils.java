package com.zenderex.similarface.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import android.util.Base64;

/**
 * DES encoding of the coin count kept in SharedPreferences: the number's decimal text is
 * encrypted and stored as Base64.
 */
public class DESUtils {

	/**
	 * DESKeySpec takes the first 8 bytes of this key; changing it makes every stored count fail to
	 * Decode.
	 */
	private static final String KEY = "smf#coin";

	public static String Encode(int value) throws Exception {
		// A count whose text is up to 7 characters fits one 8 byte block with padding, so the
		// stored Base64 is 12 characters.
		byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(String.valueOf(value).getBytes("UTF-8"));
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	/**
	 * Throws when the text is not a value Encode made.
	 */
	public static int Decode(String value) throws Exception {
		byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP));
		return Integer.parseInt(new String(bytes, "UTF-8"));
	}

	private static Cipher cipher(int mode) throws Exception {
		// Encode and Decode must build the cipher the same way, or doFinal throws on stored
		// values.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(KEY.getBytes("UTF-8"))));
		return cipher;
	}
}
