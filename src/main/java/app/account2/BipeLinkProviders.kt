package app.account2

import kotlinx.serialization.Serializable

@Serializable
internal data class BipeLinkProviders(val providers: List<LinkProvider> = emptyList()) {
    /**
     * Ids of enabled providers in list order; empty when none is enabled.
     */
    val enabledProviderIds: List<String>
        get() = providers.filter { it.enabled }.map { it.id }

}
