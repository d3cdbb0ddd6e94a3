package chat.bipe.core

/** The two kinds of list. */
enum class ListType {
    /**
     * With only two constants, a when covering both needs no else.
     */
    OPERATORS, ISSUERS;

    companion object {}
}
