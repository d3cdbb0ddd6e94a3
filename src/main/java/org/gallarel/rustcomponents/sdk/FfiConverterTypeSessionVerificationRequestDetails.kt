/*
 * Writes a SessionVerificationRequestDetails as its sender profile, flow id, device id, optional
 * device display name and first-seen timestamp, one after another with no separators; read
 * rebuilds it by calling the same converters in the same order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSessionVerificationRequestDetails : FfiConverterRustBuffer<SessionVerificationRequestDetails> {
    override fun read(buf: ByteBuffer): SessionVerificationRequestDetails {
        // The profile comes first through FfiConverterTypeUserProfile, so however many bytes that
        // converter consumes decides where flowId starts.
        return SessionVerificationRequestDetails(
            FfiConverterTypeUserProfile.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterULong.read(buf)
        )
    }

    /**
     * The size is the plain sum of the five field sizes; the timestamp adds whatever
     * FfiConverterULong reports.
     */
    override fun allocationSize(value: SessionVerificationRequestDetails) = (
            FfiConverterTypeUserProfile.allocationSize(value.`senderProfile`) +
            FfiConverterString.allocationSize(value.`flowId`) +
            FfiConverterString.allocationSize(value.`deviceId`) +
            FfiConverterOptionalString.allocationSize(value.`deviceDisplayName`) +
            FfiConverterULong.allocationSize(value.`firstSeenTimestamp`)
    )

    override fun write(value: SessionVerificationRequestDetails, buf: ByteBuffer) {
            FfiConverterTypeUserProfile.write(value.`senderProfile`, buf)
            FfiConverterString.write(value.`flowId`, buf)
            FfiConverterString.write(value.`deviceId`, buf)
            FfiConverterOptionalString.write(value.`deviceDisplayName`, buf)
            FfiConverterULong.write(value.`firstSeenTimestamp`, buf)
    }
}
