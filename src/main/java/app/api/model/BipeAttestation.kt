/*
 * Holds a challenge string and a list of certificate strings as an immutable value with
 * field-based equality. It is built either from decoded input through the bit-mask constructor or
 * directly from an ArrayList.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

class BipeAttestation {
    public val certificates: List<String>
    public val challenge: String

    public constructor(seen: Int, challenge: String, certificates: List<String>) {
        // Both fields are required
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, BipeAttestationSerializer.descriptor)
        }
        this.certificates = certificates
        this.challenge = challenge
    }

    public constructor(challenge: String, certificates: ArrayList<String>) {
        this.certificates = certificates
        this.challenge = challenge
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BipeAttestation) {
            return false
        }
        if (this.certificates != other.certificates) {
            return false
        }
        if (this.challenge != other.challenge) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return this.certificates.hashCode() * 31 + this.challenge.hashCode()
    }

    override fun toString(): String {
        // Prints only the certificate count, not the challenge or the certificate contents; two
        // certificates print as BipeAttestation(2 certificates).
        return "BipeAttestation(${this.certificates.size} certificates)"
    }

    public companion object {
        /**
         * Under PUBLICATION mode, concurrent first uses may each build a list serializer, and the
         * first value stored is the one kept.
         */
        @JvmField
        public val serializers: Array<Lazy<KSerializer<*>>?> =
            arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(StringSerializer) }, null)
    }
}

typealias Attestation = BipeAttestation
