/*
 * Wraps a Booking with the display names the agenda shows.
 */
package app.agenda

import app.api.model.Booking
import java.time.Instant

data class BookingView(
  val booking: Booking,
  val business: String,
  val businessName: String,
  val serviceName: String,
  val agendaName: String?,
  val customerName: String?,
) {
  /**
   * Reparsed on every read, and Instant.parse throws on text that is not ISO-8601.
   */
  val startTime: Instant get() = Instant.parse(booking.start)
  val endTime: Instant get() = Instant.parse(booking.end)
}
