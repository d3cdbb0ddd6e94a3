package chat.bipe.core

/**
 * One Pix code found inside a larger piece of text, with where it sits in it.
 */
data class PixCodeMatch (
    /**
     * The byte offset where the code starts, as Swift counts it (UTF-8).
     */
    var start: kotlin.UInt, 
    /**
     * The byte offset where the code ends, so `start..end` is a Swift substring range.
     */
    var end: kotlin.UInt, 
    /**
     * What the code is.
     */
    var code: PixCode
) {
    /**
     * start and end are UTF-8 byte offsets, not Kotlin String indices, which count UTF-16 units.
     */
    companion object
}
