/*
 * Encrypts strings with a key generated into the Android keystore and decrypts them later from the
 * key's alias and a saved IV. initKey must run before encrypt or getIv, because both use the one
 * cipher it sets up. decrypt is static and builds its own cipher, so it works without an instance
 * or an earlier initKey.
 */
package com.app.core.data;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES/GCM with keys kept in the Android keystore. initKey makes the key of an alias and readies
 * one encryption; the caller stores getIv() so that decrypt can read the value back.
 */
public class EncryptionHelper {
    private static final String KEYSTORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private Cipher cipher;

    public void initKey(String alias) throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException, NoSuchPaddingException, InvalidKeyException {
        // The AndroidKeyStore provider keeps the generated key in the keystore under alias, where
        // decrypt later looks it up.
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
        keyGenerator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        cipher = Cipher.getInstance(TRANSFORMATION);
        // Encrypt mode is set up without parameters, so the cipher picks its own IV, which getIv
        // reports.
        cipher.init(Cipher.ENCRYPT_MODE, keyGenerator.generateKey());
    }

    public String encrypt(String value) {
        try {
            // GCM appends its authentication tag to the ciphertext, so the Base64 text holds both,
            // on one line because of NO_WRAP.
            return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Crypto failures become unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    public String getIv() {
        return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP);
    }

    /**
     * Decrypts a value stored by encrypt, with the key of alias and the IV saved in prefs
     * "sharedpref" under ivKey.
     */
    public static String decrypt(Context context, String alias, String ivKey, String value) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
            // The keystore has to be loaded before entries can be read; AndroidKeyStore takes null
            // here.
            keyStore.load(null);
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
            String iv = context.getSharedPreferences("sharedpref", Context.MODE_PRIVATE).getString(ivKey, "");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The 128-bit tag length has to match the tag written at encryption.
            cipher.init(Cipher.DECRYPT_MODE, entry.getSecretKey(), new GCMParameterSpec(128, Base64.decode(iv, Base64.NO_WRAP)));
            // doFinal also checks the tag, so a changed value, wrong IV or wrong key throws here
            // and comes out as IllegalStateException.
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
