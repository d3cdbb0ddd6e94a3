/*
 * Outcome of a theft mark check: Invalid wraps a BadgeFailure, Valid wraps a TheftStatement.
 */
package chat.bipe.core

sealed class TheftMarkResult {
  companion object
  data class Invalid(
    val `failure`: BadgeFailure
  ) : TheftMarkResult() {
          companion object
  }
  data class Valid(
    val `statement`: TheftStatement
  ) : TheftMarkResult() {
          companion object
  }
}
