/*
 * Pairs a person with whether they joined through an invite and an optional numberMovedAge text.
 */
package app.people

data class ContactMatch(
    val person: Person,
    val joinedWithInvite: Boolean,
    val numberMovedAge: String?
)
