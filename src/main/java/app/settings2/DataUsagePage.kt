/*
 * Builds the data usage settings page in Compose's compiled calling form. DataUsageScreen reads
 * today's and this month's traffic once, loads the data saver choice from shared preferences, and
 * hands a DataUseContent to SettingsScreen as the list body. InfoCard and DataUseBytes draw one
 * usage card with its sent and received sizes. Remembered slots are read in the same order on each
 * composition, so adding or moving one shifts what the later ones read.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings2

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.dalbera.ui.BipeColors
import app.media2.ByteCount
import app.media2.DataUsage
import app.media2.DataUsageSnapshot
import app.notifications.SettingsCallbackHandler
import app.recovery.compose
import app.ui.LocalAppColors
import chat.bipe.app.R
import java.time.LocalDate

// The settings' data usage page, as the first commit compiled it (moved out of DeviceListItems.kt):
// today's and this month's bytes by connection (DataUsageItems), and the data saver. Its usage
// load and reset dialog (a1.g_2, DialogBody) are left out: no file holds what they load or reset.

fun DataUsageScreen(
    session: AppSettingsStore,
    onBack: () -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1171588415)
    // When the caller leaves session's two bits clear, the instance is compared with the last one:
    // 4 means changed, 2 means the same. Otherwise the caller's bits are kept.
    var dirty = if ((changed and 6) == 0) changed or (if (composer.changedInstance(session)) 4 else 2) else changed
    if ((changed and 0x30) == 0) {
        // onBack gets the same check in the next two bits: 32 for a new lambda, 16 for the same
        // one.
        dirty = dirty or (if (composer.changedInstance(onBack)) 32 else 16)
    }
    // The mask 0x13 keeps bit 0 and the two "same" bits. It equals 18 only when both arguments are
    // unchanged and no forced run is asked. For example, dirty 2 or 16 = 18 skips, while 2 or 32 =
    // 34 runs.
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val context = composer.consume(LocalContext)
        val colors = composer.consume(LocalAppColors) as BipeColors
        val empty = androidx.compose.runtime.Composer.Empty
        var totalsValue = composer.rememberedValue()
        // The totals are read only on the first composition and kept after that. The page
        // therefore shows the counts from when it opened.
        if (totalsValue === empty) {
            val date = LocalDate.now()
            // All four reads happen under DataUsage.lock, so no other holder of that lock can
            // change the counts between them.
            val totals = synchronized(DataUsage.lock) {
                DataUsageSnapshot(DataUsage.getTrafficCounts(DataUsage.dayKey(date), "mobile"),
                    DataUsage.getTrafficCounts(DataUsage.dayKey(date), "wifi"),
                    DataUsage.getTrafficCounts(DataUsage.monthKey(date), "mobile"),
                    DataUsage.getTrafficCounts(DataUsage.monthKey(date), "wifi"))
            }
            composer.updateRememberedValue(totals)
            totalsValue = totals
        }
        val totals = totalsValue as DataUsageSnapshot
        var saverValue = composer.rememberedValue()
        if (saverValue === empty) {
            // Mode 0 is the private mode, and an absent key reads as off. The state object is made
            // once, so the switch's callback changes it in place.
            saverValue = mutableStateOf(context.getSharedPreferences("bipe_data_use", 0).getBoolean("saver", false))
            composer.updateRememberedValue(saverValue)
        }
        val dataSaver = saverValue as androidx.compose.runtime.MutableState<Any?>
        val title = composer.compose { stringResource(R.string.bipe_chats_data_use) }
        // The list body is rebuilt only when the colours or context change. Totals and dataSaver
        // come from remembered slots and stay the same objects.
        val contentChanged = composer.changed(colors) or composer.changedInstance(context)
        var content = composer.rememberedValue()
        if (contentChanged || content === empty) {
            content = DataUseContent(colors, totals, context, dataSaver)
            composer.updateRememberedValue(content)
        }
        // Shifting by 3 moves onBack's bits into SettingsScreen's third-argument slot: 16 becomes
        // 128 and 32 becomes 256. The mask drops session's bits.
        SettingsScreen(title, "data-use", onBack, content as LazyListScope.() -> Unit, composer, (dirty shl 3) and 0x380)
    } else {
        composer.skipToGroupEnd()
    }
    // If the scope is invalidated, this call reruns with bit 0 set, which forces a run even with
    // unchanged inputs.
    composer.endRestartGroup()?.updateScope { c, _ -> DataUsageScreen(session, onBack, c, updateChangedFlags(changed or 1)) }
}

fun InfoCard(
    colors: BipeColors,
    context: Context,
    title: String,
    entry: ByteCount,
    composer: androidx.compose.runtime.Composer,
) = composer.compose {
    val cardColors = ListItemDefaults.colors(containerColor = colors.surfaceRaised)
    // The card reads as one element: its title with the bytes sent and received.
    val modifier = Modifier.semantics(mergeDescendants = true) {}
    ListItem(
        headlineContent = { Text(title, color = colors.inkPrimary) },
        modifier = modifier,
        supportingContent = { DataUseBytes(entry, colors, context) },
        colors = cardColors,
    )
}

/** A card's bytes: sent and received, each in the device's short size format. */
@Composable
private fun DataUseBytes(entry: ByteCount, colors: BipeColors, context: Context) {
    // Both sizes go through the platform's short size format for the device's locale.
    Text(
        stringResource(R.string.bipe_data_use_bytes, Formatter.formatShortFileSize(context, entry.sentBytes),
            Formatter.formatShortFileSize(context, entry.receivedBytes)),
        color = colors.inkSecondary,
    )
}

/** The page's rows: the data saver, then today's and this month's usage. */
class DataUseContent(
    private val colors: BipeColors,
    private val totals: DataUsageSnapshot,
    private val context: Context,
    private val dataSaver: androidx.compose.runtime.MutableState<Any?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "saver") {
            // The first commit's switch callback keeps the choice where the media loader reads it.
            val onChange = SettingsCallbackHandler(context, dataSaver, 1)
            showToggleRow(stringResource(R.string.bipe_data_use_saver), stringResource(R.string.bipe_data_use_saver_footer),
                dataSaver.value as Boolean, onChange = { onChange(it) })
        }
        scope.item(key = "today", content = DataUsageItems(totals, colors, context, 0) as @Composable LazyItemScope.() -> Unit)
        scope.item(key = "month", content = DataUsageItems(totals, colors, context, 1) as @Composable LazyItemScope.() -> Unit)
    }
}
