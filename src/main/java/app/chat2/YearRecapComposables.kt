/*
 * Renders a full-screen year recap from a YearRecap held in a TimelineLoader's state, and derives
 * the figures and charts it shows. YearRecapScreen creates the loader per session, collects its
 * state and passes any recap to RecapContent. RecapContent lays out the headline figures from
 * buildSummaryStats two per row and draws one ChartSection per chart from buildChartData. The
 * derivation functions turn raw count lists by month, hour and weekday into localized titles, axis
 * labels and a peak label, and ChartSection scales each bar against the largest count. The screen
 * shows only its spacers until the loader's state carries a recap.
 */
package app.chat2

import app.matrix.AccountSession
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import chat.bipe.app.R
import java.text.NumberFormat
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.Month
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import app.chat3.RoomListStore
import app.ui.LocalAppColors

// ─────────────────────────────────────────────────────────────────────────────
// Year recap screen
// ─────────────────────────────────────────────────────────────────────────────

private val ChartHeight = 64.dp

/**
 * Year recap card: title, headline figures, top chat, a heading and the
 * three bar charts.
 */
@Composable
internal fun RecapContent(recap: YearRecap) {
    val colors = LocalAppColors.current
    val context = LocalContext.current

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(colors.surfaceRaised, MaterialTheme.shapes.large)
                .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.phosphor_chart_bar),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.accentInk,
            )
            Text(
                text = stringResource(R.string.bipe_year_recap_card_title, recap.year.toString()),
                style = MaterialTheme.typography.titleMedium,
                color = colors.accentInk,
                fontWeight = FontWeight.Bold,
            )
        }

        // The list holds three fixed figures plus up to two optional ones, so it splits into rows
        // of two; five figures, for example, give rows of 2, 2 and 1.
        buildSummaryStats(context = context, recap = recap).chunked(2).forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                row.forEach { (number, label) ->
                    LabeledValue(
                        value = number,
                        label = label,
                        modifier = Modifier.weight(1f),
                    )
                }
                // Keeps a lone value at half width.
                if (row.size == 1) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }

        // Without a top chat name this block is left out entirely.
        recap.topChatName?.let { chatName ->
            LabeledValue(
                value = chatName,
                label = stringResource(R.string.bipe_year_recap_top_chat),
                modifier = Modifier.fillMaxWidth(),
            )
        }

        Text(
            text = stringResource(recap.peakPeriodResId()),
            style = MaterialTheme.typography.titleMedium,
            color = colors.inkPrimary,
            fontWeight = FontWeight.Bold,
        )

        // Charts are drawn in the order buildChartData returns them: month, hour, then weekday.
        buildChartData(context = context, recap = recap).forEach { chart -> ChartSection(chart) }
    }
}

/**
 * Full-screen year recap; system back calls [onBack].
 */
