/*
 * Finds the trusted certificate that issued a given certificate by calling a supplied reflective
 * lookup method on a trust manager. The lookup result is taken as a TrustAnchor, and that anchor's
 * certificate is returned. Equality and hashing use both the trust manager and the method, so two
 * indexes built from the same pair compare equal.
 */
package app.net.tls

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager
import trustroots.TrustRootIndex

class CustomTrustRootIndex(
    private val trustManager: X509TrustManager,
    private val findByIssuerAndSignatureMethod: Method,
) : TrustRootIndex {
    /**
     * The method is invoked on trustManager with the certificate as its only argument. Its result
     * is cast to TrustAnchor before the anchor's certificate is read.
     */
    override fun findTrustedCert(cert: X509Certificate): X509Certificate? =
        try {
            (
                findByIssuerAndSignatureMethod.invoke(
                    trustManager,
                    cert,
                ) as TrustAnchor
            ).trustedCert
        } catch (e: IllegalAccessException) {
            // A method that cannot be accessed is treated as a broken setup and turned into an
            // AssertionError, not into a "not found" result.
            throw AssertionError("unable to get issues and signature", e)
        } catch (_: InvocationTargetException) {
            // An exception thrown from inside the invoked method is read as "no trusted issuer"
            // and gives null.
            null
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CustomTrustRootIndex) {
            return false
        }
        if (trustManager != other.trustManager) {
            return false
        }
        if (findByIssuerAndSignatureMethod != other.findByIssuerAndSignatureMethod) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = trustManager.hashCode()
        // The usual 31-multiplier combination, built over the same two fields that equals
        // compares, keeps equal objects at equal hash codes.
        result = 31 * result + findByIssuerAndSignatureMethod.hashCode()
        return result
    }

    override fun toString(): String =
        "CustomTrustRootIndex(trustManager=" + trustManager + ", findByIssuerAndSignatureMethod=" + findByIssuerAndSignatureMethod + ")"
}
