/*
 * A reply-by outcome: Hide carries a reason string, Show carries a ReplyBy.
 */
package chat.bipe.core

sealed class ReplyByResult {
  companion object
  data class Hide(
    val `reason`: String
  ) : ReplyByResult() {
          companion object
  }
  data class Show(
    val `replyBy`: ReplyBy
  ) : ReplyByResult() {
          companion object
  }
}
