package app.account2

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class BipeLinkProviders(val providers: List<LinkProvider> = emptyList()) {
    /**
     * Ids of enabled providers in list order; empty when none is enabled.
     */
    val enabledProviderIds: List<String>
        get() = providers.filter { it.enabled }.map { it.id }


    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeLinkProviders> = LinkProvidersSerializer

        /** Slot 0 holds the serializer of List<LinkProvider>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<LinkProvider>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(LinkProvider.serializer()) } }
    }
}
