/*
 * Two warning kinds for a relationship name: mismatch or confirm.
 */
package chat.bipe.core

enum class RelationshipNameWarning {
    MISMATCH,
    CONFIRM,
    ;

    companion object
}
