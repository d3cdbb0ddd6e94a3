@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.createMarkedEnumSerializer

/** The account's reach tier with its budget and how much of it is used. */
@Serializable
data class BipeReachStatus(
    val tier: BipeReachTier,
    val budget: Int,
    val used: Int,
    /** When the budget resets, if reported. */
    @Serializable(with = InstantSerializer::class)
    val resetsAt: Instant? = null,
    val raiseBy: BipeRaiseOption? = null,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeReachStatus> = BipeReachStatusSerializer

        /** Slot 0 is the tier's serializer and slot 4 the raise option's. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<Any?>>> = arrayOf(
            lazySerializer { BipeReachTier.serializer() }, lazySerializer { Int.serializer() }, lazySerializer { Int.serializer() },
            lazySerializer { InstantSerializer }, lazySerializer { BipeRaiseOption.serializer() },
        )
    }

    /** The deserializer's constructor: bit i of [seen] is set when element i was read. */
    internal constructor(seen: Int, tier: BipeReachTier?, budget: Int, used: Int, resetsAt: Instant?, raiseBy: BipeRaiseOption?) : this(
        requireSeen(seen, 0, BipeReachStatusSerializer.descriptor, tier) as BipeReachTier,
        requireSeen(seen, 1, BipeReachStatusSerializer.descriptor, budget) as Int,
        requireSeen(seen, 2, BipeReachStatusSerializer.descriptor, used) as Int,
        resetsAt, raiseBy,
    )
}

/** The reach tier of an account. */
enum class BipeReachTier {
    UNATTESTED, NEW, NORMAL, VERIFIED, COMPANY, SLOWED;

    companion object {
        @JvmField
        val lazySerializer: Lazy<kotlinx.serialization.KSerializer<BipeReachTier>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            createMarkedEnumSerializer("chat.bipe.shared.api.BipeReachStatus.Tier", entries.toTypedArray(), arrayOf("unattested", "new", "normal", "verified", "company", "slowed"), arrayOfNulls(6))
        }

        fun serializer(): kotlinx.serialization.KSerializer<BipeReachTier> = lazySerializer.value
    }
}

/** How the account can raise its reach: by verifying, or by waiting. */
enum class BipeRaiseOption {
    VERIFY, WAIT;

    companion object {
        @JvmField
        val lazySerializer: Lazy<kotlinx.serialization.KSerializer<BipeRaiseOption>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            createMarkedEnumSerializer("chat.bipe.shared.api.BipeReachStatus.RaiseBy", entries.toTypedArray(), arrayOf("verify", "wait"), arrayOfNulls(2))
        }

        fun serializer(): kotlinx.serialization.KSerializer<BipeRaiseOption> = lazySerializer.value
    }
}
