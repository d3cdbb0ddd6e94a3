/*
 * Serializable registry record with a required active flag, legal name and checked month, plus an
 * optional trade name; serializer() returns BipeCnpjRegistryRecordSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

/**
 * Record from the CNPJ registry.
 */
@Serializable
data class BipeCnpjRegistryRecord(
    val active: Boolean,
    val legalName: String,
    val tradeName: String? = null,
    val checkedMonth: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeCnpjRegistryRecord> = BipeCnpjRegistryRecordSerializer
    }
}
