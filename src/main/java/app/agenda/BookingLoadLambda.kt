/*
 * Invoking it hands bookingView and index, as recurringDeleteScope, to repository.withSessionApi
 * inside one LoadSettings.
 */
package app.agenda

internal class BookingLoadLambda(
  private val index: Int,
  private val repository: ProfileNameCache,
  private val bookingView: BookingView,
) {
  suspend operator fun invoke() {
    repository.withSessionApi(LoadSettings(bookingView = bookingView, recurringDeleteScope = index))
  }
}
