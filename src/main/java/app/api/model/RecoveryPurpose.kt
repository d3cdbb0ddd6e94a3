@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createMarkedEnumSerializer

/** What an account recovery is for; on the wire "access" or "pin_reset". */
enum class RecoveryPurpose {
    ACCESS, PIN_RESET;

    companion object {
        private val lazySerializer = lazy(LazyThreadSafetyMode.PUBLICATION) {
            createMarkedEnumSerializer("chat.bipe.shared.api.BipeRecoveryPurpose", entries.toTypedArray(), arrayOf("access", "pin_reset"), arrayOfNulls(2))
        }

        fun serializer(): KSerializer<RecoveryPurpose> = lazySerializer.value
    }
}

/** Where a recovery stands; on the wire "waiting", "completed", "cancelled" or "expired". */
enum class RecoveryState2 {
    WAITING, COMPLETED, CANCELLED, EXPIRED;

    companion object {
        private val lazySerializer = lazy(LazyThreadSafetyMode.PUBLICATION) {
            createMarkedEnumSerializer("chat.bipe.shared.api.BipeRecoveryState", entries.toTypedArray(), arrayOf("waiting", "completed", "cancelled", "expired"), arrayOfNulls(4))
        }

        fun serializer(): KSerializer<RecoveryState2> = lazySerializer.value
    }
}
