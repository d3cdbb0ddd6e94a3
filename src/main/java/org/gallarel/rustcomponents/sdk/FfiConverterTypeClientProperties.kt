/*
 * Serializes ClientProperties into a ByteBuffer and back as three consecutive fields: a required
 * clientId string, then optional languageTag and theme strings.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeClientProperties: FfiConverterRustBuffer<ClientProperties> {
    override fun read(buf: ByteBuffer): ClientProperties {
        return ClientProperties(
            clientId = FfiConverterString.read(buf),
            languageTag = FfiConverterOptionalString.read(buf),
            theme = FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Sums the sizes of the same three fields that write emits, so a buffer sized with it fits the
     * record exactly.
     */
    override fun allocationSize(value: ClientProperties) = (
            FfiConverterString.allocationSize(value.clientId)
                    + FfiConverterOptionalString.allocationSize(value.languageTag)
                    + FfiConverterOptionalString.allocationSize(value.theme)
            )

    override fun write(value: ClientProperties, buf: ByteBuffer) {
        FfiConverterString.write(value.clientId, buf)
        FfiConverterOptionalString.write(value.languageTag, buf)
        FfiConverterOptionalString.write(value.theme, buf)
    }
}
