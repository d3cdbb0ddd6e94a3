package chat.bipe.core

/**
 * What is wrong with a PIN the user means to set.
 */
enum class PinProblem {
    /**
     * Reordering entries changes the ordinals and the compareTo order of any sorted problems.
     */
    NOT_DIGITS,
    WRONG_LENGTH,
    REPEATED_DIGIT,
    SEQUENCE,
    DATE;
    companion object
}
