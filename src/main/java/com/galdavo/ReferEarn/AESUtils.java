/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns it as one-line Base64; the key
 * and IV are fixed, so the same input always yields the same output.
 */
package com.galdavo.ReferEarn;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES (CBC, PKCS5 padding) of a referral id, as Base64, for share links. */
public class AESUtils {

    public static String encrypt(String text) throws Exception {
        // The key is the first 16 bytes of this digest, which makes the cipher AES-128.
        byte[] key = MessageDigest.getInstance("SHA-256").digest("com.galdavo".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
