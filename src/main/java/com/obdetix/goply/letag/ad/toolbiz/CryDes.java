/*
 * Encrypts and decrypts strings for server traffic with DES in ECB mode and PKCS5 padding under a
 * fixed key, carrying the ciphertext as lowercase hex. encValues goes UTF-8, encrypt, hex;
 * decValues reverses it and returns "" on any failure.
 */
package com.obdetix.goply.letag.ad.toolbiz;

import com.obdetix.goply.letag.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 与服务器通信的加密：DES（ECB, PKCS5Padding），密文以十六进制文本传输
 */
public class CryDes {

    private static final String KEY = "nOv5Ad22";

    public static byte[] parse2Byte(String hex) {
        String text = hex.trim();
        // Two hex digits per byte: "0aff" gives {10, -1}; an odd trailing digit is left out.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String parse2Hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps a negative byte from printing as ffffffff, so -1 becomes
            // "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static byte[] DESDecrypt(byte[] data) throws Exception {
        return cipher(Cipher.DECRYPT_MODE).doFinal(data);
    }

    public static byte[] DESEncrypt(byte[] data) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(data);
    }

    /**
     * 解密服务器下发的数据，失败返回""
     */
    public static String decValues(String values) {
        try {
            return new String(DESDecrypt(parse2Byte(values)), "UTF-8");
        } catch (Exception e) {
            Logger.printStackTrace(e);
            return "";
        }
    }

    public static String encValues(String values) throws Exception {
        return parse2Hex(DESEncrypt(values.getBytes("UTF-8")));
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher is built on every call, so concurrent callers share no cipher state.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec takes the first 8 bytes of the key.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
        return cipher;
    }
}
