package app.timeline

/** Formats a string key with its arguments through [strings]. */
class FormatArgsLambda(
    private val strings: ChatStrings,
    private val kind: Int,
) : (String, List<Any?>) -> String {
    /**
     * Both kinds format the same way. The cast throws if format returns something that isn't a
     * String.
     */
    override fun invoke(key: String, args: List<Any?>): String = when (kind) {
        0 -> strings.format(ChatUi.stringKey(key), args) as String
        else -> strings.format(ChatUi.stringKey(key), args) as String
    }
}
