package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeKeptMediaList(val media: List<BipeMediaRef>) {
    /**
     * Prints the whole media list, with each reference shown through its own toString.
     */
    override fun toString(): String = "BipeKeptMediaList(media=$media)"
}
