/*
 * Carries a required status plus optional domains, cnpj, reason, registry record, challenge and
 * reserved names, with value equality over all seven properties. Serialization goes through
 * BipeBusinessClaimSerializer, which the companion returns. The companion's serializers array
 * supplies one lazily built child serializer per property, in constructor order. BusinessClaim is
 * an alias for the same class.
 */
package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
public class BipeBusinessClaim(
    public val status: String,
    public val domains: List<BipeBusinessDomain> = emptyList(),
    public val cnpj: String? = null,
    public val reason: String? = null,
    public val registry: BipeCnpjRegistryRecord? = null,
    public val challenge: String? = null,
    public val reservedNames: List<String> = emptyList(),
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeBusinessClaim> = BipeBusinessClaimSerializer

        /** The child serializers, one per element in the descriptor's order. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<Any?>>> = arrayOf(
            lazySerializer { String.serializer() },
            lazySerializer { kotlinx.serialization.builtins.ListSerializer(BipeBusinessDomain.serializer()) },
            lazySerializer { String.serializer() },
            lazySerializer { String.serializer() },
            lazySerializer { BipeCnpjRegistryRecord.serializer() },
            lazySerializer { String.serializer() },
            lazySerializer { kotlinx.serialization.builtins.ListSerializer(String.serializer()) },
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BipeBusinessClaim) return false
        // Lists compare element by element, so two claims with the same domains in a different
        // order are not equal.
        return status == other.status &&
            domains == other.domains &&
            cnpj == other.cnpj &&
            reason == other.reason &&
            registry == other.registry &&
            challenge == other.challenge &&
            reservedNames == other.reservedNames
    }

    /**
     * Folds each property into the running value as 31 * result + hash, in declaration order.
     * Nullable properties use Kotlin's Any?.hashCode(), which gives 0 for null, so a claim with
     * only status set still hashes without error.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + domains.hashCode()
        result = 31 * result + cnpj.hashCode()
        result = 31 * result + reason.hashCode()
        result = 31 * result + registry.hashCode()
        result = 31 * result + challenge.hashCode()
        result = 31 * result + reservedNames.hashCode()
        return result
    }

    override fun toString(): String =
        "BipeBusinessClaim(status=$status, domains=$domains, cnpj=$cnpj, reason=$reason, registry=$registry, challenge=$challenge, reservedNames=$reservedNames)"

}

typealias BusinessClaim = BipeBusinessClaim
