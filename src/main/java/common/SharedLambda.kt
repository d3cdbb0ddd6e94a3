package common

/** A word of a search query as the search service takes it (kind 26): "word*", which matches the words that start with it. */
class SharedLambda(private val kind: Int) : (String) -> CharSequence {
    override fun invoke(word: String): CharSequence = "$word*"
}
