/*
 * One indexed slot with its invite, name, status and joined user.
 */
package app.chat3

data class Slot(
    @JvmField val index: Int,
    val inviteId: String?,
    @JvmField val name: String?,
    val status: SlotStatus,
    val joinedUserId: String?,
)
