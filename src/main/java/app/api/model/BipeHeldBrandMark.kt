/*
 * Serializable brand-mark record with id, brand, name, label and grant time, plus the short alias
 * HeldBrandMark; its companion hands out BipeHeldBrandMarkSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeHeldBrandMark(
    val id: String,
    val brand: String,
    val brandName: String,
    val label: String,
    val grantedAt: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeHeldBrandMark> = BipeHeldBrandMarkSerializer
    }
}

typealias HeldBrandMark = BipeHeldBrandMark
