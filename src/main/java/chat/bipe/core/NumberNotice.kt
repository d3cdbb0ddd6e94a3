/*
 * Enum with exactly two constants, OUT and IN, and an empty companion object.
 */
package chat.bipe.core

enum class NumberNotice {
    OUT, IN;

    companion object {}
}
