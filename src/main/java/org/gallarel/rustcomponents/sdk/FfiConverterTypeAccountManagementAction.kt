/*
 * Encodes AccountManagementAction as a 4-byte variant tag, 1 to 6 in the order given here,
 * followed by a string only for SessionView and SessionEnd. read, allocationSize and write must
 * use the same tag for each variant.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeAccountManagementAction : FfiConverterRustBuffer<AccountManagementAction> {
    override fun read(buf: ByteBuffer): AccountManagementAction {
        // Any tag outside 1 to 6, including 0, throws RuntimeException rather than returning a
        // default.
        return when (buf.getInt()) {
            1 -> AccountManagementAction.Profile
            2 -> AccountManagementAction.SessionsList
            // Tags 3 and 4 carry a deviceId string, which is read right after the tag.
            3 -> AccountManagementAction.SessionView(
                FfiConverterString.read(buf),
            )
            4 -> AccountManagementAction.SessionEnd(
                FfiConverterString.read(buf),
            )
            5 -> AccountManagementAction.AccountDeactivate
            6 -> AccountManagementAction.CrossSigningReset
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For example, Profile needs 4 bytes, while SessionView adds the string estimate of 4 plus 3
     * per char. A 5-char deviceId therefore gives 4 + 4 + 15 = 23.
     */
    override fun allocationSize(value: AccountManagementAction) = when (value) {
            is AccountManagementAction.Profile -> 4UL
            is AccountManagementAction.SessionsList -> 4UL
            is AccountManagementAction.SessionView -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`deviceId`)
            )
            is AccountManagementAction.SessionEnd -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`deviceId`)
            )
            is AccountManagementAction.AccountDeactivate -> 4UL
            is AccountManagementAction.CrossSigningReset -> 4UL
    }

    override fun write(value: AccountManagementAction, buf: ByteBuffer) {
        // Each branch writes the tag that read maps back to the same variant, then any fields in
        // the order read expects.
        when (value) {
            is AccountManagementAction.Profile -> {
                buf.putInt(1)
                Unit
            }
            is AccountManagementAction.SessionsList -> {
                buf.putInt(2)
                Unit
            }
            is AccountManagementAction.SessionView -> {
                buf.putInt(3)
                // This writes a 4-byte byte count and then the UTF-8 bytes, so the bytes actually
                // used can fall below the allocationSize estimate.
                FfiConverterString.write(value.`deviceId`, buf)
                Unit
            }
            is AccountManagementAction.SessionEnd -> {
                buf.putInt(4)
                FfiConverterString.write(value.`deviceId`, buf)
                Unit
            }
            is AccountManagementAction.AccountDeactivate -> {
                buf.putInt(5)
                Unit
            }
            is AccountManagementAction.CrossSigningReset -> {
                buf.putInt(6)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
