package app.timeline

/**
 * A chat a message can be forwarded to: the target [roomId], its [name]
 * and the [avatarUrl].
 */
data class ForwardChat(val roomId: String, val name: String, val avatarUrl: String?)
