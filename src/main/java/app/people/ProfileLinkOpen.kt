/*
 * A data value that pairs a profile handle with a queue flag and can be used as a ListFilter.
 */
package app.people

data class ProfileLinkOpen (
  @JvmField val handle: String,
  @JvmField val queue: Boolean,
) : ListFilter
