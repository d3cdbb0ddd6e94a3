/*
 * Names the account and room a share goes to directly.
 */
package app.chat.ui2

data class Target(
    val accountUserId: String,
    val roomId: String,
)
