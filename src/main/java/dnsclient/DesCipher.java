/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, converting ciphertext to
 * text with ByteCodec and back. Both methods share one Cipher per thread and re-initialise it on
 * every call with the mode and key they need, so calls can come in any order. Empty input, a
 * missing cipher or any exception all yield "".
 */
package dnsclient;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import dnsutil.ByteCodec;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class DesCipher {
    /**
     * Cipher objects hold state between init and doFinal, so each thread gets its own; on a thread
     * where getInstance failed, the value stays null.
     */
    private static final ThreadLocal<Cipher> cipherHolder = new ThreadLocal<Cipher>() {
        @SuppressLint("GetInstance")
        @Override
        protected Cipher initialValue() {
            return createCipher();
        }

        @SuppressLint("GetInstance")
        protected Cipher createCipher() {
            Cipher cipher = null;
            try {
                cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            } catch (Exception ignore) {
            }
            return cipher;
        }
    };

    /**
     * DES加密方法
     */
    static String encrypt(String strM, String strkey) {
        Cipher enCipher = cipherHolder.get();
        // A null cipher or an empty message or key returns "" without touching the cipher.
        if (enCipher == null || TextUtils.isEmpty(strM) || TextUtils.isEmpty(strkey)) {
            return "";
        }
        String encrypt = "";
        try {
            byte[] key = strkey.getBytes("UTF-8");
            SecretKeySpec securekey = new SecretKeySpec(key, "DES");
            // The re-init is needed because this thread's cipher may last have been set up for
            // decryption, or with a different key.
            enCipher.init(Cipher.ENCRYPT_MODE, securekey);
            byte[] ciphertext = enCipher.doFinal(strM.getBytes("UTF-8"));
            encrypt = ByteCodec.encode(ciphertext);
            return encrypt;
        } catch (Exception ignore) {

        }
        return encrypt;
    }


    /**
     * DES解密方法
     */
    static String decrypt(String strM, String strkey) {
        Cipher deCipher = cipherHolder.get();
        if (deCipher == null || TextUtils.isEmpty(strM) || TextUtils.isEmpty(strkey)) {
            return "";
        }
        String str = "";
        try {
            byte[] key = strkey.getBytes("UTF-8");
            SecretKeySpec securekey = new SecretKeySpec(key, "DES");
            deCipher.init(Cipher.DECRYPT_MODE, securekey);
            // strM must be ByteCodec text made by encrypt with the same key; a wrong key or
            // altered text normally fails the padding check, and the method returns "".
            byte[] b = deCipher.doFinal(ByteCodec.decode(strM));
            str = new String(b, Charset.forName("UTF-8"));
        } catch (Exception ignore) {

        }
        return str;
    }
}
