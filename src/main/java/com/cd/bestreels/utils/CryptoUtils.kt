/*
 * Decodes a Base64 string and decrypts it with AES in ECB mode with PKCS7 padding, using the key
 * string's ASCII bytes as the key. Any failure, such as bad Base64, a wrong key length or bad
 * padding, is printed and turned into a null result instead of a thrown exception.
 */
package com.cd.bestreels.utils

import android.util.Base64

import java.nio.charset.Charset

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoUtils {

    /**
     * 解密AES加密的字符串。
     *
     * @param key  密钥，用于解密的关键信息。
     * @param text 需要解密的文本，已经被AES算法加密并用Base64编码。
     * @param iv   初始化向量（ECB模式下未使用）。
     * @return     返回解密后的字符串，如果解密过程中出现异常，则返回null。
     */
    @Throws(Exception::class)
    fun decryptAes(key: String, text: String?, iv: String): String? {
        return try {
            // AES needs the key's ASCII byte count to be 16, 24 or 32; any other length fails at
            // init, so the method returns null.
            val skeySpec = SecretKeySpec(key.toByteArray(Charset.forName("ASCII")), "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            val initialVector = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
            cipher.init(Cipher.DECRYPT_MODE, skeySpec)
            val original = cipher.doFinal(Base64.decode(text, Base64.DEFAULT))
            String(original, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
