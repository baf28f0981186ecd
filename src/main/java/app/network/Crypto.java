package app.network;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend protocol's AES-128-CBC with PKCS5 padding; key and iv are base64 of 16 bytes each.
 */
public class Crypto {

    /**
     * The base64 text of the encrypted UTF-8 bytes.
     */
    public static String encrypt(String text, String key, String iv) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the text on one line, with no line break every 76 characters.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decrypt(String text, String key, String iv) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(text, Base64.NO_WRAP));
    }

    /**
     * A new Cipher on every call, as Cipher objects are not thread-safe. A key not of 16, 24 or 32
     * bytes, or an iv not of 16, makes init throw.
     */
    public static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
                new IvParameterSpec(Base64.decode(iv, Base64.NO_WRAP)));
        return cipher;
    }
}
