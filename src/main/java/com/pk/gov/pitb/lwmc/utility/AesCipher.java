/*
 * Encrypts strings with AES in CBC mode, using a key and IV read once from ApiSecrets, through one
 * lazily created shared instance. Callers get the object from getInstance and then call encrypt.
 * encrypt pads the text itself because the cipher is set up with no padding. toHex is a separate
 * helper that renders the resulting bytes as uppercase hex text.
 */
package com.pk.gov.pitb.lwmc.utility;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private IvParameterSpec iv;
    private SecretKeySpec key;
    private Cipher cipher;
    private static AesCipher instance = null;

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private AesCipher() {
        iv = new IvParameterSpec(ApiSecrets.iv.getBytes());
        key = new SecretKeySpec(ApiSecrets.secretKey.getBytes(), "AES");

        try {
            // If this transformation is unavailable, the exception is only printed and cipher
            // stays null. A later encrypt then fails inside its try and surfaces as the wrapped
            // Exception.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance and a single
     * Cipher.
     */
    public static synchronized AesCipher getInstance(){
        if (instance == null){
            instance = new AesCipher();
        }

        return instance;
    }

    public static String toHex(byte[] a) {
        char[] sb = new char[a.length * 2];
        for ( int i = 0; i < a.length; i++ ) {
            // Masking with 0xFF maps a negative byte into 0..255, so byte -1 becomes 255 and
            // renders as "FF" rather than indexing out of range.
            int b = a[ i ] & 0xFF;
            sb[ i * 2 ] = HEX_DIGITS[ b >>> 4 ];
            sb[ i * 2 + 1 ] = HEX_DIGITS[ b & 0x0F ];
        }
        return new String( sb );
    }

    // Pads with NUL characters up to the next 16-byte block (a full block if already aligned)
    private static String padWithZeros(String s) {
        int prefix = 16 - (s.getBytes().length % 16);
        for(int i = 0; i < prefix; i++) {
            s += (char) 0x00;
        }
        return s;
    }

    /**
     * Null or empty input returns null rather than throwing. For longer text, a 5-byte string gets
     * 11 NULs and encrypts to one 16-byte block.
     */
    public byte[] encrypt(String plainText) throws Exception {
        if (plainText == null || plainText.length() == 0) {
            return null;
        }
        try {
            // The cipher is re-initialised with the same key and IV on every call, so equal
            // plaintexts give equal ciphertexts.
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return cipher.doFinal(padWithZeros(plainText).getBytes());
        } catch (Exception e) {
            // Any failure, checked cipher exceptions included, is rethrown as a plain Exception
            // that keeps only the message, prefixed with "[encrypt]".
            throw new Exception("[encrypt] " + e.getMessage());
        }
    }
}
