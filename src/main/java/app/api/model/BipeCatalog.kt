package app.api.model

import kotlinx.serialization.Serializable

/**
 * The members sit under the items key. An empty list decodes to an empty catalog.
 */
@Serializable
public data class BipeCatalog(val items: List<BipeMember>)
