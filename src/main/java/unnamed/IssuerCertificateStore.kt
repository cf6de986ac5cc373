package unnamed

import java.security.cert.X509Certificate
import java.util.LinkedHashSet

import javax.security.auth.x500.X500Principal

public class IssuerCertificateStore(vararg certificates: X509Certificate) : IssuerLookup {
    /**
     * The certificates grouped by their subject. The certificates in each
     * subset are in no particular order.
     */
    val certificatesByIssuer = linkedMapOf<X500Principal, LinkedHashSet<X509Certificate>>()
    init {
        for (certificate in certificates) {
            // Keyed by subject, so a certificate's issuer principal finds its candidate signers
            // directly.
            certificatesByIssuer.getOrPut(certificate.subjectX500Principal) { linkedSetOf() }.add(certificate)
        }
    }
    override fun findIssuer(certificate: X509Certificate): X509Certificate? {
        // Find a certificate whose public key validates the signature on this certificate.
        val principal = certificate.issuerX500Principal
        // With no certificate carrying a matching subject, there is no issuer.
        val rootCandidates = certificatesByIssuer[principal] ?: return null
        for (rootCandidate in rootCandidates) {
            // Any verification failure skips the candidate. The first candidate that verifies, in
            // insertion order, is returned.
            try {
                certificate.verify(rootCandidate.publicKey)
                return rootCandidate
            } catch (_: Exception) {
            }
        }

        return null
    }
    /**
     * Two stores are equal when they hold the same certificates grouped the same way.
     */
    override fun equals(other: Any?) = other === this || other is IssuerCertificateStore && certificatesByIssuer == other.certificatesByIssuer
    override fun hashCode() = certificatesByIssuer.hashCode()
}
