/*
 * RSA-encrypts a UTF-8 string with a public key supplied as Base64 of PEM text, returning Base64
 * ciphertext, or an empty string if any step throws.
 */
package com.dortatec.iop.support

import android.util.Base64

import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

object RsaEncrypter {


    fun encrypt(str: String, key: String): String {
        try {
            // The key is decoded twice: the outer Base64 gives PEM text, the BEGIN/END lines are
            // stripped, and the remaining body is decoded into X.509 DER bytes.
            val pKey = Base64.decode(String(Base64.decode(key, Base64.DEFAULT), Charset.defaultCharset()).
                    replace("-----BEGIN PUBLIC KEY-----", "").
                    replace("-----END PUBLIC KEY-----", ""), Base64.DEFAULT)
            val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(pKey)) as RSAPublicKey
            // PKCS#1 v1.5 padding limits the plaintext to the modulus size minus 11 bytes.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            return Base64.encodeToString(cipher.doFinal(str.toByteArray(Charset.forName("UTF-8"))),
                    Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
