/*
 * Serializes PasswordStrengthEstimate as its five fields in a fixed order: ranking, guesses,
 * score, normalScore and an optional feedback. The size is the sum of each field converter's size,
 * and read consumes the fields in exactly the order write emits them.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypePasswordStrengthEstimate: FfiConverterRustBuffer<PasswordStrengthEstimate> {
    override fun read(buf: ByteBuffer): PasswordStrengthEstimate {
        return PasswordStrengthEstimate(
            FfiConverterTypePasswordStrengthRanking.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterOptionalTypePasswordStrengthFeedback.read(buf),
        )
    }

    override fun allocationSize(value: PasswordStrengthEstimate): ULong {
        return (
            FfiConverterTypePasswordStrengthRanking.allocationSize(value.ranking)
            + FfiConverterULong.allocationSize(value.guesses)
            + FfiConverterDouble.allocationSize(value.score)
            + FfiConverterDouble.allocationSize(value.normalScore)
            + FfiConverterOptionalTypePasswordStrengthFeedback.allocationSize(value.feedback)
        )
    }

    override fun write(value: PasswordStrengthEstimate, buf: ByteBuffer) {
        FfiConverterTypePasswordStrengthRanking.write(value.ranking, buf)
        FfiConverterULong.write(value.guesses, buf)
        // score and normalScore use the same converter and sit next to each other. Swapping these
        // two lines in only write or only read would silently exchange their values rather than
        // fail.
        FfiConverterDouble.write(value.score, buf)
        FfiConverterDouble.write(value.normalScore, buf)
        FfiConverterOptionalTypePasswordStrengthFeedback.write(value.feedback, buf)
    }
}
