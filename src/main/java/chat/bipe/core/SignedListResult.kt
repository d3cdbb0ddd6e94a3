/*
 * Outcome for a signed list: Invalid carries a ListFailure, Valid carries a VerifiedList.
 */
package chat.bipe.core

sealed class SignedListResult {
  companion object
  data class Invalid(
    val `failure`: ListFailure
  ) : SignedListResult() {
          companion object
  }
  data class Valid(
    val `list`: VerifiedList
  ) : SignedListResult() {
          companion object
  }
}
