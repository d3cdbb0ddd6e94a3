/*
 * An operator is either VALID or REMOVED, with no third state.
 */
package chat.bipe.core

enum class OperatorState {
    VALID,
    REMOVED;
    companion object
}
