/*
 * A key must be set before encrypt or decrypt, either by the one-argument constructor or by
 * setKey; both methods read the shared key field through init, which fails if it is missing. Each
 * call builds its own Cipher, so the key is the only state an instance keeps between calls.
 */
package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the media keys and PDF passwords the SDK stores (apx_media.encryptedKey) with the
 * setup's encryption key. The AES-256 key is the SHA-256 of that passphrase, so a passphrase of
 * any length works; the text is AES/GCM with a random 12-byte IV, stored as Base64(iv + data).
 */
public final class PasswordCipher {
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    /**
     * Each setKey call replaces it entirely; it stays null until the first call.
     */
    private SecretKeySpec key;

    public PasswordCipher() {
    }

    public PasswordCipher(String passphrase) throws NoSuchAlgorithmException {
        setKey(passphrase);
    }

    public void setKey(String passphrase) throws NoSuchAlgorithmException {
        // A null passphrase fails here with a NullPointerException.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8));
        this.key = new SecretKeySpec(digest, "AES");
    }

    public String encrypt(String plainText) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh IV is drawn on every call, so encrypting the same text twice gives different
        // output.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        init(cipher, Cipher.ENCRYPT_MODE, new GCMParameterSpec(TAG_BITS, iv));
        byte[] data = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // Example: a 5-byte text gives 5 cipher bytes plus a 16-byte tag, so out holds 12 + 21 =
        // 33 bytes and the Base64 string is 44 characters.
        byte[] out = new byte[iv.length + data.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(data, 0, out, iv.length, data.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String encrypted) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        // Real output is at least 28 bytes (IV plus tag); inputs from 13 to 27 bytes pass this
        // check and fail in doFinal instead.
        if (in.length <= IV_LENGTH) throw new BadPaddingException("encrypted text too short");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        init(cipher, Cipher.DECRYPT_MODE, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private void init(Cipher cipher, int mode, GCMParameterSpec spec) throws InvalidKeyException {
        if (key == null) throw new InvalidKeyException("no key set");
        try {
            cipher.init(mode, key, spec);
        } catch (InvalidAlgorithmParameterException e) {
            throw new InvalidKeyException(e);
        }
    }
}
