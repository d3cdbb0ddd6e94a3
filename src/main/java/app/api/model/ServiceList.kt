package app.api.model

import kotlinx.serialization.Serializable

/**
 * The single property has no default, so services must be present.
 */
@Serializable
public data class ServiceList(
    val services: List<Service>,
)
