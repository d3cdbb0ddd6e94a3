package uniffi.ruma_events

import java.nio.ByteBuffer

public object FfiConverterTypeGlobalAccountDataEventType : FfiConverterRustBuffer<GlobalAccountDataEventType>{
    override fun read(buf: ByteBuffer): GlobalAccountDataEventType {
        // Tags run 1 to 13 and must stay in step with write; a new variant needs a new number in
        // read, write and allocationSize alike.
        return when(buf.getInt()) {
            1 -> GlobalAccountDataEventType.Direct
            2 -> GlobalAccountDataEventType.IdentityServer
            3 -> GlobalAccountDataEventType.InvitePermissionConfig
            4 -> GlobalAccountDataEventType.IgnoredUserList
            5 -> GlobalAccountDataEventType.ImagePackRooms
            6 -> GlobalAccountDataEventType.PushRules
            7 -> GlobalAccountDataEventType.SecretStorageDefaultKey
            // SecretStorageKey carries a plain String: a 4-byte byte-length prefix then UTF-8
            // bytes.
            8 -> GlobalAccountDataEventType.SecretStorageKey(
                FfiConverterString.read(buf),
                )
            9 -> GlobalAccountDataEventType.MediaPreviewConfig
            10 -> GlobalAccountDataEventType.UnstableMediaPreviewConfig
            11 -> GlobalAccountDataEventType.RecentEmoji
            12 -> GlobalAccountDataEventType.KeyBackup
            // Custom is tag 13 and carries a PrivateString; all other variants except
            // SecretStorageKey are the tag alone.
            13 -> GlobalAccountDataEventType.Custom(
                FfiConverterTypePrivateString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Gives an upper bound, not the exact size, since the String field budgets 3 bytes per char.
     * SecretStorageKey("abc") budgets 4+4+9=17 bytes while write puts out 4+4+3=11.
     */
    override fun allocationSize(value: GlobalAccountDataEventType) = when(value) {
        is GlobalAccountDataEventType.Direct -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is GlobalAccountDataEventType.IdentityServer -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is GlobalAccountDataEventType.InvitePermissionConfig -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is GlobalAccountDataEventType.IgnoredUserList -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is GlobalAccountDataEventType.ImagePackRooms -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is GlobalAccountDataEventType.PushRules -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is GlobalAccountDataEventType.SecretStorageDefaultKey -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is GlobalAccountDataEventType.SecretStorageKey -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        is GlobalAccountDataEventType.MediaPreviewConfig -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is GlobalAccountDataEventType.UnstableMediaPreviewConfig -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is GlobalAccountDataEventType.RecentEmoji -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is GlobalAccountDataEventType.KeyBackup -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is GlobalAccountDataEventType.Custom -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
                + FfiConverterTypePrivateString.allocationSize(value.v1)
            )
    }

    /**
     * The tag always comes first, then any field; read relies on this order.
     */
    override fun write(value: GlobalAccountDataEventType, buf: ByteBuffer) {
        when(value) {
            is GlobalAccountDataEventType.Direct -> {
                buf.putInt(1)
                Unit
            }
            is GlobalAccountDataEventType.IdentityServer -> {
                buf.putInt(2)
                Unit
            }
            is GlobalAccountDataEventType.InvitePermissionConfig -> {
                buf.putInt(3)
                Unit
            }
            is GlobalAccountDataEventType.IgnoredUserList -> {
                buf.putInt(4)
                Unit
            }
            is GlobalAccountDataEventType.ImagePackRooms -> {
                buf.putInt(5)
                Unit
            }
            is GlobalAccountDataEventType.PushRules -> {
                buf.putInt(6)
                Unit
            }
            is GlobalAccountDataEventType.SecretStorageDefaultKey -> {
                buf.putInt(7)
                Unit
            }
            is GlobalAccountDataEventType.SecretStorageKey -> {
                buf.putInt(8)
                // The same converter as read so both sides agree on the length prefix.
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is GlobalAccountDataEventType.MediaPreviewConfig -> {
                buf.putInt(9)
                Unit
            }
            is GlobalAccountDataEventType.UnstableMediaPreviewConfig -> {
                buf.putInt(10)
                Unit
            }
            is GlobalAccountDataEventType.RecentEmoji -> {
                buf.putInt(11)
                Unit
            }
            is GlobalAccountDataEventType.KeyBackup -> {
                buf.putInt(12)
                Unit
            }
            is GlobalAccountDataEventType.Custom -> {
                buf.putInt(13)
                FfiConverterTypePrivateString.write(value.v1, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
