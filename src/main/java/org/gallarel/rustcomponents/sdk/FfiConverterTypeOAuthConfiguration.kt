/*
 * Encodes an OAuthConfiguration record field by field. read, allocationSize and write all walk the
 * same seven fields in the same order: client name, redirect URI, client URI, the logo,
 * terms-of-service and policy URIs, then the static registrations map.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeOAuthConfiguration : FfiConverterRustBuffer<OAuthConfiguration> {
    override fun read(buf: ByteBuffer): OAuthConfiguration {
        // Constructor arguments are positional. redirectUri and clientUri are the only required
        // strings, so they use the plain string converter rather than the optional one.
        return OAuthConfiguration(
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterMapStringString.read(buf)
        )
    }

    /**
     * The total is the sum of the field sizes, so it must change whenever a field is added to
     * write.
     */
    override fun allocationSize(value: OAuthConfiguration) = (
            FfiConverterOptionalString.allocationSize(value.`clientName`) +
            FfiConverterString.allocationSize(value.`redirectUri`) +
            FfiConverterString.allocationSize(value.`clientUri`) +
            FfiConverterOptionalString.allocationSize(value.`logoUri`) +
            FfiConverterOptionalString.allocationSize(value.`tosUri`) +
            FfiConverterOptionalString.allocationSize(value.`policyUri`) +
            FfiConverterMapStringString.allocationSize(value.`staticRegistrations`)
    )

    override fun write(value: OAuthConfiguration, buf: ByteBuffer) {
            FfiConverterOptionalString.write(value.`clientName`, buf)
            FfiConverterString.write(value.`redirectUri`, buf)
            FfiConverterString.write(value.`clientUri`, buf)
            FfiConverterOptionalString.write(value.`logoUri`, buf)
            FfiConverterOptionalString.write(value.`tosUri`, buf)
            FfiConverterOptionalString.write(value.`policyUri`, buf)
            FfiConverterMapStringString.write(value.`staticRegistrations`, buf)
    }
}
