/*
 * Five problems a profile name or bio can raise.
 */
package chat.bipe.core

enum class ProfileProblem {
    NAME_EMPTY,
    NAME_TOO_LONG,
    NAME_RESERVED,
    BIO_TOO_LONG,
    BIO_TOO_MANY_LINES,
    ;

    companion object
}
