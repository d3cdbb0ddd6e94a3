/*
 * Immutable record of one room member: profile, membership, role, power level and display flags.
 */
package app.room2

data class GroupMember(
    val person: Person,
    val membership: Membership2,
    val role: MemberRole,
    val isYou: Boolean,
    val isCreator: Boolean,
    val level: Long,
    val isNameAmbiguous: Boolean,
)
