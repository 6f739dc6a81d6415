/*
 * Turns a string into AES-encrypted, URL-safe Base64 text and back, using one fixed key held in
 * the code. encrypt and decrypt must share KEY and FLAGS, because text written without padding or
 * line breaks decodes only with the same flags.
 */
package com.belmetix.virasat.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Encrypts a book id into the key that a shared link carries, and back. */
object EncryptionUtils {
    private const val KEY = "V1r@s@tB00kL1nk!"
    private const val FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING

    private fun cipher(mode: Int) = Cipher.getInstance("AES/ECB/PKCS5Padding").apply {
        init(mode, SecretKeySpec(KEY.toByteArray(), "AES"))
    }

    fun encrypt(value: String): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(value.toByteArray()), FLAGS)

    /**
     * Throws if the input is not valid Base64 or does not decrypt with this key and padding.
     */
    fun decrypt(value: String): String =
        String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, FLAGS)))
}
