/*
 * Three-constant enum whose names PixMarkState repeats, with ISSUED added in front.
 */
package chat.bipe.core

enum class PixMark {
SENT,
RECEIVED,
NOT_RECEIVED;

companion object
}
