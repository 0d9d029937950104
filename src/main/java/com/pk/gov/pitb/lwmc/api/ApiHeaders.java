package com.pk.gov.pitb.lwmc.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.pk.gov.pitb.lwmc.utility.AesCipher;
import com.pk.gov.pitb.lwmc.utility.ApiSecrets;

import java.security.MessageDigest;

public class ApiHeaders {

    /**
     * SHA-256 of the package's first signing certificate in hex, or null when the package has
     * none.
     */
    public static String buildSignature(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            // Only the first certificate counts; a null or empty signature array throws and lands
            // in the catch.
            return AesCipher.toHex(MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            // Any failure, an unknown package included, gives null instead of an exception.
            return null;
        }
    }

    /**
     * The request key sent with every call: the API key encrypted with the app's AES key and IV,
     * in hex.
     */
    public static String getRequestHeader() throws Exception {
        // Declared to throw, so every caller has to handle a cipher failure before sending a
        // request.
        return AesCipher.toHex(AesCipher.getInstance().encrypt(ApiSecrets.apiKey));
    }
}
