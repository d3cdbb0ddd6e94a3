/*
 * Enum with exactly two invite slot states, PENDING and EXPIRED.
 */
package chat.bipe.core

enum class InviteSlotKind {
    PENDING, EXPIRED;
    companion object {}
}
