@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createMarkedEnumSerializer

/** A provider an account can be linked to; on the wire "google" or "apple". */
enum class LinkProvider {
    GOOGLE, APPLE;

    /** The provider's wire name, also its row's list key. */
    val id: String get() = name.lowercase()

    companion object {
        private val lazySerializer = lazy(LazyThreadSafetyMode.PUBLICATION) {
            createMarkedEnumSerializer("chat.bipe.shared.account.LinkProvider", entries.toTypedArray(), arrayOf("google", "apple"), arrayOfNulls(2))
        }

        fun serializer(): KSerializer<LinkProvider> = lazySerializer.value
    }
}

/** Whether a link [provider] can be reached natively and on the web. */
internal data class LinkProviderPaths(val provider: LinkProvider, val native: Boolean = false, val web: Boolean = false) {
    companion object {
        fun serializer(): KSerializer<LinkProviderPaths> = LinkProviderPathsSerializer

        val serializers: Array<Lazy<KSerializer<*>>> = arrayOf(lazy { LinkProvider.serializer() })
    }
}

/** The device's discovery setting: whether others may find the account by phone number. */
internal data class DeviceSettingsRequest(val byPhone: Boolean) {
    companion object {
        fun serializer(): KSerializer<DeviceSettingsRequest> = DiscoverySettingsSerializer
    }
}

/** What happened to an account's link to a provider; on the wire "linked" or "unlinked". */
enum class LinkChange {
    LINKED, UNLINKED;

    companion object {
        private val lazySerializer = lazy(LazyThreadSafetyMode.PUBLICATION) {
            createMarkedEnumSerializer("chat.bipe.shared.account.LinkChange", entries.toTypedArray(), arrayOf("linked", "unlinked"), arrayOfNulls(2))
        }

        fun serializer(): KSerializer<LinkChange> = lazySerializer.value
    }
}
