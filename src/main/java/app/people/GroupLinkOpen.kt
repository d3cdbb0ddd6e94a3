/*
 * Profile item carrying a link; toString never prints that link.
 */
package app.people

data class GroupLinkOpen(val link: String) : ProfileItem {
    override fun toString() = "GroupLinkOpen(redacted)"
}
