/*
 * Person record whose matches checks a query against name, handle and user ID.
 */
package app.room2

data class Person(
    val userId: String,
    val displayName: String,
    val avatarUrl: String?,
    val handle: String?,
) {
    fun matches(query: String): Boolean {
        // Strips spaces, then @, from both ends: " @bob " becomes bob.
        val q = query.trim().trim('@')
        val needle = normalizeForSearch(q)
        if (needle.isEmpty()) return true
        return normalizeForSearch(displayName).contains(needle) ||
            handle?.let { normalizeForSearch(it).contains(needle) } == true ||
            normalizeForSearch(userId).contains(needle)
    }
}
