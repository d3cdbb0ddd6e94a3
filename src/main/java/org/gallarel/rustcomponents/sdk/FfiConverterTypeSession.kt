/*
 * Serializes a Session record as seven fields in a fixed order: access token, optional refresh
 * token, user id, device id, homeserver URL, optional oauth data and sliding sync version, with no
 * prefix for the record itself.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSession : FfiConverterRustBuffer<Session> {
    override fun read(buf: ByteBuffer): Session {
        // Constructor arguments are positional, so each read here must match write's order;
        // swapping two string reads would silently mix up values such as userId and deviceId,
        // since all are plain strings.
        return Session(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterTypeSlidingSyncVersion.read(buf)
        )
    }

    /**
     * The size is just the sum of the seven field sizes; nothing is added for the record.
     */
    override fun allocationSize(value: Session) = (
            FfiConverterString.allocationSize(value.`accessToken`) +
            FfiConverterOptionalString.allocationSize(value.`refreshToken`) +
            FfiConverterString.allocationSize(value.`userId`) +
            FfiConverterString.allocationSize(value.`deviceId`) +
            FfiConverterString.allocationSize(value.`homeserverUrl`) +
            FfiConverterOptionalString.allocationSize(value.`oauthData`) +
            FfiConverterTypeSlidingSyncVersion.allocationSize(value.`slidingSyncVersion`)
    )

    override fun write(value: Session, buf: ByteBuffer) {
            FfiConverterString.write(value.`accessToken`, buf)
            FfiConverterOptionalString.write(value.`refreshToken`, buf)
            FfiConverterString.write(value.`userId`, buf)
            FfiConverterString.write(value.`deviceId`, buf)
            FfiConverterString.write(value.`homeserverUrl`, buf)
            FfiConverterOptionalString.write(value.`oauthData`, buf)
            FfiConverterTypeSlidingSyncVersion.write(value.`slidingSyncVersion`, buf)
    }
}
