package encoding

import java.util.Base64

/** Keys made from bytes: the same bytes always give the same key, in URL-safe base64 without padding. */
object ByteEncoding {
    fun encodeKey(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
}
