package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeReplyByResult : FfiConverterRustBuffer<ReplyByResult>{
    override fun read(buf: ByteBuffer): ReplyByResult {
        // Tag 1 is Show, carrying a ReplyBy. Tag 2 is Hide, carrying only a reason string. Unknown
        // tags throw rather than guess a variant.
        return when(buf.getInt()) {
            1 -> ReplyByResult.Show(
                    FfiConverterTypeReplyBy.read(buf),
            )
            2 -> ReplyByResult.Hide(
                    FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: ReplyByResult) = when(value) {
        is ReplyByResult.Show -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeReplyBy.allocationSize(value.replyBy)
        )
        is ReplyByResult.Hide -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.reason)
        )
    }

    /**
     * The tag numbers written here must equal the ones read checks. Changing only one side breaks
     * decoding of every value passed across.
     */
    override fun write(value: ReplyByResult, buf: ByteBuffer){
        when(value) {
            is ReplyByResult.Show -> {
                buf.putInt(1)
                FfiConverterTypeReplyBy.write(value.replyBy, buf)
                Unit
            }
            is ReplyByResult.Hide -> {
                buf.putInt(2)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
        }.let {  }
    }
}
