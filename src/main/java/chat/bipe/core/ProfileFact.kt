/*
 * Five-constant enum of profile facts, with an empty companion object that extensions can attach
 * to.
 */
package chat.bipe.core

enum class ProfileFact {
CREATED,
PHOTO,
NAME,
NUMBER_OUT,
NUMBER_IN;

companion object
}
