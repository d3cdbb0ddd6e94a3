package chat.bipe.core

/**
 * What to do with a signed PDF that has just arrived.
 */
enum class GovbrIncoming {
    /**
     * Declaration order sets each ordinal; reordering entries changes ordinal and compareTo.
     */
    UPLOAD,
    NO_OPEN_VERIFICATION,
    IGNORE,
    NOT_SIGNED;

    companion object
}
