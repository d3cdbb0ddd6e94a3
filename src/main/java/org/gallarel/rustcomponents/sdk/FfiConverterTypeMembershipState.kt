package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterTypeMembershipState: FfiConverterRustBuffer<MembershipState> {
    override fun read(buf: ByteBuffer): MembershipState {
        // Tags 1 to 6 must match write(). Only Custom carries a payload, a string that follows its
        // tag.
        return when(buf.int) {
            1 -> MembershipState.Ban
            2 -> MembershipState.Invite
            3 -> MembershipState.Join
            4 -> MembershipState.Knock
            5 -> MembershipState.Leave
            6 -> MembershipState.Custom(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Unit variants need only the 4-byte tag. Custom needs 4 bytes plus whatever
     * FfiConverterString reports for its value.
     */
    override fun allocationSize(value: MembershipState): ULong {
        return when(value) {
            is MembershipState.Ban -> (
                    // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                    )
            is MembershipState.Invite -> (
                    // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                    )
            is MembershipState.Join -> (
                    // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                    )
            is MembershipState.Knock -> (
                    // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                    )
            is MembershipState.Leave -> (
                    // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                    )
            is MembershipState.Custom -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                        4UL
                                + FfiConverterString.allocationSize(value.value)
                        )
            }
        }
    }

    override fun write(value: MembershipState, buf: ByteBuffer) {
        when(value) {
            is MembershipState.Ban -> {
                buf.putInt(1)
                Unit
            }
            is MembershipState.Invite -> {
                buf.putInt(2)
                Unit
            }
            is MembershipState.Join -> {
                buf.putInt(3)
                Unit
            }
            is MembershipState.Knock -> {
                buf.putInt(4)
                Unit
            }
            is MembershipState.Leave -> {
                buf.putInt(5)
                Unit
            }
            is MembershipState.Custom -> {
                // The tag comes before the string, the order read() consumes them in.
                buf.putInt(6)
                FfiConverterString.write(value.value, buf)
                Unit
            }
        }
    }
}
