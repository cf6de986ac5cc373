/*
 * Looks up a certificate's trust anchor by reflectively calling the given method on an
 * X509TrustManager and returns that anchor's trusted certificate; equality, hash and toString
 * cover both the manager and the method.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

class CustomTrustRootIndex(
    val trustManager: X509TrustManager,
    val findByIssuerAndSignatureMethod: Method
) : TrustRootIndex {
    override fun findTrustAnchor(cert: X509Certificate): X509Certificate? {
        try {
            // The method gets cert as its only argument, and its result is cast to TrustAnchor.
            val trustAnchor =
                findByIssuerAndSignatureMethod.invoke(trustManager, cert) as TrustAnchor
            return trustAnchor.trustedCert
        } catch (e: IllegalAccessException) {
            throw AssertionError("unable to get issues and signature", e)
        } catch (e: InvocationTargetException) {
            return null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is CustomTrustRootIndex &&
                other.trustManager == trustManager &&
                other.findByIssuerAndSignatureMethod == findByIssuerAndSignatureMethod
    }

    override fun hashCode(): Int {
        return 31 * trustManager.hashCode() + findByIssuerAndSignatureMethod.hashCode()
    }

    override fun toString(): String =
        "CustomTrustRootIndex(trustManager=$trustManager, findByIssuerAndSignatureMethod=$findByIssuerAndSignatureMethod)"
}
