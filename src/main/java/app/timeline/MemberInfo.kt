/*
 * Pairs a member's display name with an optional avatar URL.
 */
package app.timeline

data class MemberInfo(
    val name: String,
    val avatarUrl: String?,
)
