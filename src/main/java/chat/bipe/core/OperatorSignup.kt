/*
 * The three signup modes an operator can have: open, by invite, or closed.
 */
package chat.bipe.core

enum class OperatorSignup {
    OPEN,
    INVITE,
    CLOSED;
    companion object
}
