/*
 * Four-state enum made of PixMark's three values plus ISSUED, which is declared first and so has
 * ordinal 0.
 */
package chat.bipe.core

enum class PixMarkState {
ISSUED,
SENT,
RECEIVED,
NOT_RECEIVED;

companion object
}
