/*
 * Decides which booking statuses still count as active, picks the colour for a booking's status
 * line, and exports a booking as an iCalendar file. addAgendaToCalendar writes the file into the
 * cache, exposes it through the app's ".media" FileProvider, and offers it to a calendar viewer,
 * falling back to the share sheet.
 */
package app.agenda

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.core.content.FileProvider
import app.api.model.BookingStatus
import app.ui.LocalAppColors
import chat.bipe.app.R
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** A booking that still stands: asked for, held or confirmed. */
fun BookingStatus.isActive(): Boolean =
    this == BookingStatus.REQUESTED || this == BookingStatus.HELD || this == BookingStatus.CONFIRMED

/** The colour of a booking's status line. */
@Composable
fun statusColor(status: BookingStatus): Color {
    val colors = LocalAppColors.current
    return when (status) {
        BookingStatus.CONFIRMED, BookingStatus.DONE -> colors.trustVerifiedInk
        BookingStatus.REQUESTED, BookingStatus.HELD -> colors.trustCautionInk
        BookingStatus.CANCELLED, BookingStatus.NO_SHOW -> colors.trustDangerInk
    }
}

/** Writes the booking to an .ics file and hands it to a calendar app, or to the share sheet without one. */
fun addAgendaToCalendar(context: Context, book: BookingView) {
    val id = book.booking.id
    val start = book.startTime
    val end = book.endTime
    val name = context.getString(R.string.bipe_agenda_calendar_title, book.serviceName, book.businessName)
    val dir = File(context.cacheDir, "agenda").also { it.mkdirs() }
    // Only the id's letters and digits are kept, capped at 64 characters, so an id of "a-b/1"
    // gives "corvo-ab1.ics"; exporting the same booking again overwrites its file.
    val file = File(dir, "corvo-" +
        id.filterTo(StringBuilder()) { it.isLetterOrDigit() }.toString().take(64) + ".ics")
    // The zone lets an Instant be formatted; times come out in UTC with a literal trailing Z.
    val formatter = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneId.of("UTC"))
    // Lines are joined with CRLF and end with one, as iCalendar expects; the UID and SUMMARY text
    // is escaped first.
    val text = listOf(
        "BEGIN:VCALENDAR", "VERSION:2.0", "PRODID:-//Corvo//Agenda//PT",
        "BEGIN:VEVENT", "UID:${AgendaComposables.escapeIcalText(id)}@corvo.example",
        "DTSTAMP:${formatter.format(Instant.now())}",
        "DTSTART:${formatter.format(start)}",
        "DTEND:${formatter.format(end)}",
        "SUMMARY:${AgendaComposables.escapeIcalText(name)}",
        "END:VEVENT", "END:VCALENDAR"
    ).joinToString("\r\n", postfix = "\r\n")
    file.writeText(text, Charsets.UTF_8)
    val uri = FileProvider.getUriForFile(context, context.packageName + ".media", file)
    val open = Intent("android.intent.action.VIEW")
        .setDataAndType(uri, "text/calendar").addFlags(1)
    try { context.startActivity(open) }
    catch (e: ActivityNotFoundException) {
        // This runs when no app can view text/calendar; if even the chooser fails to start,
        // runCatching drops the error.
        val share = Intent("android.intent.action.SEND")
            .setType("text/calendar").putExtra("android.intent.extra.STREAM", uri).addFlags(1)
        runCatching { context.startActivity(Intent.createChooser(share, null)) }
    }
}
