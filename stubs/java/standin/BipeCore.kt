/*
 * Stand-in for bipe_core, the app's own rules in Rust behind chat.bipe.core (see NativeStandIn):
 * each rule is written from its callers in the app, its name and the comments around it.
 */
package standin

import chat.bipe.core.FfiConverter
import chat.bipe.core.FfiConverterOptionalString
import java.nio.ByteBuffer

internal object BipeCore {
    private fun <T> FfiConverter<T, *>.arg(value: Any?): T = read(ByteBuffer.wrap(NativeStandIn.take(value)))

    private fun <T> FfiConverter<T, *>.ret(value: T): Buf.ByValue =
        NativeStandIn.buffer(allocationSize(value).toLong()) { write(value, it) }

    private fun str(value: Any?) = String(NativeStandIn.take(value), Charsets.UTF_8)

    private fun text(value: String) = NativeStandIn.buffer(value.toByteArray())

    private fun fn(name: String, impl: Impl) = "uniffi_bipe_core_fn_func_$name" to impl

    val functions: Map<String, Impl> = mapOf(
        fn("compare_app_versions") { a -> compareAppVersions(str(a[0]), str(a[1])) },
        fn("extract_invite_code") { a -> FfiConverterOptionalString.ret(extractInviteCode(str(a[0]))) },
    )

    /** Compares dotted versions part by part as numbers ("1.10" after "1.9"); a missing part is 0. */
    fun compareAppVersions(a: String, b: String): Int {
        val left = a.trim().removePrefix("v").split('.', '-', '+')
        val right = b.trim().removePrefix("v").split('.', '-', '+')
        for (i in 0 until maxOf(left.size, right.size)) {
            val x = left.getOrNull(i)?.toLongOrNull() ?: 0
            val y = right.getOrNull(i)?.toLongOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }

    /**
     * An invite code is 12 letters or digits, shown as XXXX-XXXX-XXXX. It is looked for in each
     * piece of the text between URL delimiters (a typed code, a link, a referrer), dashes and
     * spaces aside; the first that is one comes back upper-cased and grouped.
     */
    fun extractInviteCode(text: String): String? = text.split('/', '?', '#', '&', '=').firstNotNullOfOrNull { piece ->
        val code = piece.filterNot { it == '-' || it.isWhitespace() }.uppercase()
        if (code.length == 12 && code.all { it in 'A'..'Z' || it in '0'..'9' }) code.chunked(4).joinToString("-") else null
    }
}
