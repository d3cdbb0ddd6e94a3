/*
 * Converts an OAuthCrossSigningResetInfo, whose only field is the approval URL string, to and from
 * a buffer. Its size and encoding are exactly those of that one string.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeOAuthCrossSigningResetInfo : FfiConverterRustBuffer<OAuthCrossSigningResetInfo> {
    override fun read(buf: ByteBuffer): OAuthCrossSigningResetInfo {
        return OAuthCrossSigningResetInfo(
            FfiConverterString.read(buf)
        )
    }

    override fun allocationSize(value: OAuthCrossSigningResetInfo) = (
            FfiConverterString.allocationSize(value.`approvalUrl`)
    )

    override fun write(value: OAuthCrossSigningResetInfo, buf: ByteBuffer) {
            FfiConverterString.write(value.`approvalUrl`, buf)
    }
}
