/*
 * Turns cents, dates, times, statuses and failures into display text or string resource ids. Money
 * uses pt-BR symbols whatever the device locale, with a comma for decimals and a dot for grouping.
 * parseMoney reads text in that form back into cents. Date and time output follows the default
 * locale, and Instant values are shown in the device's zone. The label functions return R.string
 * ids for the caller to resolve, while errorMessage decides between a failure's own message and
 * the given fallback.
 */
package app.agenda

import android.content.Context
import app.api.model.AgendaErrorCode
import app.api.model.BipeCatalogPrice
import app.api.model.BipeCommerceLine
import app.api.model.BipeRefuseReason
import app.api.model.BookingStatus
import app.api.model.Customer
import app.api.model.NetworkException
import app.api.model.ServerFailure
import chat.bipe.app.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.round

object FormatUtils {

@JvmField val ptBrLocale: Locale = Locale.forLanguageTag("pt-BR")

/**
 * No grouping and no prefix: 123456 gives "1234,56" and -5 gives "-0,05".
 */
fun formatCents(cents: Long): String =
    DecimalFormat("0.00", DecimalFormatSymbols(ptBrLocale))
            .format(BigDecimal.valueOf(cents).movePointLeft(2))

/**
 * Trace for "R$ 1.234,5": the prefix is removed, then the dots, and the comma becomes a point,
 * giving "1234.5". That value matches, is scaled to 1234.50 and comes out as 123450 cents. Empty
 * text, signs, letters, more than 12 integer digits or more than two decimals give null. Twelve
 * digits plus two decimals always fit in a Long.
 */
fun parseMoney(text: String): Long? {
    val normalized =
            text.trim().removePrefix("R$").trim().replace(".", "").replace(',', '.')
    if (normalized.isEmpty()) return null
    val pattern = Pattern.compile("""\d{1,12}(\.\d{0,2})?""")
    if (!pattern.matcher(normalized).matches()) return null
    return runCatching {
        BigDecimal(normalized).setScale(2, RoundingMode.DOWN).movePointRight(2).longValueExact()
    }
            .getOrNull()
}

/**
 * With grouping and the prefix, 123456 gives "R$ 1.234,56".
 */
@JvmStatic fun formatCurrency(cents: Long): String =
    "R$ " + DecimalFormat("#,##0.00", DecimalFormatSymbols(ptBrLocale))
            .format(BigDecimal.valueOf(cents).movePointLeft(2))

fun formatLocalTime(time: LocalTime): String =
    DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(time)

/**
 * An Instant has no zone of its own, so withZone is needed before it can be formatted; the device
 * zone is used.
 */
fun formatInstantTime(instant: Instant): String =
    DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .withZone(ZoneId.systemDefault())
            .format(instant)

fun formatInstantDate(instant: Instant): String =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)
            .withZone(ZoneId.systemDefault())
            .format(instant)

fun formatFullDate(date: LocalDate): String =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).format(date)

fun formatMediumDate(date: LocalDate): String =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(date)

fun formatDuration(context: Context, duration: Int): String =
    context.getString(R.string.bipe_agenda_duration, duration.toString())

/**
 * This when has no else branch, so a new BookingStatus value won't compile until it is mapped.
 */
fun agendaStatusLabel(status: BookingStatus): Int =
    when (status) {
        BookingStatus.REQUESTED -> R.string.bipe_agenda_status_requested
        BookingStatus.CONFIRMED -> R.string.bipe_agenda_status_confirmed
        BookingStatus.HELD -> R.string.bipe_agenda_status_held
        BookingStatus.DONE -> R.string.bipe_agenda_status_done
        BookingStatus.CANCELLED -> R.string.bipe_agenda_status_cancelled
        BookingStatus.NO_SHOW -> R.string.bipe_agenda_status_no_show
    }

fun queueStatusLabel(status: Customer): Int =
    when (status) {
        Customer.WAITING -> R.string.bipe_queue_status_waiting
        Customer.CALLED -> R.string.bipe_queue_called
        Customer.SERVED -> R.string.bipe_queue_status_served
        Customer.NO_SHOW -> R.string.bipe_queue_status_no_show
        Customer.LEFT -> R.string.bipe_queue_status_left
    }

/**
 * A quantity of 2.0 prints as "2" through asText, followed by " · " and the line total from
 * formatCurrency.
 */
fun formatOrderLine(context: Context, line: BipeCommerceLine): String =
    "${context.getString(R.string.bipe_order_line, line.quantity.asText(), line.name)} · ${formatCurrency(line.totalAmountCents)}"

fun refuseReasonLabel(reason: BipeRefuseReason): Int =
    when (reason) {
        BipeRefuseReason.UNAVAILABLE -> R.string.bipe_order_refuse_unavailable
        BipeRefuseReason.CLOSED -> R.string.bipe_order_refuse_closed
        BipeRefuseReason.CANNOT_DELIVER -> R.string.bipe_order_refuse_cannot_deliver
        BipeRefuseReason.CANNOT_FULFIL -> R.string.bipe_order_refuse_cannot_fulfil
    }

fun formatPrice(context: Context, price: BipeCatalogPrice): String {
    // Free text wins over the amount, and the amount is only formatted when the text is null.
    val text = price.text ?: price.amountCents?.let(::formatCurrency)
    // A missing text shows the amount, "on_request" ignores the text, and unknown modes show the
    // text as is.
    return when (price.mode) {
        "from" -> context.getString(R.string.bipe_catalog_price_from, text ?: "")
        "on_request" -> context.getString(R.string.bipe_catalog_price_on_request)
        else -> text ?: ""
    }
}

fun Double.asText(): String {
    // A whole value below 1e12 prints with no decimals (3.0 gives "3"), and the bound keeps toLong
    // in range. Other values keep up to three decimals in the default locale, so 1.23456 gives
    // "1.235".
    if (this == round(this) && abs(this) < 1e12) return toLong().toString()
    return DecimalFormat("0.###", DecimalFormatSymbols(Locale.getDefault())).format(this)
}

fun errorMessage(context: Context, throwable: Throwable, messageRes: Int): String =
    when {
        // The match is by the code's position in AgendaErrorCode, so reordering that enum changes
        // which failures show their own message.
        throwable is ServerFailure ->
            when (throwable.code.ordinal) {
                // These codes are shown with the failure's own message.
                10, in 31..42, 44, in 46..50 ->
                    throwable.toUserMessage(context)
                else -> context.getString(messageRes)
            }
        // A network failure always uses its own message, and messageRes is ignored.
        throwable is NetworkException -> throwable.toUserMessage(context)
        else -> context.getString(messageRes)
    }

/** The message for a failed change of the team (seats and their devices). */
fun teamErrorMessage(error: Throwable): Int =
    when {
        // Only these two codes get team-specific text; other server failures fall through to the
        // generic team error.
        error is ServerFailure && error.code == AgendaErrorCode.TEAM_OWNER_ONLY -> R.string.bipe_team_owner_only
        error is ServerFailure && error.code == AgendaErrorCode.ADD_TOKEN_EXPIRED -> R.string.bipe_team_add_expired
        error is NetworkException -> R.string.bipe_error_network
        else -> R.string.bipe_team_error
    }
}
