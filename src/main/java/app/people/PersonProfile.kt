/*
 * A ListFilter carrying a user id and a fromDm flag, compared by value.
 */
package app.people

data class PersonProfile(val userId: String, val fromDm: Boolean) : ListFilter
