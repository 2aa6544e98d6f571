/*
 * Hashes a string with the SignatureEnum algorithm and returns the digest as hex.
 */
package com.cyvirel.quick.base_library.utils.java;

import com.cyvirel.quick.base_library.utils.config.SignatureEnum;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignatureUtils {

    private SignatureUtils() {
    }

    /**
     * Lower-case hex digest of the UTF-8 bytes of str.
     */
    public static String encoding(String str, SignatureEnum signature) {
        try {
            byte[] digest = MessageDigest.getInstance(signature.getAlgorithm()).digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero and treats the byte as unsigned, so -1 gives "ff"
                // and 10 gives "0a"; an MD5 digest gives 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name is rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
