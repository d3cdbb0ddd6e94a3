/*
 * Holds an optional creation time and four string lists of name, photo and number changes.
 */
package chat.bipe.core

data class ProfileFacts(
    var createdAt: String?,
    var nameChanges: List<String>,
    var photoChanges: List<String>,
    var numberMovedOut: List<String>,
    var numberMovedIn: List<String>,
) {
    companion object
}
