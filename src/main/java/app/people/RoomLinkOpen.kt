/*
 * Wraps one RoomLink as a RoomItem value.
 */
package app.people

import app.room2.RoomLink

/**
 * Equality and hashing depend only on link.
 */
data class RoomLinkOpen(
  val link: RoomLink,
) : RoomItem
