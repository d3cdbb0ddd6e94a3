/*
 * Pairs a display name with an id for one address book entry.
 */
package app.people

data class AddressBookEntry(
    val name: String,
    val id: String,
)