@Composable
internal fun YearRecapScreen(
    session: AccountSession,
    roomListStore: RoomListStore?,
    onBack: () -> Unit,
) {
    val colors = LocalAppColors.current
    val context = LocalContext.current

    val scope = rememberCoroutineScope()

    // The loader is keyed on the session only, so a new session gets a new loader, while a changed
    // roomListStore or scope alone does not replace it.
    val loader = remember(session) { TimelineLoader(session = session, roomListStore = roomListStore, scope = scope) }
    // Keyed on the loader, so the effect is disposed and run again whenever a new loader is
    // remembered.
    DisposableEffect(loader, effect = app.api.SwitchFunction1(19, loader) as androidx.compose.runtime.DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult)
    // Reading uiState.value below subscribes this composable to the loader's state, so each new
    // state recomposes the screen.
    val uiState = loader.readOnlyState.collectAsState()

    BackHandler(onBack = onBack)

    Surface(
        modifier = Modifier.fillMaxSize().testTag("year-recap"),
        color = colors.surfaceBase,
    ) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(modifier = Modifier.height(8.dp))
            // While the state has no recap, the column holds only the two spacers.
            uiState.value.recap?.let { RecapContent(recap = it) }
            Box(modifier = Modifier.height(84.dp))
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Chart rendering
// ─────────────────────────────────────────────────────────────────────────────

@Composable
private fun ChartSection(chart: YearRecapChart) {
    val colors = LocalAppColors.current
    // With several equal maxima, indexOf marks only the first of them as the peak.
    val maxValue = chart.values.max()
    val peakIndex = chart.values.indexOf(maxValue)
    // Charts with many bars get narrower gaps.
    val barSpacing = if (chart.values.size > 12) 2.dp else 4.dp
    // The peak sentence is shown under the chart and is part of its accessibility description.
    val chartDescription =
        stringResource(R.string.bipe_year_recap_chart_peak, chart.peak)

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .semantics { contentDescription = "${chart.title}, $chartDescription" },
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            text = chart.title,
            style = MaterialTheme.typography.titleSmall,
            color = colors.inkPrimary,
            fontWeight = FontWeight.Bold,
        )

        Row(
            modifier = Modifier.fillMaxWidth().height(ChartHeight),
            horizontalArrangement = Arrangement.spacedBy(barSpacing),
            verticalAlignment = Alignment.Bottom,
        ) {
            chart.values.forEachIndexed { index, value ->
                val fraction = if (maxValue != 0) value.toFloat() / maxValue.toFloat() else 0f
                val isPeak = index == peakIndex
                // Only the peak bar uses the full accent colour; the others are drawn at 30 %
                // alpha.
                val barColor = if (isPeak) colors.accentFill else colors.accentFill.copy(alpha = 0.3f)
                Box(
                    modifier =
                        Modifier
                            .weight(1f)
                            // Empty bars keep a visible minimum height.
                            .height(maxOf(2.dp, ChartHeight * fraction))
                            .background(
                                color = barColor,
                                shape = RoundedCornerShape(2.dp),
                            ),
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(barSpacing),
        ) {
            // Only every labelEvery-th label is drawn, each with equal weight; for the 24-hour
            // chart with a step of 6, that gives hours 0, 6, 12 and 18.
            for (index in 0..chart.labels.lastIndex step chart.labelEvery) {
                Text(
                    text = chart.labels[index],
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.labelSmall,
                    color = colors.inkSecondary,
                    textAlign =
                        if (chart.labelEvery == 1) {
                            TextAlign.Center
                        } else {
                            TextAlign.Start
                        },
                    maxLines = 1,
                )
            }
        }

        Text(
            text = chartDescription,
            style = MaterialTheme.typography.bodySmall,
            color = colors.inkSecondary,
        )
    }
}

/**
 * Shows a large value above a smaller secondary label, with the value capped at two lines.
 */
@Composable
private fun LabeledValue(
    value: String,
    label: String,
    modifier: Modifier = Modifier,
) {
    val colors = LocalAppColors.current

    Column(
        // Value and label are read out as one item.
        modifier = modifier.semantics(mergeDescendants = true) { },
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(
            text = value,
            style = MaterialTheme.typography.headlineSmall,
            color = colors.inkPrimary,
            fontWeight = FontWeight.Bold,
            maxLines = 2,
        )
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = colors.inkSecondary,
        )
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Recap data derivation
// ─────────────────────────────────────────────────────────────────────────────

private fun buildChartData(
    context: Context,
    recap: YearRecap,
): List<YearRecapChart> {
    // The first configured locale drives chart labels and peak names, while buildSummaryStats
    // formats numbers with the JVM default locale.
    val locale = context.resources.configuration.locales[0]

    val monthChart =
        YearRecapChart(
            context.getString(R.string.bipe_year_recap_by_month),
            recap.byMonth,
            ArrayList(Month.values().map { it.getDisplayName(TextStyle.NARROW, locale) }),
            1,
            Month.of(recap.byMonth.indexOf(recap.byMonth.max()) + 1)
                .getDisplayName(TextStyle.FULL_STANDALONE, locale),
        )
    // The user's 12- or 24-hour setting picks the skeleton, and the locale then supplies the exact
    // pattern, such as a trailing AM/PM marker for 12-hour English.
    val use24Hour = android.text.format.DateFormat.is24HourFormat(context)
    val hourPattern =
        android.text.format.DateFormat.getBestDateTimePattern(
            locale,
            if (use24Hour) "Hm" else "hm",
        )
    // Axis labels are plain hour numbers; only the peak hour uses the locale's time pattern.
    val hourLabels = (0..23).map { it.toString() }
    // The peak hour index becomes a time on the full hour; index 14 formats as 14:00 in 24-hour
    // mode or 2:00 PM in 12-hour English.
    val peakHourTime = LocalTime.of(recap.byHour.indexOf(recap.byHour.max()), 0)
    val hourChart =
        YearRecapChart(
            context.getString(R.string.bipe_year_recap_by_hour),
            recap.byHour,
            ArrayList(hourLabels),
            6,
            DateTimeFormatter.ofPattern(hourPattern, locale).format(peakHourTime),
        )

    // Weekdays are indexed 0 = Sunday and start at the locale's first day of the week.
    val firstDayOfWeek = WeekFields.of(locale).firstDayOfWeek.value
    // DayOfWeek values run from 1 for Monday to 7 for Sunday, and the modulo maps 7 to index 0. A
    // Monday-first locale reads indices 1,2,3,4,5,6,0, and a Sunday-first locale (value 7) reads 0
    // through 6.
    val weekdayValues = (0..6).map { it + firstDayOfWeek }.map { it % 7 }.map { recap.byWeekday[it] }
    val weekdayChart =
        YearRecapChart(
            context.getString(R.string.bipe_year_recap_by_weekday),
            weekdayValues,
            ArrayList(
                ((0..6).map { it + firstDayOfWeek }.map { it % 7 }).map {
                    DayOfWeek.of(
                        when (it) {
                            // Index 0 is Sunday, but DayOfWeek.of needs 7 for Sunday, so it is
                            // mapped back here.
                            0 -> 7
                            else -> it
                        },
                    ).getDisplayName(TextStyle.NARROW, locale)
                }),
            1,
            (
                ((0..6).map { it + firstDayOfWeek }.map { it % 7 })
                    .let { days -> days[weekdayValues.indexOf(weekdayValues.max())] }
                    .let {
                        DayOfWeek.of(
                            when (it) {
                                0 -> 7
                                else -> it
                            },
                        ).getDisplayName(TextStyle.FULL, locale)
                    }
            ),
        )

    // This order sets the order in which RecapContent draws the charts.
    return buildList {
        add(monthChart)
        add(hourChart)
        add(weekdayChart)
    }
}

/**
 * Headline figures as (value, label) pairs, counts formatted for the default locale.
 */
private fun buildSummaryStats(
    context: Context,
    recap: YearRecap,
): List<Pair<String, String>> {
    // The integer instance adds locale grouping, so 12345 becomes "12,345" under an English
    // default locale.
    val numberFormat = NumberFormat.getIntegerInstance()
    val stats =
        buildList {
            add(
                numberFormat.format(recap.messagesSent) to
                    context.getString(R.string.bipe_year_recap_messages),
            )
            add(
                numberFormat.format(recap.activeDays) to
                    context.getString(R.string.bipe_year_recap_days),
            )
            add(
                numberFormat.format(recap.people) to
                    context.getString(R.string.bipe_year_recap_people),
            )
            // The reaction is shown as given, without number formatting, and is added only when
            // present.
            recap.topReaction?.let { reaction ->
                add(reaction to context.getString(R.string.bipe_year_recap_top_reaction))
            }
            recap.longestVoiceMillis?.let { millis ->
                // Rounded to whole seconds, shown as m:ss.
                val seconds = ((millis + 500) / 1_000).coerceAtLeast(0L)
                // Minutes are not capped, so 90 s shows as "1:30" and 3_725 s as "62:05".
                val display = String.format("%d:%02d", seconds / 60, seconds % 60)
                add(
                    display to
                        context.getString(R.string.bipe_year_recap_longest_voice),
                )
            }
        }
    return stats
}
