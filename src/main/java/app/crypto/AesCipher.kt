/*
 * Encrypts strings with AES under a key made from a string's UTF-8 bytes, and writes the
 * ciphertext as a bracketed list of signed bytes such as "[12, -5]". Decrypt parses that list back
 * into bytes, so it only accepts encrypt's output format.
 */
package app.crypto

import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

class AesCipher(privateKey: String) {
    private val key: Key
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(encryptedData: String): String {
        // Drops the outer brackets and splits on commas, so "[12, -5]" gives "12" and " -5".
        val encryptedIntArray =
            encryptedData.substring(1, encryptedData.length - 1).split(",".toRegex())
                .dropLastWhile { it.isEmpty() }
        val encryptedByteArray: ByteArray =
            encryptedIntArray.map { s: String -> s.trim { it <= ' ' }.toByte() }.toByteArray()
        val c = Cipher.getInstance("AES")
        c.init(Cipher.DECRYPT_MODE, key)
        val decryptedValue = c.doFinal(encryptedByteArray)
        return String(decryptedValue)
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encrypt(data: String): String {
        val decryptedData = data.toByteArray()
        val c = Cipher.getInstance("AES")
        c.init(Cipher.ENCRYPT_MODE, key)
        val encval = c.doFinal(decryptedData)
        return encval.contentToString()
    }

    init {
        // The key length is the UTF-8 byte count of privateKey, and AES rejects any length other
        // than 16, 24 or 32.
        key = SecretKeySpec(privateKey.toByteArray(), "AES")
    }
}
