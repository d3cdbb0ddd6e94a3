package app.settings

import kotlinx.serialization.Serializable

/** A single component in the licence listing. */
@Serializable
data class BipeLicensedComponent(
    @JvmField val name: String,
    @JvmField val licence: String,
    val text: String? = null,
)
