/*
 * Groups seven chat list callbacks in one value: three take no argument and four take a string.
 */
package app.room2

class ChatListActions(
    val createGroup: (() -> Unit),
    val openGroupDetails: (() -> Unit),
    val deleteDm: ((String) -> Unit),
    val openInvites: (() -> Unit),
    val createGroupWith: ((String) -> Unit),
    val openNotifications: ((String) -> Unit),
    val openDetailsForRoom: ((String) -> Unit)
)
