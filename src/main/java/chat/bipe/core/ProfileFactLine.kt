/*
 * Mutable data class tying a ProfileFact to a UInt count that may be null and a Long atMs value.
 */
package chat.bipe.core

data class ProfileFactLine(var fact: ProfileFact, var count: UInt?, var atMs: Long) {
companion object
}
