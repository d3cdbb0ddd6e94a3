/*
 * Enum with three outcomes, VALID, BAD_CRC and MALFORMED, plus an empty companion object that
 * extensions can attach to.
 */
package chat.bipe.core

enum class PixCodeStatus {
VALID,
BAD_CRC,
MALFORMED;

companion object
}
