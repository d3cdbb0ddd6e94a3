/*
 * Serializes BadgeClaims as its 22 fields laid end to end, each handled by the converter for that
 * field's type. read consumes the fields in one fixed order and passes them positionally to the
 * constructor. allocationSize sums the per-field sizes, and write emits the fields in the same
 * order as read. All three members must therefore list the fields identically, and nothing but
 * each converter's own encoding marks where one field ends.
 */
package chat.bipe.core

import java.nio.ByteBuffer

/**
 * If a field is added, removed or moved in one member but not the others, every later field
 * decodes from the wrong bytes.
 */
object FfiConverterTypeBadgeClaims: FfiConverterRustBuffer<BadgeClaims> {
    override fun read(buf: ByteBuffer): BadgeClaims {
        // Kotlin evaluates these arguments left to right and each read advances buf's position, so
        // their order is the wire order. It must also match BadgeClaims' constructor parameter
        // order. For example, iss is the seventeenth value, a required string sitting between the
        // optional cvmJson and country.
        return BadgeClaims(
            FfiConverterString.read(buf),
            FfiConverterTypeBadgeLevel.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeBadgeCnpjMethod.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * This must equal what write emits, with one term per field written. A buffer sized from a
     * total that is too small would overflow during write.
     */
    override fun allocationSize(value: BadgeClaims) = (
            FfiConverterString.allocationSize(value.`sub`) +
                    FfiConverterTypeBadgeLevel.allocationSize(value.`level`) +
                    FfiConverterString.allocationSize(value.`name`) +
                    FfiConverterString.allocationSize(value.`msk`) +
                    FfiConverterLong.allocationSize(value.`iat`) +
                    FfiConverterLong.allocationSize(value.`exp`) +
                    FfiConverterOptionalString.allocationSize(value.`cnpj`) +
                    FfiConverterOptionalString.allocationSize(value.`legalName`) +
                    FfiConverterOptionalString.allocationSize(value.`tradeName`) +
                    FfiConverterOptionalTypeBadgeCnpjMethod.allocationSize(value.`method`) +
                    FfiConverterOptionalString.allocationSize(value.`checkedMonth`) +
                    FfiConverterOptionalString.allocationSize(value.`mark`) +
                    FfiConverterOptionalString.allocationSize(value.`brand`) +
                    FfiConverterOptionalString.allocationSize(value.`label`) +
                    FfiConverterSequenceString.allocationSize(value.`domains`) +
                    FfiConverterOptionalString.allocationSize(value.`cvmJson`) +
                    FfiConverterString.allocationSize(value.`iss`) +
                    FfiConverterOptionalString.allocationSize(value.`country`) +
                    FfiConverterOptionalString.allocationSize(value.`scheme`) +
                    FfiConverterOptionalString.allocationSize(value.`assurance`) +
                    FfiConverterOptionalString.allocationSize(value.`orgId`) +
                    FfiConverterOptionalString.allocationSize(value.`extJson`)
            )

    /**
     * Null optional values are handed to the optional converters rather than skipped here, so
     * every field keeps its fixed position in the sequence.
     */
    override fun write(value: BadgeClaims, buf: ByteBuffer) {
        FfiConverterString.write(value.`sub`, buf)
        FfiConverterTypeBadgeLevel.write(value.`level`, buf)
        FfiConverterString.write(value.`name`, buf)
        FfiConverterString.write(value.`msk`, buf)
        FfiConverterLong.write(value.`iat`, buf)
        FfiConverterLong.write(value.`exp`, buf)
        FfiConverterOptionalString.write(value.`cnpj`, buf)
        FfiConverterOptionalString.write(value.`legalName`, buf)
        FfiConverterOptionalString.write(value.`tradeName`, buf)
        FfiConverterOptionalTypeBadgeCnpjMethod.write(value.`method`, buf)
        FfiConverterOptionalString.write(value.`checkedMonth`, buf)
        FfiConverterOptionalString.write(value.`mark`, buf)
        FfiConverterOptionalString.write(value.`brand`, buf)
        FfiConverterOptionalString.write(value.`label`, buf)
        // domains is the only list-valued field and goes through the sequence converter instead of
        // the string converters.
        FfiConverterSequenceString.write(value.`domains`, buf)
        FfiConverterOptionalString.write(value.`cvmJson`, buf)
        FfiConverterString.write(value.`iss`, buf)
        FfiConverterOptionalString.write(value.`country`, buf)
        FfiConverterOptionalString.write(value.`scheme`, buf)
        FfiConverterOptionalString.write(value.`assurance`, buf)
        FfiConverterOptionalString.write(value.`orgId`, buf)
        FfiConverterOptionalString.write(value.`extJson`, buf)
    }
}
