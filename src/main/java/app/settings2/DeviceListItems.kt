package app.settings2

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.provider.Settings
import android.text.format.DateUtils
import android.text.format.Formatter
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.account2.BipePhoneMove
import app.account2.LinkProvider
import app.api.model.BipeAccountDeletion
import app.dalbera.icons.ThreatLevel
import app.dalbera.theme.LocalBipeColors
import app.dalbera.theme.isHighContrastEnabled
import app.dalbera.ui.BackgroundKind
import app.dalbera.ui.BackgroundSetting
import app.dalbera.ui.BipeColors
import app.dalbera.widgets.SwatchShape
import app.dalbera.widgets.backgroundPreview
import app.dalbera.widgets.menuButtonSize
import app.chat.ColoredContent
import app.chat.LifecycleResumeObserver
import app.chat.MoveCardContent
import app.chat.SignOutDialogText
import app.chat.TextRestart
import app.common.CardRestart
import app.common.ContentRestart
import app.common.DetailRestart
import app.common.HeaderRestart
import app.common.RowParts
import app.common.StartEffect
import app.common.TargetText
import app.common.TitleContent
import app.datause.DataUseEntry
import app.datause.DataUseTotals
import app.datause.DataUseTracker
import app.devices.DeviceRow
import app.dialogs.BiometricAutoStart
import app.dialogs.CheckDialogContent
import app.dialogs.DismissAndReset
import app.dialogs.ReauthDone
import app.dialogs.UnlockPinSubmit
import app.home.ContextAction
import app.home.ScreenRestart
import app.lists.RowRestart
import app.settings2.AppSettingsStore
import app.preferences.DialogBody
import app.preferences.PreferenceSingletons
import app.preferences.StateToggle
import app.settings.BipeLicence
import app.settings.BipeLicenceList
import app.sheets.DeletionCardContent
import app.sheets.DialogDismissButton
import chat.bipe.app.R
import h2.ga_2
import h2.ma_2
import h2.na_2
import java.text.NumberFormat
import java.time.LocalDate
import org.json.JSONArray

/**
 * Top-level values are built once when the file's class loads and then shared by every
 * composition. Each pairs a lambda with a fixed integer that must stay distinct.
 */
val contentF09 = s2.c_2(PreferenceSingletons(9), false, 1498366023)

val contentF10 = s2.c_2(PreferenceSingletons(10), false, -1709391051)

val contentF11 = s2.c_2(PreferenceSingletons(11), false, 1541798481)

val contentF12 = s2.c_2(PreferenceSingletons(12), false, -167696037)

val contentF13 = s2.c_2(PreferenceSingletons(13), false, 2095432030)

val contentF14 = s2.c_2(PreferenceSingletons(14), false, -886210977)

val contentF15 = s2.c_2(PreferenceSingletons(15), false, 773761020)

val contentF16 = s2.c_2(PreferenceSingletons(16), false, 885136024)

val contentF17 = s2.c_2(PreferenceSingletons(17), false, -1515761292)

val contentF18 = s2.c_2(PreferenceSingletons(18), false, 51845977)

val contentF19 = s2.c_2(PreferenceSingletons(19), false, -782352005)

val contentF20 = s2.c_2(PreferenceSingletons(20), false, -1293310059)

val contentF21 = s2.c_2(PreferenceSingletons(21), false, 1350946552)

val contentF22 = s2.c_2(PreferenceSingletons(22), false, 743685199)

val contentF23 = s2.c_2(PreferenceSingletons(23), false, 959547768)

val contentF24 = s2.c_2(PreferenceSingletons(24), false, 791987405)

val contentG25 = s2.c_2(g4.z_2(25, 0.toByte()), false, -173806638)

val contentG26 = s2.c_2(g4.z_2(26, 0.toByte()), false, 1620378707)

val contentF25 = s2.c_2(PreferenceSingletons(25), false, 963818171)

val contentF26 = s2.c_2(PreferenceSingletons(26), false, -934376782)

val contentF27 = s2.c_2(PreferenceSingletons(27), false, -211086349)

val contentF28 = s2.c_2(PreferenceSingletons(28), false, 512204084)

val contentF29 = s2.c_2(PreferenceSingletons(29), false, -458040701)

val contentG27 = s2.c_2(g4.z_2(27, 0.toByte()), false, -765352952)

val contentG28 = s2.c_2(g4.z_2(28, 0.toByte()), false, 1378131209)

val contentR00 = s2.c_2(SettingsRowLambdas(0), false, 854864951)

val contentR02 = s2.c_2(SettingsRowLambdas(2), false, 1358415919)

val contentR03 = s2.c_2(SettingsRowLambdas(3), false, -1380997557)

val contentR04 = s2.c_2(SettingsRowLambdas(4), false, -1369323822)

val contentR05 = s2.c_2(SettingsRowLambdas(5), false, 1226532211)

val contentR06 = s2.c_2(SettingsRowLambdas(6), false, 1277180398)

val contentR07 = s2.c_2(SettingsRowLambdas(7), false, 1143355922)

val contentR08 = s2.c_2(SettingsRowLambdas(8), false, 1916241104)

val contentG29 = s2.c_2(g4.z_2(29, 0.toByte()), false, -868552474)

val contentR01 = s2.c_2(SettingsRowLambdas(1), false, -953384566)

val contentS00 = s2.c_2(SettingsLambdas(0), false, -1522575325)

val contentS01 = s2.c_2(SettingsLambdas(1), false, -1814961150)

val contentR09 = s2.c_2(SettingsRowLambdas(9), false, 990463392)

val contentS02 = s2.c_2(SettingsLambdas(2), false, -541009415)

val contentS03 = s2.c_2(SettingsLambdas(3), false, 78958080)

val contentR10 = s2.c_2(SettingsRowLambdas(10), false, -116349866)

val contentR11 = s2.c_2(SettingsRowLambdas(11), false, -567382196)

val contentS04 = s2.c_2(SettingsLambdas(4), false, -242240688)

val contentR12 = s2.c_2(SettingsRowLambdas(12), false, 457382305)

val contentS05 = s2.c_2(SettingsLambdas(5), false, -694739480)

val contentR13 = s2.c_2(SettingsRowLambdas(13), false, -1935076437)

val contentR14 = s2.c_2(SettingsRowLambdas(14), false, -1901907611)

val contentR15 = s2.c_2(SettingsRowLambdas(15), false, 1171098285)

val contentR16 = s2.c_2(SettingsRowLambdas(16), false, 1697614613)

val contentR17 = s2.c_2(SettingsRowLambdas(17), false, -723134369)

val contentS06 = s2.c_2(SettingsLambdas(6), false, -129339284)

val contentR18 = s2.c_2(SettingsRowLambdas(18), false, 1861389010)

val contentR19 = s2.c_2(SettingsRowLambdas(19), false, -656601616)

val contentR20 = s2.c_2(SettingsRowLambdas(20), false, -240368194)

val contentR21 = s2.c_2(SettingsRowLambdas(21), false, -672860748)

val contentR22 = s2.c_2(SettingsRowLambdas(22), false, -960876605)

val contentR23 = s2.c_2(SettingsRowLambdas(23), false, -2138398489)

val contentR24 = s2.c_2(SettingsRowLambdas(24), false, 466018055)

val contentR25 = s2.c_2(SettingsRowLambdas(25), false, -402272193)

val contentR26 = s2.c_2(SettingsRowLambdas(26), false, 1781106178)

val contentS07 = s2.c_2(SettingsLambdas(7), false, -791975577)

val contentR27 = s2.c_2(SettingsRowLambdas(27), false, 590399142)

val contentS08 = s2.c_2(SettingsLambdas(8), false, -752893333)

val contentR28 = s2.c_2(SettingsRowLambdas(28), false, -644349159)

val contentR29 = s2.c_2(SettingsRowLambdas(29), false, -1189400186)

val contentT00 = s2.c_2(SettingsIconLambdas(0), false, 1822347004)

fun SmallText(text: String, composer: k2.r_2, changed: Int) {
    composer.b0(73140199)
    // Text is the only slot: 4 when it changed, 2 when not.
    val dirty = changed or (if (composer.f(text)) 4 else 2)
    if (composer.R(dirty and 1, (dirty and 3) != 2)) {
        val style = (composer.j(na_2.a) as ma_2).k
        ga_2.b(text, null, (composer.j(LocalBipeColors) as BipeColors).textSecondary, 0L, null, null, null, 0L, null, 0L, 0,
            false, 0, 0, style, composer, dirty and 0xe, 0, 65530)
    } else {
        composer.U()
    }
    // The recorded restart recomposes this text with the same arguments.
    composer.t()?.d = TextRestart(text, changed, 9)
}

fun deviceSubtitle(context: Context, d: DeviceRow): String {
    val parts = h0.h_2.t()
    // getIdentifier returns 0 when kindKey names no string resource in this package. That case
    // falls back to the generic "unknown" label instead of failing.
    val identifier = context.resources.getIdentifier(d.kindKey, "string", context.packageName)
    val kindName = context.getString(if (identifier == 0) R.string.bipe_device_kind_unknown else identifier)
    parts.add(kindName)
    val details = d.details
    if (details != null) {
        parts.add(details)
    }
    val clientName = d.clientName
    // The client name is added only when it differs from the display name, so the same text never
    // appears twice in the line.
    if (clientName != null && clientName != d.displayName) {
        parts.add(clientName)
    }
    if (d.outsideBrazil) {
        parts.add(context.getString(R.string.bipe_devices_outside_brazil))
    }
    // Parts are joined with " · ", for example "Phone · details · client". A missing details or
    // client name simply drops out with no empty separator.
    return ke.n_2.t0(h0.h_2.o(parts), " \u00b7 ", null, null, null, 62)
}

fun colorNameRes(c: BackgroundKind): Int {
    // This maps by ordinal, so reordering or inserting BackgroundKind entries silently changes
    // which label each kind gets. Ordinals above 5 throw.
    return when (c.ordinal) {
        0 -> R.string.bipe_colors_acai
        1 -> R.string.bipe_colors_goiaba
        2 -> R.string.bipe_colors_pitanga
        3 -> R.string.bipe_colors_maracuja
        4 -> R.string.bipe_colors_jenipapo
        5 -> R.string.bipe_colors_jabuticaba
        else -> throw b4.e_2()
    }
}

fun findRiskLevel(d: DeviceRow): ThreatLevel {
    // Falls back to WARNING whenever no ThreatLevel key equals the device's icon key.
    return ThreatLevel.entries.firstOrNull { it.key == d.iconKey } ?: ThreatLevel.WARNING
}

fun lastUsedText(context: Context, d: DeviceRow): String? {
    val lastSeenMs = d.lastSeenMs
    // The current device never shows a "last used" time.
    if (lastSeenMs != null && !d.isCurrent) {
        // The span has a one-minute resolution, so anything under a minute is not shown in
        // seconds.
        return context.getString(
            R.string.bipe_linked_devices_last_used,
            DateUtils.getRelativeTimeSpanString(lastSeenMs, System.currentTimeMillis(), 60000L).toString()
        )
    }
    // Null also covers an unknown last-seen time. The caller then drops this part from the meta
    // line.
    return null
}

fun rememberCheckFlow(
    title: String,
    reason: String,
    promptTarget: a0.e_2,
    check: xe.e_2,
    composer: k2.r_2,
    changed: Int,
): xe.c_2 {
    val empty = k2.m_2.a
    var pendingValue = composer.O()
    if (pendingValue === empty) {
        pendingValue = k2.b_2.w(null)
        composer.k0(pendingValue)
    }
    // While the pending slot holds a value, the dialog below is shown. The request returned to the
    // caller writes into this same slot.
    val pending = pendingValue as k2.a1_2
    val currentCheck = k2.b_2.C(check, composer)
    val waiting = pending.value as jf.q_2?
    if (waiting == null) {
        // Each branch opens a group with its own key, and the p(false) after the if/else closes
        // it. Both branches must keep that pairing.
        composer.a0(305139091)
    } else {
        composer.a0(305139092)
        val waitingChanged = composer.h(waiting)
        var dismiss = composer.O()
        // Rebuilt when a different waiting value arrives, so dismiss always acts on the value
        // currently shown.
        if (waitingChanged || dismiss === empty) {
            dismiss = ContinuationActions(waiting, 2)
            composer.k0(dismiss)
        }
        h0.h_2.a(dismiss as xe.a_2, w4.o_2(1),
            s2.h_2.d(1508640661, CheckDialogContent(title, reason, promptTarget, currentCheck, waiting, 2), composer),
            composer, 432, 0)
    }
    composer.p(false)
    var request = composer.O()
    if (request === empty) {
        // Built once with no keys, so the caller gets the same request object on every
        // recomposition.
        request = CheckRequest(pending, null, 0)
        composer.k0(request)
    }
    return request as xe.c_2
}

fun AccessibilityScreen(onBack: xe.a_2, composer: k2.r_2, changed: Int) {
    composer.b0(413988714)
    val dirty = (if (composer.h(onBack)) 4 else 2) or changed
    if (composer.R(dirty and 1, (dirty and 3) != 2)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val colors = composer.j(LocalBipeColors) as BipeColors
        val empty = k2.m_2.a
        var counterValue = composer.O()
        if (counterValue === empty) {
            counterValue = k2.f1_2(0)
            composer.k0(counterValue)
        }
        val resumeCount = counterValue as k2.f1_2
        val lifecycle = (context as? androidx.lifecycle.t_2)?.g()
        val lifecycleChanged = composer.h(lifecycle)
        var observer = composer.O()
        if (lifecycleChanged || observer === empty) {
            observer = LifecycleResumeObserver(lifecycle, resumeCount, 1)
            composer.k0(observer)
        }
        k2.b_2.d(lifecycle, observer as xe.c_2, composer)
        val fontScale = (composer.j(w3.i1_2.h) as s4.c_2).R()
        // The rows are rebuilt on a resume count change and also on a font scale change, so a
        // scale change reaches the text size row without a resume.
        val inputsChanged = composer.d(resumeCount.e()) or composer.c(fontScale)
        var rowsValue = composer.O()
        // Rebuilt on every resume so changes made in the system settings show up.
        if (inputsChanged || rowsValue === empty) {
            val accessibilityManager = context.getSystemService(AccessibilityManager::class.java)
            // With no AccessibilityManager the screen reader row reports off.
            val screenReader = je.j_2(
                R.string.bipe_accessibility_screen_reader,
                if (accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled)
                    R.string.bipe_accessibility_on else R.string.bipe_accessibility_off
            )
            // Exactly 1.0 counts as default. For example, 1.15 shows "larger" and 0.85 shows
            // "smaller".
            val textSize = je.j_2(
                R.string.bipe_accessibility_text_size,
                if (fontScale > 1.0f) R.string.bipe_accessibility_text_larger
                else if (fontScale < 1.0f) R.string.bipe_accessibility_text_smaller
                else R.string.bipe_accessibility_text_default
            )
            // Only a scale of exactly 0 counts as reduced motion. 0.5 still shows off, and a
            // missing setting reads as 1.0.
            val reduceMotion = je.j_2(
                R.string.bipe_accessibility_reduce_motion,
                if (Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f) == 0.0f)
                    R.string.bipe_accessibility_on else R.string.bipe_accessibility_off
            )
            val contrastState = if (isHighContrastEnabled(context)) R.string.bipe_accessibility_on
            else R.string.bipe_accessibility_off
            val rows = arrayOf(screenReader, textSize, reduceMotion, je.j_2(R.string.bipe_accessibility_contrast, contrastState))
            rowsValue = h0.h_2.F(rows)
            composer.k0(rowsValue)
        }
        val list = rowsValue as List<*>
        val title = n3.c_2.u0(R.string.bipe_chats_accessibility, composer)
        val contentChanged = composer.f(colors) or composer.h(list) or composer.h(context)
        var content = composer.O()
        if (contentChanged || content === empty) {
            content = c2.n0_2(colors, list, context, 7)
            composer.k0(content)
        }
        // onBack is this function's first slot (bits 1-3). Shifting left by 6 and masking with
        // 0x380 moves it to bits 7-9, which is SettingsScreen's third parameter, the one onBack is
        // passed as.
        SettingsScreen(title, "accessibility-settings", onBack, content as xe.c_2, composer, (dirty shl 6) and 0x380)
    } else {
        composer.U()
    }
    composer.t()?.d = ScreenRestart(changed, 5, onBack)
}

fun AccountDeletionDialog(
    model: SettingsModel,
    onDismiss: xe.a_2,
    composer: k2.r_2,
    changed: Int,
) {
    composer.b0(-1402230676)
    // A slot is checked only when the caller left it unset (bits 0). Otherwise the caller's bits
    // are taken as given.
    var dirty = if ((changed and 6) == 0) changed or (if (composer.h(model)) 4 else 2) else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onDismiss)) 32 else 16)
    }
    // 0x13 keeps the force bit plus the "changed" bits of the first two slots. 18 = 16 + 2 means
    // both model and onDismiss reported unchanged with no force, which is the only case that goes
    // to the else branch.
    if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
        val colors = composer.j(LocalBipeColors) as BipeColors
        val accountState = k2.b_2.n(model.accountState, composer)
        val empty = k2.m_2.a
        var scopeValue = composer.O()
        if (scopeValue === empty) {
            scopeValue = k2.b_2.o(composer)
            composer.k0(scopeValue)
        }
        val coroutineScope = scopeValue as jf.z_2
        var stepValue = composer.O()
        if (stepValue === empty) {
            stepValue = k2.b_2.w(DeletionIdle)
            composer.k0(stepValue)
        }
        val step = stepValue as k2.a1_2
        var busyValue = composer.O()
        if (busyValue === empty) {
            busyValue = k2.b_2.w(false)
            composer.k0(busyValue)
        }
        val busy = busyValue as k2.a1_2
        var textValue = composer.O()
        if (textValue === empty) {
            textValue = k2.b_2.w("")
            composer.k0(textValue)
        }
        val text = textValue as k2.a1_2
        var errorValue = composer.O()
        if (errorValue === empty) {
            errorValue = k2.b_2.w(null)
            composer.k0(errorValue)
        }
        val error = errorValue as k2.a1_2
        var reauthValue = composer.O()
        if (reauthValue === empty) {
            reauthValue = k2.b_2.w(false)
            composer.k0(reauthValue)
        }
        val reauth = reauthValue as k2.a1_2
        val ownerReason = n3.c_2.u0(R.string.bipe_deletion_owner_reason, composer)
        var lastAccountValue = composer.O()
        if (lastAccountValue === empty) {
            val sharedPreferences: SharedPreferences = context.getSharedPreferences("bipe_accounts", 0)
            var order: List<String>? = null
            val string = sharedPreferences.getString("order", null)
            if (string != null) {
                // The "order" preference must hold a JSON array of strings. Anything else makes
                // JSONArray or getString throw from inside composition, because nothing here
                // catches it.
                val array = JSONArray(string)
                val length = array.length()
                val ids = ArrayList<String>(length)
                order = ids
                for (index in 0 until length) {
                    ids.add(array.getString(index))
                }
            }
            // This is a last-account check. A stored order of ["a"] gives true and ["a","b"] gives
            // false. The value is worked out once when this slot is first filled and is not
            // re-read while the dialog stays up, so accounts added meanwhile are not counted.
            lastAccountValue = (order ?: ke.u_2.M).size <= 1
            composer.k0(lastAccountValue)
        }
        val isLastAccount = lastAccountValue as Boolean
        val dismissChanged = (dirty and 0x70) == 32
        var dismiss = composer.O()
        if (dismissChanged || dismiss === empty) {
            // Rebuilt when onDismiss changes ((dirty and 0x70) == 32). It also resets the deletion
            // step, so reopening starts from the idle step.
            dismiss = DismissAndReset(onDismiss, step, 3)
            composer.k0(dismiss)
        }
        h0.h_2.a(dismiss as xe.a_2, w4.o_2(1),
            s2.h_2.d(-1921854461,
                AccountDeletionContent(colors, coroutineScope, model, context, view, onDismiss, step, isLastAccount,
                    ownerReason, accountState, busy, text, error, reauth), composer), composer, 432, 0)
        // The re-auth dialog is layered on top of the deletion dialog, and closing it only flips
        // reauth back.
        if (reauth.value as Boolean) {
            composer.a0(1076292952)
            val target = reauthTarget(model.client, model.userId)
            var done = composer.O()
            if (done === empty) {
                done = StateToggle(reauth, 9)
                composer.k0(done)
            }
            ReauthDialog(target, done as xe.a_2, composer, 48)
        } else {
            composer.a0(-1004992874)
        }
        composer.p(false)
    } else {
        composer.U()
    }
    composer.t()?.d = a1.p1_2(changed, 8, model, onDismiss)
}

fun ConfirmActionDialog(
    title: String,
    reason: String,
    promptTarget: a0.e_2,
    check: xe.e_2,
    onPass: xe.a_2,
    onCancel: xe.a_2,
    composer: k2.r_2,
    changed: Int,
) {
    composer.b0(2044187227)
    var dirty = if ((changed and 6) == 0) (if (composer.f(title)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(reason)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(promptTarget)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(check)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.h(onPass)) 16384 else 8192)
    }
    val flags = if ((0x30000 and changed) == 0) dirty or (if (composer.h(onCancel)) 131072 else 65536) else dirty
    // Six parameters use three bits each, with the low bit as a separate force flag. The mask
    // 0x12493 keeps the force bit and one "changed" bit per slot. 74898 is 0x12492, the value when
    // every slot holds its "unchanged" code (2, 16, 128, 1024, 8192, 65536). Any other value lets
    // the body run.
    if (composer.R(flags and 1, (flags and 0x12493) != 74898)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
        val empty = k2.m_2.a
        var scopeValue = composer.O()
        if (scopeValue === empty) {
            scopeValue = k2.b_2.o(composer)
            composer.k0(scopeValue)
        }
        val coroutineScope = scopeValue as jf.z_2
        var pinValue = composer.O()
        if (pinValue === empty) {
            pinValue = k2.b_2.w("")
            composer.k0(pinValue)
        }
        val pin = pinValue as k2.a1_2
        var errorValue = composer.O()
        if (errorValue === empty) {
            errorValue = k2.b_2.w(null)
            composer.k0(errorValue)
        }
        val error = errorValue as k2.a1_2
        var busyValue = composer.O()
        if (busyValue === empty) {
            busyValue = k2.b_2.w(false)
            composer.k0(busyValue)
        }
        val busy = busyValue as k2.a1_2
        var failedValue = composer.O()
        if (failedValue === empty) {
            failedValue = k2.b_2.w(false)
            composer.k0(failedValue)
        }
        val failed = failedValue as k2.a1_2
        var reauthValue = composer.O()
        if (reauthValue === empty) {
            reauthValue = k2.b_2.w(false)
            composer.k0(reauthValue)
        }
        val reauth = reauthValue as k2.a1_2
        // Passes !busy, so onCancel is gated off while a check is running. The cancel button below
        // uses the same flag.
        ze.a_2.a(!(busy.value as Boolean), onCancel, composer, (flags shr 12) and 0x70, 0)
        val fill: FillElement = androidx.compose.foundation.layout.c_2.c
        // Emits the box layout node that hosts the form.
        val measurePolicy: t3.l0 = i1.n_2.d(w2.c_2.M, false)
        val hashCode = composer.T.hashCode()
        val localMap = composer.l()
        val nodeModifier = w2.a_2.c(composer, fill)
        val factory = v3.j_2.b
        // Opens the box node that wraps the form and cancel button. The p(true) after the cancel
        // button closes it, and the two must stay balanced.
        composer.d0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.n0()
        }
        k2.b_2.D(measurePolicy, composer, v3.j_2.f)
        k2.b_2.D(localMap, composer, v3.j_2.e)
        val setHash = v3.j_2.g
        // The hash is written on the first pass or whenever the stored value no longer matches.
        if (composer.S || composer.O() != hashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
        }
        k2.b_2.D(nodeModifier, composer, v3.j_2.d)
        val pinText = pin.value as String
        val errorText = error.value as String?
        val isBusy = busy.value as Boolean
        var forgotValue = composer.O()
        if (forgotValue === empty) {
            forgotValue = StateToggle(reauth, 10)
            composer.k0(forgotValue)
        }
        val onForgot = forgotValue as xe.a_2
        // The submit handler is rebuilt when onPass reports a change (slot value 16384) or when
        // the scope, check, view or context differ.
        val submitChanged = ((flags and 0xe000) == 16384) or
            (composer.h(coroutineScope) or composer.h(check) or composer.h(view)) or composer.h(context)
        var submitValue = composer.O()
        if (submitChanged || submitValue === empty) {
            val submit = CheckSubmit(coroutineScope, busy, failed, pin, error, check, view, onPass, context, 0)
            composer.k0(submit)
            submitValue = submit
        }
        val onSubmit = submitValue as xe.c_2
        var clearValue = composer.O()
        if (clearValue === empty) {
            clearValue = StateToggle(pin, 11)
            composer.k0(clearValue)
        }
        PinEntryForm(title, pinText, null, reason, errorText, isBusy, null, onForgot, onSubmit, clearValue as xe.a_2,
            composer, (flags and 0xe) or 0x30c00000 or ((flags shl 6) and 0x1c00), 68)
        val enabled = !(busy.value as Boolean)
        h2.r7_2.i(onCancel, androidx.compose.foundation.layout.a_2.m(i1.c_2.m(w2.o_2.a), 8f), enabled, null, null, null,
            contentF13, composer, ((flags shr 15) and 0xe) or 0x30000000, 504)
        composer.p(true)
        if (reauth.value as Boolean) {
            composer.a0(43084343)
            var done = composer.O()
            if (done === empty) {
                done = ReauthDone(reauth, failed, 1)
                composer.k0(done)
            }
            // Closing the re-auth dialog runs ReauthDone on both reauth and failed, so the two
            // flags are reset together.
            ReauthDialog(promptTarget, done as xe.a_2, composer, ((flags shr 6) and 0xe) or 0x30)
        } else {
            composer.a0(38456167)
        }
        composer.p(false)
    } else {
        composer.U()
    }
    composer.t()?.d = CheckDialogRestart(title, reason, promptTarget, check, onPass, onCancel, changed, 0)
}

fun AccountStatusScreen(
    model: SettingsModel,
    onBack: xe.a_2,
    composer: k2.r_2,
    changed: Int,
) {
    composer.b0(-1851039312)
    val dirty = (if (composer.h(model)) 4 else 2) or changed or (if (composer.h(onBack)) 32 else 16)
    if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val colors = composer.j(LocalBipeColors) as BipeColors
        val empty = k2.m_2.a
        var statusValue = composer.O()
        if (statusValue === empty) {
            statusValue = k2.b_2.w(AccountStatusLoading)
            composer.k0(statusValue)
        }
        val status = statusValue as k2.a1_2
        var refreshValue = composer.O()
        if (refreshValue === empty) {
            refreshValue = k2.f1_2(0)
            composer.k0(refreshValue)
        }
        val refreshCount = refreshValue as k2.f1_2
        val refreshKey = refreshCount.e()
        val modelChanged = composer.h(model)
        var load = composer.O()
        if (modelChanged || load === empty) {
            load = a1.g_2(model, status, null)
            composer.k0(load)
        }
        // Keyed on the refresh count, so bumping refreshCount reruns the load. The load itself is
        // rebuilt only when model changes.
        k2.b_2.h(refreshKey, composer, load as xe.e_2)
        var formatValue = composer.O()
        if (formatValue === empty) {
            // Captures the locale in effect when the screen first composes and keeps it for as
            // long as the screen stays.
            formatValue = NumberFormat.getIntegerInstance()
            composer.k0(formatValue)
        }
        val format = formatValue as NumberFormat
        val title = n3.c_2.u0(R.string.bipe_account_status_title, composer)
        val contentChanged = composer.f(colors) or composer.h(format) or composer.h(context)
        var content = composer.O()
        if (contentChanged || content === empty) {
            content = a2.a_2(status, colors, refreshCount, format, context, 2)
            composer.k0(content)
        }
        // Here onBack is the second slot (bits 4-6), so the shift is 3, not 6, to land it on
        // SettingsScreen's third slot (0x380). The same rule applies wherever a screen takes a
        // model first.
        SettingsScreen(title, "account-status", onBack, content as xe.c_2, composer, (dirty shl 3) and 0x380)
    } else {
        composer.U()
    }
    composer.t()?.d = ModelScreenRestart(model, onBack, changed, 0)
}

fun AppColorsScreen(onBack: xe.a_2, composer: k2.r_2, changed: Int) {
    composer.b0(-365910422)
    val dirty = (if (composer.h(onBack)) 4 else 2) or changed
    if (composer.R(dirty and 1, (dirty and 3) != 2)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
        val colors = composer.j(LocalBipeColors) as BipeColors
        val title = n3.c_2.u0(R.string.bipe_chats_colors, composer)
        val contentChanged = composer.f(colors) or composer.h(context) or composer.h(view)
        var content = composer.O()
        if (contentChanged || content === k2.m_2.a) {
            content = c2.n0_2(colors, context, view, 8)
            composer.k0(content)
        }
        SettingsScreen(title, "app-colors", onBack, content as xe.c_2, composer, (dirty shl 6) and 0x380)
    } else {
        composer.U()
    }
    composer.t()?.d = ScreenRestart(changed, 6, onBack)
}

fun ColorSwatch(
    kind: BackgroundKind,
    size: Float,
    composer: k2.r_2,
    changed: Int,
) {
    var swatchSize = size
    composer.b0(1454490704)
    val dirty = (if (composer.d(kind.ordinal)) 4 else 2) or changed or 0x30
    if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
        // The body always draws at 44 and passes 44 to the restart. The caller's size is not used
        // once the body runs.
        swatchSize = 44f
        val center = w2.c_2.Q
        val outer = androidx.compose.foundation.a_2.b(
            androidx.compose.foundation.layout.c_2.n(w2.o_2.a, swatchSize), kind.color, q1.e_2.a(22))
        val measurePolicy: t3.l0 = i1.n_2.d(center, false)
        val hashCode = composer.T.hashCode()
        val localMap = composer.l()
        val nodeModifier = w2.a_2.c(composer, outer)
        val factory = v3.j_2.b
        composer.d0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.n0()
        }
        k2.b_2.D(measurePolicy, composer, v3.j_2.f)
        k2.b_2.D(localMap, composer, v3.j_2.e)
        val setHash = v3.j_2.g
        if (composer.S || composer.O() != hashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
        }
        k2.b_2.D(nodeModifier, composer, v3.j_2.d)
        val inner = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.c,
            31 * swatchSize / 128)
        // Insets the inner mark by 31/128 of the swatch on every side. At the 44 used here that is
        // 31 × 44 / 128 = 10.65625 per side.
        i1.n_2.a(androidx.compose.foundation.a_2.b(inner, BackgroundKind.innerColor, SwatchShape), composer, 0)
        composer.p(true)
    } else {
        composer.U()
    }
    composer.t()?.d = SwatchRestart(kind, swatchSize, changed, 1)
}

fun ThemedContainer(
    content: s2.c_2,
    composer: k2.r_2,
    changed: Int,
) {
    composer.b0(-1972432472)
    if (composer.R(changed and 1, (changed and 3) != 2)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val empty = k2.m_2.a
        var lockValue = composer.O()
        if (lockValue === empty) {
            // Built once for the first context and reused afterwards, with no key to rebuild it.
            lockValue = AppLockModel.forContext(context)
            composer.k0(lockValue)
        }
        val lockModel = lockValue as AppLockModel
        val locked = k2.b_2.n(lockModel.locked, composer)
        val biometricOffered = k2.b_2.n(lockModel.biometricOffered, composer)
        val offeredValue = biometricOffered.value as Boolean
        val effectChanged = composer.h(context) or composer.f(biometricOffered)
        var effect = composer.O()
        if (effectChanged || effect === empty) {
            effect = a2.n_2(context, biometricOffered, null, 9)
            composer.k0(effect)
        }
        // Keyed on the offered flag, so the effect relaunches each time that value flips.
        k2.b_2.h(offeredValue, composer, effect as xe.e_2)
        // Content is emitted before the lock dialog, so the dialog is composed after it whenever
        // locked is true.
        content.invoke(composer, 6)
        if (locked.value as Boolean) {
            composer.a0(-1427004150)
            AppLockDialog(lockModel, biometricOffered.value as Boolean, composer, 0)
        } else {
            composer.a0(-1292034822)
        }
        composer.p(false)
    } else {
        composer.U()
    }
    composer.t()?.d = ContentRestart(content, changed, 2)
}

fun PinEntryDialog(
    title: String,
    onPass: xe.a_2,
    onCancel: xe.a_2,
    composer: k2.r_2,
    changed: Int,
) {
    composer.b0(-1186786692)
    var dirty = if ((changed and 6) == 0) (if (composer.f(title)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onPass)) 32 else 16)
    }
    val flags = if ((changed and 0x180) == 0) dirty or (if (composer.h(onCancel)) 256 else 128) else dirty
    if (composer.R(flags and 1, (flags and 0x93) != 146)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
        val empty = k2.m_2.a
        var scopeValue = composer.O()
        if (scopeValue === empty) {
            scopeValue = k2.b_2.o(composer)
            composer.k0(scopeValue)
        }
        val coroutineScope = scopeValue as jf.z_2
        var lockValue = composer.O()
        if (lockValue === empty) {
            lockValue = AppLockModel.forContext(context)
            composer.k0(lockValue)
        }
        val lockModel = lockValue as AppLockModel
        var pinValue = composer.O()
        if (pinValue === empty) {
            pinValue = k2.b_2.w("")
            composer.k0(pinValue)
        }
        val pin = pinValue as k2.a1_2
        var mismatchValue = composer.O()
        if (mismatchValue === empty) {
            mismatchValue = k2.b_2.w(false)
            composer.k0(mismatchValue)
        }
        val mismatch = mismatchValue as k2.a1_2
        var rateLimitedValue = composer.O()
        if (rateLimitedValue === empty) {
            rateLimitedValue = k2.b_2.w(false)
            composer.k0(rateLimitedValue)
        }
        val rateLimited = rateLimitedValue as k2.a1_2
        var busyValue = composer.O()
        if (busyValue === empty) {
            busyValue = k2.b_2.w(false)
            composer.k0(busyValue)
        }
        val busy = busyValue as k2.a1_2
        ze.a_2.a(false, onCancel, composer, (flags shr 3) and 0x70, 1)
        val fill: FillElement = androidx.compose.foundation.layout.c_2.c
        val measurePolicy: t3.l0 = i1.n_2.d(w2.c_2.M, false)
        val hashCode = composer.T.hashCode()
        val localMap = composer.l()
        val nodeModifier = w2.a_2.c(composer, fill)
        val factory = v3.j_2.b
        composer.d0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.n0()
        }
        k2.b_2.D(measurePolicy, composer, v3.j_2.f)
        k2.b_2.D(localMap, composer, v3.j_2.e)
        val setHash = v3.j_2.g
        if (composer.S || composer.O() != hashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
        }
        k2.b_2.D(nodeModifier, composer, v3.j_2.d)
        val pinText = pin.value as String
        val enterTitle = n3.c_2.u0(R.string.bipe_pin_enter_title, composer)
        val error: String?
        if (rateLimited.value as Boolean) {
            // A rate-limit message wins over a PIN mismatch when both flags are set.
            error = g.a_2.j(composer, 1054501830, R.string.bipe_error_rate_limited, composer, false)
        } else if (mismatch.value as Boolean) {
            error = g.a_2.j(composer, 1054504192, R.string.bipe_pin_mismatch, composer, false)
        } else {
            composer.a0(-1670043129)
            composer.p(false)
            error = null
        }
        val isBusy = busy.value as Boolean
        // (flags and 0x70) == 32 means onPass changed, so the submit handler is rebuilt and never
        // calls a stale callback.
        val submitChanged = composer.h(coroutineScope) or composer.h(lockModel) or ((flags and 0x70) == 32) or
            composer.h(view)
        var submitValue = composer.O()
        if (submitChanged || submitValue === empty) {
            val submit = PinEntrySubmit(coroutineScope, pin, mismatch, rateLimited, busy, onPass, view, lockModel, 0)
            composer.k0(submit)
            submitValue = submit
        }
        val onSubmit = submitValue as xe.c_2
        var clearValue = composer.O()
        if (clearValue === empty) {
            clearValue = StateToggle(pin, 13)
            composer.k0(clearValue)
        }
        PinEntryForm(title, pinText, null, enterTitle, error, isBusy, null, null, onSubmit, clearValue as xe.a_2,
            composer, (flags and 0xe) or 0x30000000, 196)
        h2.r7_2.i(onCancel, androidx.compose.foundation.layout.a_2.m(i1.c_2.m(w2.o_2.a), 8f), false, null, null, null,
            contentF18, composer, ((flags shr 6) and 0xe) or 0x30000000, 508)
        composer.p(true)
    } else {
        composer.U()
    }
    composer.t()?.d = PinEntryRestart(title, onPass, onCancel, changed, 0)
}

fun BiometricLockSettings(
    lockModel: AppLockModel,
    composer: k2.r_2,
    changed: Int,
) {
    composer.b0(-1575940649)
    val dirty = (if (composer.h(lockModel)) 4 else 2) or changed
    if (composer.R(dirty and 1, (dirty and 3) != 2)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
        val empty = k2.m_2.a
        var scopeValue = composer.O()
        if (scopeValue === empty) {
            scopeValue = k2.b_2.o(composer)
            composer.k0(scopeValue)
        }
        val coroutineScope = scopeValue as jf.z_2
        var pinValue = composer.O()
        if (pinValue === empty) {
            pinValue = k2.b_2.w("")
            composer.k0(pinValue)
        }
        val pin = pinValue as k2.a1_2
        var wrongValue = composer.O()
        if (wrongValue === empty) {
            wrongValue = k2.b_2.w(false)
            composer.k0(wrongValue)
        }
        val wrong = wrongValue as k2.a1_2
        var busyValue = composer.O()
        if (busyValue === empty) {
            busyValue = k2.b_2.w(false)
            composer.k0(busyValue)
        }
        val busy = busyValue as k2.a1_2
        var lockedUntilValue = composer.O()
        if (lockedUntilValue === empty) {
            lockedUntilValue = k2.b_2.w(null)
            composer.k0(lockedUntilValue)
        }
        val lockedUntil = lockedUntilValue as k2.a1_2
        val biometricWord = context.getString(R.string.bipe_account_biometric_word_android)
        val biometricTitle = n3.c_2.v0(R.string.bipe_app_lock_biometric, arrayOf<Any>(biometricWord), composer)
        val cancel = n3.c_2.u0(R.string.bipe_app_cancel, composer)
        // Biometrics count as usable only when the store has them enabled and the platform
        // confirms it. Below API 29 there is no BiometricManager lookup, so the result is always
        // false there.
        val canUseBiometric = if (lockModel.store.isBiometricEnabled()) {
            val sdk = Build.VERSION.SDK_INT
            val manager = if (sdk >= 29) context.getSystemService(BiometricManager::class.java) else null
            // A result of 0 is BiometricManager.BIOMETRIC_SUCCESS. Every other code, including "no
            // hardware" and "none enrolled", leaves biometrics off. API 30 and up take the other
            // branch instead of the deprecated no-argument canAuthenticate().
            manager != null && (if (sdk >= 30) b5.c_2.z(manager) else manager.canAuthenticate()) == 0
        } else {
            false
        }
        val unlockChanged = composer.h(coroutineScope) or composer.h(context) or composer.f(biometricTitle) or
            composer.f(cancel) or composer.h(view) or composer.h(lockModel)
        var unlockValue = composer.O()
        if (unlockChanged || unlockValue === empty) {
            val unlock = BiometricUnlock(coroutineScope, context, biometricTitle, cancel, view, lockModel, lockedUntil)
            composer.k0(unlock)
            unlockValue = unlock
        }
        var onBiometric: xe.a_2? = unlockValue as xe.a_2
        val autoChanged = composer.h(lockModel) or composer.g(canUseBiometric) or composer.f(onBiometric)
        var autoStart = composer.O()
        if (autoChanged || autoStart === empty) {
            autoStart = BiometricAutoStart(canUseBiometric, onBiometric, lockModel, lockedUntil, null)
            composer.k0(autoStart)
        }
        // Keyed on Unit, so the auto-start effect is launched once when this enters composition
        // and is not relaunched on later recompositions. The only exception is when the stored
        // lambda itself is replaced.
        k2.b_2.h(Unit, composer, autoStart as xe.e_2)
        val lockedUntilMs = lockedUntil.value as Long?
        val modelChanged = composer.h(lockModel)
        var countdown = composer.O()
        if (modelChanged || countdown === empty) {
            // Rebuilt only when lockModel changes. It reads lockedUntil through the state object,
            // so it always sees the current value rather than the one captured at creation.
            countdown = c1.b_2(lockedUntil, lockModel, null)
            composer.k0(countdown)
        }
        // Keyed on the lockout time, so the countdown restarts whenever lockedUntil changes,
        // including when it is cleared to null.
        k2.b_2.h(lockedUntilMs, composer, countdown as xe.e_2)
        val title = n3.c_2.u0(R.string.bipe_app_lock_title, composer)
        val pinText = pin.value as String
        val modifier = androidx.compose.ui.platform.a_2.a(w2.o_2.a, "app-lock")
        val enterTitle = n3.c_2.u0(R.string.bipe_pin_enter_title, composer)
        val error: String?
        if (lockedUntil.value as Long? != null) {
            error = g.a_2.j(composer, 1644551591, R.string.bipe_error_rate_limited, composer, false)
        } else if (wrong.value as Boolean) {
            error = g.a_2.j(composer, 1644553827, R.string.bipe_app_lock_wrong, composer, false)
        } else {
            composer.a0(-558375674)
            composer.p(false)
            error = null
        }
        val isBusy = busy.value as Boolean
        // The unlock lambda is still built and passed to the auto-start effect above. Only the
        // form's biometric button is removed here when biometrics can't be used.
        if (!canUseBiometric) {
            onBiometric = null
        }
        val submitChanged = composer.h(coroutineScope) or composer.h(lockModel) or composer.h(view)
        var submitValue = composer.O()
        if (submitChanged || submitValue === empty) {
            val submit = UnlockPinSubmit(coroutineScope, lockedUntil, pin, wrong, busy, view, lockModel)
            composer.k0(submit)
            submitValue = submit
        }
        val onSubmit = submitValue as xe.c_2
        var clearValue = composer.O()
        if (clearValue === empty) {
            clearValue = StateToggle(pin, 12)
            composer.k0(clearValue)
        }
        PinEntryForm(title, pinText, modifier, enterTitle, error, isBusy, onBiometric, null, onSubmit,
            clearValue as xe.a_2, composer, 805306368, 128)
    } else {
        composer.U()
    }
    composer.t()?.d = a1.i0_2(lockModel, changed, 13)
}

fun AppLockScreen(onClose: xe.a_2, composer: k2.r_2, changed: Int) {
    composer.b0(891364471)
    val dirty = (if (composer.h(onClose)) 4 else 2) or changed
    if (composer.R(dirty and 1, (dirty and 3) != 2)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
        val empty = k2.m_2.a
        var scopeValue = composer.O()
        if (scopeValue === empty) {
            scopeValue = k2.b_2.o(composer)
            composer.k0(scopeValue)
        }
        val coroutineScope = scopeValue as jf.z_2
        var lockValue = composer.O()
        if (lockValue === empty) {
            lockValue = AppLockModel.forContext(context)
            composer.k0(lockValue)
        }
        val lockModel = lockValue as AppLockModel
        var setupValue = composer.O()
        if (setupValue === empty) {
            setupValue = PinSetupModel()
            composer.k0(setupValue)
        }
        val setup = setupValue as PinSetupModel
        var busyValue = composer.O()
        if (busyValue === empty) {
            busyValue = k2.b_2.w(false)
            composer.k0(busyValue)
        }
        val busy = busyValue as k2.a1_2
        var offerValue = composer.O()
        if (offerValue === empty) {
            offerValue = k2.b_2.w(false)
            composer.k0(offerValue)
        }
        val offerBiometric = offerValue as k2.a1_2
        val biometricWord = context.getString(R.string.bipe_account_biometric_word_android)
        val biometricTitle = n3.c_2.v0(R.string.bipe_app_lock_biometric, arrayOf<Any>(biometricWord), composer)
        val cancel = n3.c_2.u0(R.string.bipe_app_cancel, composer)
        val genericError = n3.c_2.u0(R.string.bipe_error_generic, composer)
        ze.a_2.a(!(busy.value as Boolean), onClose, composer, (dirty shl 3) and 0x70, 0)
        // This branch replaces the PIN form entirely, and it is reached only after the PIN step
        // sets offerBiometric. The early return must first close the branch group and register the
        // restart scope, because the code at the end of the function is skipped.
        if (offerBiometric.value as Boolean) {
            // After the PIN is set, offer to turn on biometric unlock.
            composer.a0(-1143105803)
            val colors = composer.j(LocalBipeColors) as BipeColors
            val fill: FillElement = androidx.compose.foundation.layout.c_2.c
            h2.q8_2.a(androidx.compose.ui.platform.a_2.a(fill, "app-lock"), null, colors.background, 0L, 0.0f, 0.0f,
                s2.h_2.d(793257345,
                    AppLockSetupContent(colors, biometricWord, coroutineScope, context, biometricTitle, cancel, lockModel,
                        onClose), composer), composer, 12582912, 122)
            composer.p(false)
            // Index 7 restarts this same screen. It differs from the 8 used on the normal path
            // only in which restart entry is recorded.
            composer.t()?.d = ScreenRestart(changed, 7, onClose)
            return
        }
        composer.a0(-1153445109)
        composer.p(false)
        // The step decides the title only. CREATE asks for a new PIN, and any other step shows the
        // confirm title.
        val title = context.getString(if (setup.step.value as PinSetupStep == PinSetupStep.CREATE)
            R.string.bipe_pin_create_title else R.string.bipe_pin_confirm_title)
        val pinDots = setup.pinDots()
        val modifier = androidx.compose.ui.platform.a_2.a(w2.o_2.a, "app-lock")
        val subtitle = setup.subtitle(context)
        val error = setup.error.value as String?
        val isBusy = busy.value as Boolean
        // The submit handler captures onClose. (dirty and 0xe) == 4 means the onClose slot
        // reported a change, so the handler is rebuilt with the new callback.
        val submitChanged = composer.h(setup) or composer.h(context) or composer.h(view) or composer.h(coroutineScope) or
            composer.h(lockModel) or composer.f(genericError) or ((dirty and 0xe) == 4)
        var submitValue = composer.O()
        if (submitChanged || submitValue === empty) {
            val submit = PinSetupSubmit(setup, context, view, coroutineScope, busy, lockModel, genericError, onClose,
                offerBiometric)
            composer.k0(submit)
            submitValue = submit
        }
        val onSubmit = submitValue as xe.c_2
        val setupChanged = composer.h(setup)
        var deleteValue = composer.O()
        if (setupChanged || deleteValue === empty) {
            // Bound to this PinSetupModel instance, and rebound only when a different instance
            // sits in the slot.
            deleteValue = setup::delete
            composer.k0(deleteValue)
        }
        PinEntryForm(title, pinDots, modifier, subtitle, error, isBusy, null, null, onSubmit, deleteValue as xe.a_2,
            composer, 0, 192)
    } else {
        composer.U()
    }
    composer.t()?.d = ScreenRestart(changed, 8, onClose)
}

fun AppLockDialog(
    lockModel: AppLockModel,
    showBiometric: Boolean,
    composer: k2.r_2,
    changed: Int,
) {
    composer.b0(227339311)
    val dirty = (if (composer.h(lockModel)) 4 else 2) or changed or (if (composer.g(showBiometric)) 32 else 16)
    if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
        var noDismiss = composer.O()
        if (noDismiss === k2.m_2.a) {
            noDismiss = k2.b0_2(13)
            composer.k0(noDismiss)
        }
        // The dismiss handler is built once and shared with every recomposition of this dialog.
        h0.h_2.a(noDismiss as xe.a_2, w4.o_2(false, false, false, false, 36),
            s2.h_2.d(-234035848, BiometricOfferParts(showBiometric, lockModel), composer), composer, 438, 0)
    } else {
        composer.U()
    }
    composer.t()?.d = BiometricOfferParts(lockModel, showBiometric, changed)
}

fun ProviderLogo(
    setting: BackgroundSetting,
    size: Float,
    composer: k2.r_2,
    changed: Int,
) {
    var logoSize = size
    composer.b0(-871398355)
    val dirty = (if (composer.d(setting.ordinal)) 4 else 2) or changed or 0x30
    if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
        // As with ColorSwatch, the logo is always laid out at 44. One side is 0.7 × 44 = 30.8 and
        // the other is 44, clipped to a rounded rectangle of radius 8 with a 1-wide divider
        // border.
        logoSize = 44f
        val colors = composer.j(LocalBipeColors) as BipeColors
        val shape = q1.e_2.b(8f)
        i1.n_2.a(d0.c_2.h(backgroundPreview(ke.y_2.l(androidx.compose.foundation.layout.c_2.f(
            androidx.compose.foundation.layout.c_2.r(w2.o_2.a, 0.7f * logoSize), logoSize), shape), setting, colors), 1f,
            colors.divider, shape), composer, 0)
    } else {
        composer.U()
    }
    composer.t()?.d = SwatchRestart(setting, logoSize, changed, 0)
}

fun SelectableRow(
    label: String,
    selected: Boolean,
    onClick: xe.a_2,
    composer: k2.r_2,
    changed: Int,
) {
    composer.b0(433292090)
    var dirty = (if (composer.f(label)) 4 else 2) or changed or (if (composer.g(selected)) 32 else 16)
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 256 else 128)
    }
    if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
        val centerVertically = w2.c_2.W
        val rowPolicy = i1.f1_2.a(i1.i_2.a, centerVertically, composer, 48)
        val hashCode = composer.T.hashCode()
        val localMap = composer.l()
        val modifierCompanion = w2.o_2.a
        val nodeModifier = w2.a_2.c(composer, modifierCompanion)
        val factory = v3.j_2.b
        composer.d0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = v3.j_2.f
        k2.b_2.D(rowPolicy, composer, setMeasurePolicy)
        val setLocalMap = v3.j_2.e
        k2.b_2.D(localMap, composer, setLocalMap)
        val setHash = v3.j_2.g
        if (composer.S || composer.O() != hashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
        }
        val setModifier = v3.j_2.d
        k2.b_2.D(nodeModifier, composer, setModifier)
        // The weight is fixed at 1.0, so this check always passes. The weighted box takes all the
        // width the check icon does not.
        if (!(1.0f > 0.0)) {
            j1.a_2.a("invalid weight; must be greater than zero")
        }
        val weight = LayoutWeightElement(1.0f, true)
        val boxPolicy: t3.l0 = i1.n_2.d(w2.c_2.M, false)
        val boxHashCode = composer.T.hashCode()
        val boxLocalMap = composer.l()
        val boxModifier = w2.a_2.c(composer, weight)
        composer.d0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.n0()
        }
        k2.b_2.D(boxPolicy, composer, setMeasurePolicy)
        k2.b_2.D(boxLocalMap, composer, setLocalMap)
        if (composer.S || composer.O() != boxHashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(boxHashCode, composer, boxHashCode, setHash)
        }
        k2.b_2.D(boxModifier, composer, setModifier)
        val isSelected: Boolean = selected
        // Shifting by 21 moves this row's slots onto SettingsRow's parameter slots. selected sits
        // in bits 4-6 and lands in 25-27 (mask 0xe000000). onClick sits in bits 7-9 and lands in
        // 28-30 (mask 0x70000000). Those match the positions of isSelected and onClick in the call
        // below.
        val shifted = dirty shl 21
        // The label slot (0xe) passes through unshifted because label is the first parameter here
        // and in SettingsRow. The final 254 is the default mask for the parameters this call
        // leaves at their defaults.
        SettingsRow(label, null, null, null, null, null, false, false, isSelected, onClick, composer,
            (dirty and 0xe) or (0xe000000 and shifted) or (shifted and 0x70000000), 254)
        composer.p(true)
        // The check icon is 18 square with 16 of end padding and appears only for the selected
        // row.
        if (selected) {
            composer.a0(8659639)
            val check = k5.e_2.I(R.drawable.phosphor_check, composer)
            val tint = (composer.j(LocalBipeColors) as BipeColors).accent
            h2.h4_2.a(check, null,
                androidx.compose.foundation.layout.c_2.n(androidx.compose.foundation.layout.a_2.q(modifierCompanion, 0.0f,
                    0.0f, 16f, 0.0f, 11), 18f), tint, composer, 432, 0)
        } else {
            composer.a0(2486764)
        }
        composer.p(false)
        composer.p(true)
    } else {
        composer.U()
    }
    composer.t()?.d = RowRestart(label, selected, onClick, changed, 1, 0.toByte())
}

fun DataUsageScreen(
    session: AppSettingsStore,
    onBack: xe.a_2,
    composer: k2.r_2,
    changed: Int,
) {
    composer.b0(-1171588415)
    var dirty = if ((changed and 6) == 0) changed or (if (composer.h(session)) 4 else 2) else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onBack)) 32 else 16)
    }
    if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val colors = composer.j(LocalBipeColors) as BipeColors
        val empty = k2.m_2.a
        var usageValue = composer.O()
        if (usageValue === empty) {
            usageValue = k2.b_2.w(null)
            composer.k0(usageValue)
        }
        val usage = usageValue as k2.a1_2
        var showResetValue = composer.O()
        if (showResetValue === empty) {
            showResetValue = k2.b_2.w(false)
            composer.k0(showResetValue)
        }
        val showReset = showResetValue as k2.a1_2
        var resettingValue = composer.O()
        if (resettingValue === empty) {
            resettingValue = k2.b_2.w(false)
            composer.k0(resettingValue)
        }
        val resetting = resettingValue as k2.a1_2
        var resetFailedValue = composer.O()
        if (resetFailedValue === empty) {
            resetFailedValue = k2.b_2.w(false)
            composer.k0(resetFailedValue)
        }
        val resetFailed = resetFailedValue as k2.a1_2
        val loadChanged = composer.h(context) or composer.h(session)
        var load = composer.O()
        if (loadChanged || load === empty) {
            load = a1.g_2(context, session, usage, null)
            composer.k0(load)
        }
        // Keyed on session, so switching sessions reloads usage into the shared state while the
        // totals above stay as first read.
        k2.b_2.h(session, composer, load as xe.e_2)
        var totalsValue = composer.O()
        if (totalsValue === empty) {
            val date = LocalDate.now()
            // All four counters are read under one lock, so the day and month figures come from
            // the same snapshot. They are read once with today's date and not refreshed if the day
            // or month changes while the screen stays open.
            val totals = synchronized(DataUseTracker.lock) {
                DataUseTotals(DataUseTracker.bytes(DataUseTracker.dayKey(date), "mobile"),
                    DataUseTracker.bytes(DataUseTracker.dayKey(date), "wifi"),
                    DataUseTracker.bytes(DataUseTracker.monthKey(date), "mobile"),
                    DataUseTracker.bytes(DataUseTracker.monthKey(date), "wifi"))
            }
            composer.k0(totals)
            totalsValue = totals
        }
        val totals = totalsValue as DataUseTotals
        var saverValue = composer.O()
        if (saverValue === empty) {
            // Read once when the slot is first filled. Defaults to off when the "saver" key has
            // never been written.
            saverValue = k2.b_2.w(context.getSharedPreferences("bipe_data_use", 0).getBoolean("saver", false))
            composer.k0(saverValue)
        }
        val dataSaver = saverValue as k2.a1_2
        // Shown as the limit text, for example "10 MB". formatShortFileSize applies the device's
        // locale and unit rules to 10,000,000 bytes.
        val threshold = Formatter.formatShortFileSize(context, 10000000L)
        val bodyStyle = (composer.j(na_2.a) as ma_2).k
        val title = n3.c_2.u0(R.string.bipe_chats_data_use, composer)
        val contentChanged = composer.f(threshold) or composer.f(colors) or composer.f(bodyStyle) or composer.h(context)
        var content = composer.O()
        if (contentChanged || content === empty) {
            content = DataUseContent(threshold, colors, bodyStyle, totals, context, dataSaver, usage, resetting, showReset,
                resetFailed)
            composer.k0(content)
        }
        SettingsScreen(title, "data-use", onBack, content as xe.c_2, composer, (dirty shl 3) and 0x380)
        if (showReset.value as Boolean) {
            composer.a0(-1881273112)
            var dismiss = composer.O()
            if (dismiss === empty) {
                dismiss = StateToggle(showReset, 16)
                composer.k0(dismiss)
            }
            h2.r7_2.a(dismiss as xe.a_2,
                s2.h_2.d(1239386574, DialogBody(context, session, showReset, resetting, resetFailed, colors), composer),
                null, s2.h_2.d(532789968, DialogDismissButton(showReset, 3), composer), null, contentG25, contentG26,
                null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 16276)
        } else {
            composer.a0(-1887855807)
        }
        composer.p(false)
    } else {
        composer.U()
    }
    composer.t()?.d = a1.p1_2(changed, 9, session, onBack)
}

fun InfoCard(
    colors: BipeColors,
    context: Context,
    title: String,
    entry: DataUseEntry,
    composer: k2.r_2,
) {
    val cardColors = h2.k4_2.a(colors.background, composer, 510)
    var mergeValue = composer.O()
    if (mergeValue === k2.m_2.a) {
        mergeValue = gf.f_2(6)
        composer.k0(mergeValue)
    }
    val mergeSemantics = mergeValue as xe.c_2
    // The mergeSemantics lambda is built once and shared by every card.
    val modifier = d4.o_2.b(w2.o_2.a, true, mergeSemantics)
    h2.q4_2.a(s2.h_2.d(-1308826876, TitleContent(title, colors, 5), composer), modifier, null,
        s2.h_2.d(1478488519, RowParts(entry, colors, context, 9), composer), null, null, cardColors, 0.0f, 0.0f,
        composer, 3078, 436)
}

fun DeletionCancelButton(
    deletion: BipeAccountDeletion,
    muted: Boolean,
    onCancel: xe.a_2,
    composer: k2.r_2,
    changed: Int,
) {
    composer.b0(-467126249)
    val dirty = changed or (if (composer.h(deletion)) 4 else 2) or (if (composer.g(muted)) 32 else 16) or
        (if (composer.h(onCancel)) 256 else 128)
    if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val colors = composer.j(LocalBipeColors) as BipeColors
        val cancelLabel = n3.c_2.u0(R.string.bipe_a11y_deletion_cancel, composer)
        val background = colors.warningCardBackground
        h2.q8_2.a(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f),
            16f, 8f), null, background, 0L, 0.0f, 0.0f,
            s2.h_2.d(-49103396, DeletionCardContent(context, deletion, colors, muted, cancelLabel, onCancel), composer),
            composer, 12582918, 122)
    } else {
        composer.U()
    }
    composer.t()?.d = CardRestart(deletion, muted, onCancel, changed, 3)
}

fun DeviceDetailScreen(
    model: StateModel,
    state: ErrorPolicy,
    device: DeviceRow,
    onChanged: xe.c_2,
    composer: k2.r_2,
    changed: Int,
) {
    val settings = model.settings
    composer.b0(-1145891780)
    var dirty = if ((changed and 6) == 0) (if (composer.h(model)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(state)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(device)) 256 else 128)
    }
    val flags = if ((changed and 0xc00) == 0) dirty or (if (composer.h(onChanged)) 2048 else 1024) else dirty
    // Four slots: 0x493 is 0x400 + 0x80 + 0x10 + 0x3. It is compared with 1170 = 1024 + 128 + 16 +
    // 2, the all-unchanged pattern for model, state, device and onChanged.
    if (composer.R(flags and 1, (flags and 0x493) != 1170)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
        val empty = k2.m_2.a
        var scopeValue = composer.O()
        if (scopeValue === empty) {
            scopeValue = k2.b_2.o(composer)
            composer.k0(scopeValue)
        }
        val coroutineScope = scopeValue as jf.z_2
        val colors = composer.j(LocalBipeColors) as BipeColors
        val accountState = k2.b_2.n(settings.accountState, composer)
        val noName = n3.c_2.u0(R.string.bipe_dm_no_name, composer)
        val idChanged = composer.f(device.id)
        var editorValue = composer.O()
        // Keyed on the device id, so opening a different device builds a fresh editor and a name
        // typed for one device never carries over to another.
        if (idChanged || editorValue === empty) {
            editorValue = DeviceNameEditor(noName, coroutineScope, settings.client)
            composer.k0(editorValue)
        }
        val editor = editorValue as DeviceNameEditor
        // Only assistant-kind devices start the editor's effect. Other kinds still get an editor,
        // but nothing is launched for them.
        if (device.kind == "assistant") {
            composer.a0(-1690354101)
            val editorChanged = composer.h(editor)
            var start = composer.O()
            if (editorChanged || start === empty) {
                start = StartEffect(editor, null, 8)
                composer.k0(start)
            }
            k2.b_2.h(editor, composer, start as xe.e_2)
        } else {
            composer.a0(-880346010)
        }
        composer.p(false)
        val nameState = k2.b_2.n(editor.name, composer)
        val backChanged = composer.h(model)
        var back = composer.O()
        if (backChanged || back === empty) {
            back = DeviceDetailActions(model, 1)
            composer.k0(back)
        }
        ze.a_2.a(false, back as xe.a_2, composer, 0, 1)
        val title: String
        // The current device always shows the fixed "this device" label instead of its stored
        // title.
        if (device.isCurrent) {
            title = g.a_2.j(composer, -1690348563, R.string.bipe_devices_this_device, composer, false)
        } else {
            composer.a0(-1690346710)
            composer.p(false)
            title = device.title(context)
        }
        val closeChanged = composer.h(model)
        var close = composer.O()
        if (closeChanged || close === empty) {
            close = DeviceDetailActions(model, 2)
            composer.k0(close)
        }
        val onClose = close as xe.a_2
        val contentChanged = composer.h(device) or composer.f(colors) or composer.h(context) or composer.h(state) or
            composer.h(model) or composer.h(view) or composer.f(accountState) or composer.h(coroutineScope) or
            // The flag test is true when onChanged reported a change, so the content lambda is
            // rebuilt with the new callback.
            composer.f(nameState) or composer.h(editor) or ((flags and 0x1c00) == 2048)
        var contentValue = composer.O()
        if (contentChanged || contentValue === empty) {
            val content = DeviceDetailContent(device, editor, onChanged, colors, context, state, model, view,
                coroutineScope, accountState, nameState)
            composer.k0(content)
            contentValue = content
        }
        SettingsScreen(title, "device-detail", onClose, contentValue as xe.c_2, composer, 0)
        SignOutStatus(model, composer, flags and 0xe)
    } else {
        composer.U()
    }
    composer.t()?.d = DetailRestart(model, state, device, onChanged, changed, 5)
}

fun DeviceListItem(
    device: DeviceRow,
    detail: String,
    model: StateModel,
    composer: k2.r_2,
    changed: Int,
) {
    val unverified = device.isUnverified
    composer.b0(115811328)
    val dirty = changed or (if (composer.h(device)) 4 else 2) or (if (composer.f(detail)) 32 else 16) or
        (if (composer.h(model)) 256 else 128)
    if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val colors = composer.j(LocalBipeColors) as BipeColors
        val empty = k2.m_2.a
        var menuValue = composer.O()
        if (menuValue === empty) {
            menuValue = k2.b_2.w(false)
            composer.k0(menuValue)
        }
        val menuOpen = menuValue as k2.a1_2
        val modifierCompanion = w2.o_2.a
        val fullWidth = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
        val clickChanged = composer.h(model) or composer.h(device)
        var click = composer.O()
        if (clickChanged || click === empty) {
            click = DeviceRowClick(model, device, 0)
            composer.k0(click)
        }
        val clickable = androidx.compose.foundation.a_2.d(fullWidth, false, null, null, click as xe.a_2, 15)
        val horizontal = 16f
        val vertical = 12f
        val padded = androidx.compose.foundation.layout.a_2.p(clickable, horizontal, vertical, 4f, vertical)
        val centerVertically = w2.c_2.W
        val rowPolicy = i1.f1_2.a(i1.i_2.g(vertical), centerVertically, composer, 54)
        val hashCode = composer.T.hashCode()
        val localMap = composer.l()
        val nodeModifier = w2.a_2.c(composer, padded)
        val factory = v3.j_2.b
        composer.d0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = v3.j_2.f
        k2.b_2.D(rowPolicy, composer, setMeasurePolicy)
        val setLocalMap = v3.j_2.e
        k2.b_2.D(localMap, composer, setLocalMap)
        val setHash = v3.j_2.g
        if (composer.S || composer.O() != hashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
        }
        val setModifier = v3.j_2.d
        k2.b_2.D(nodeModifier, composer, setModifier)
        val icon = k5.e_2.I(findRiskLevel(device).iconRes, composer)
        // An unverified device gets the danger tint here and also the warning line below, so the
        // two always appear together.
        val tint = if (unverified) colors.danger else colors.accent
        h2.h4_2.a(icon, null, androidx.compose.foundation.layout.c_2.n(modifierCompanion, 22f), tint, composer, 432, 0)
        if (!(1.0f > 0.0)) {
            j1.a_2.a("invalid weight; must be greater than zero")
        }
        val weight = LayoutWeightElement(1.0f, true)
        val columnPolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
        val columnHashCode = composer.T.hashCode()
        val columnLocalMap = composer.l()
        val columnModifier = w2.a_2.c(composer, weight)
        composer.d0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.n0()
        }
        k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
        k2.b_2.D(columnLocalMap, composer, setLocalMap)
        if (composer.S || composer.O() != columnHashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(columnHashCode, composer, columnHashCode, setHash)
        }
        k2.b_2.D(columnModifier, composer, setModifier)
        if (device.isCurrent) {
            composer.a0(-681048604)
            val thisDevice = n3.c_2.u0(R.string.bipe_devices_this_device, composer)
            val labelStyle = (composer.j(na_2.a) as ma_2).n
            val fontWeight = k4.k_2.Q
            ga_2.b(thisDevice, null, colors.accent, 0L, null, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, labelStyle,
                composer, 196608, 0, 65498)
        } else {
            composer.a0(-697418712)
        }
        composer.p(false)
        val name = device.title(context)
        val typography = na_2.a
        val nameStyle = (composer.j(typography) as ma_2).j
        ga_2.b(name, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, nameStyle, composer, 0,
            0, 65530)
        val subtitle = deviceSubtitle(context, device)
        val subtitleStyle = (composer.j(typography) as ma_2).k
        ga_2.b(subtitle, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle,
            composer, 0, 0, 65530)
        // Combines the last-used text and the caller's detail into one " · "-joined line.
        val meta = ke.n_2.t0(ke.m_2.b0(arrayOf(lastUsedText(context, device), detail)), " \u00b7 ", null, null, null, 62)
        // When the joined text is empty, no meta line is emitted at all.
        if (meta.length > 0) {
            composer.a0(-680441035)
            val metaStyle = (composer.j(typography) as ma_2).k
            ga_2.b(meta, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, metaStyle,
                composer, 0, 0, 65530)
        } else {
            composer.a0(-697418712)
        }
        composer.p(false)
        if (unverified) {
            composer.a0(-680309471)
            val warning = n3.c_2.u0(R.string.bipe_devices_unknown_warning, composer)
            val warningStyle = (composer.j(typography) as ma_2).l
            ga_2.b(warning, null, colors.danger, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, warningStyle,
                composer, 0, 0, 65530)
        } else {
            composer.a0(-697418712)
        }
        composer.p(false)
        composer.p(true)
        // The overflow menu and its anchor box exist only for devices that have actions. For other
        // rows the row content ends here.
        if (device.hasActions) {
            composer.a0(522155501)
            val menuPolicy: t3.l0 = i1.n_2.d(w2.c_2.M, false)
            val menuHashCode = composer.T.hashCode()
            val menuLocalMap = composer.l()
            val menuModifier = w2.a_2.c(composer, modifierCompanion)
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            k2.b_2.D(menuPolicy, composer, setMeasurePolicy)
            k2.b_2.D(menuLocalMap, composer, setLocalMap)
            if (composer.S || composer.O() != menuHashCode) {
                org.gallarel.rustcomponents.sdk.a_2.v(menuHashCode, composer, menuHashCode, setHash)
            }
            k2.b_2.D(menuModifier, composer, setModifier)
            var open = composer.O()
            if (open === empty) {
                open = StateToggle(menuOpen, 19)
                composer.k0(open)
            }
            h2.r7_2.f(open as xe.a_2, menuButtonSize(modifierCompanion), false, null,
                s2.h_2.d(-1276645214, ColoredContent(colors, 12), composer), composer, 196614, 28)
            val expanded = menuOpen.value as Boolean
            var close = composer.O()
            if (close === empty) {
                close = StateToggle(menuOpen, 20)
                composer.k0(close)
            }
            h2.r_2.a(expanded, close as xe.a_2, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                s2.h_2.d(1633736810, DeviceMenuContent(model, device, colors, menuOpen), composer), composer, 48, 2044)
            composer.p(true)
        } else {
            composer.a0(504835646)
        }
        composer.p(false)
        composer.p(true)
        val dividerColor = colors.divider
        // The divider is inset on the start side by the same 16 as the row's horizontal padding.
        h2.r7_2.e(androidx.compose.foundation.layout.a_2.q(modifierCompanion, horizontal, 0.0f, 0.0f, 0.0f, 14), 0.0f,
            dividerColor, composer, 6, 2)
    } else {
        composer.U()
    }
    composer.t()?.d = RowParts(device, detail, model, changed, 11)
}

fun SectionHeader(title: String, composer: k2.r_2, changed: Int) {
    composer.b0(1500449802)
    val dirty = changed or (if (composer.f(title)) 4 else 2)
    if (composer.R(dirty and 1, (dirty and 3) != 2)) {
        val style = (composer.j(na_2.a) as ma_2).l
        val color = (composer.j(LocalBipeColors) as BipeColors).textSecondary
        ga_2.b(title, androidx.compose.foundation.layout.a_2.n(w2.o_2.a, 16f, 6f), color, 0L, null, null, null, 0L, null,
            0L, 0, false, 0, 0, style, composer, (dirty and 0xe) or 0x30, 0, 65528)
    } else {
        composer.U()
    }
    composer.t()?.d = TextRestart(title, changed, 10)
}

fun LanguageRegionScreen(onBack: xe.a_2, composer: k2.r_2, changed: Int) {
    composer.b0(-921772668)
    val dirty = if ((changed and 6) == 0) (if (composer.h(onBack)) 4 else 2) or changed else changed
    if (composer.R(dirty and 1, (dirty and 3) != 2)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
        val activity = context as? Activity
        val language = currentLanguage(context)
        val title = n3.c_2.u0(R.string.bipe_settings_language_region, composer)
        // Keyed on the language ordinal, so picking a new language rebuilds the content. activity
        // is null when the context is not an Activity.
        val contentChanged = composer.d(language.ordinal) or composer.h(view) or composer.h(activity) or
            composer.h(context)
        var contentValue = composer.O()
        if (contentChanged || contentValue === k2.m_2.a) {
            val content = a1.a_2(language, view, activity, context, 5)
            composer.k0(content)
            contentValue = content
        }
        SettingsScreen(title, "language-region", onBack, contentValue as xe.c_2, composer, (dirty shl 6) and 0x380)
    } else {
        composer.U()
    }
    composer.t()?.d = LanguageScreenRestart(changed, onBack)
}

fun LinkedAccountsScreen(
    model: SettingsModel,
    onBack: xe.a_2,
    composer: k2.r_2,
    changed: Int,
) {
    composer.b0(1746374116)
    val dirty = changed or (if (composer.h(model)) 4 else 2) or (if (composer.h(onBack)) 32 else 16)
    if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val empty = k2.m_2.a
        var scopeValue = composer.O()
        if (scopeValue === empty) {
            scopeValue = k2.b_2.o(composer)
            composer.k0(scopeValue)
        }
        val coroutineScope = scopeValue as jf.z_2
        val modelChanged = composer.f(model)
        var accountsValue = composer.O()
        if (modelChanged || accountsValue === empty) {
            // The application context is passed in, so the accounts model does not hold on to this
            // screen's context.
            val applicationContext = context.applicationContext
            accountsValue = LinkedAccountsModel(applicationContext, model, coroutineScope)
            composer.k0(accountsValue)
        }
        val accounts = accountsValue as LinkedAccountsModel
        val accountsState = k2.b_2.n(accounts.state, composer)
        val colors = composer.j(LocalBipeColors) as BipeColors
        var pendingValue = composer.O()
        if (pendingValue === empty) {
            pendingValue = k2.b_2.w(null)
            composer.k0(pendingValue)
        }
        val pendingUnlink = pendingValue as k2.a1_2
        val biometricPrompt = n3.c_2.u0(R.string.bipe_linked_account_biometric, composer)
        val unlinkPrompt = n3.c_2.u0(R.string.bipe_linked_account_unlink_biometric, composer)
        val accountsChanged = composer.h(accounts)
        var load = composer.O()
        if (accountsChanged || load === empty) {
            load = StartEffect(accounts, null, 7)
            composer.k0(load)
        }
        // Keyed on the accounts instance, so a new LinkedAccountsModel triggers a fresh load.
        k2.b_2.h(accounts, composer, load as xe.e_2)
        val title = n3.c_2.u0(R.string.bipe_linked_accounts_title, composer)
        val contentChanged = composer.f(colors) or composer.f(accountsState) or composer.h(accounts) or
            composer.h(context) or composer.f(biometricPrompt)
        var contentValue = composer.O()
        if (contentChanged || contentValue === empty) {
            val content = LinkedAccountsContent(colors, accountsState, accounts, context, biometricPrompt, pendingUnlink, 0)
            composer.k0(content)
            contentValue = content
        }
        SettingsScreen(title, "linked-accounts", onBack, contentValue as xe.c_2, composer, (dirty shl 3) and 0x380)
        // The unlink confirmation appears only while a provider is pending. Both dismissing it and
        // the dialog body clear the same state.
        val pending = pendingUnlink.value as LinkProvider?
        if (pending == null) {
            composer.a0(1295302080)
            composer.p(false)
        } else {
            composer.a0(1295302081)
            var dismiss = composer.O()
            if (dismiss === empty) {
                dismiss = StateToggle(pendingUnlink, 17)
                composer.k0(dismiss)
            }
            h2.r7_2.a(dismiss as xe.a_2,
                s2.h_2.d(-749355004, DialogBody(accounts, pending, context, unlinkPrompt, pendingUnlink, colors, 2),
                    composer), null, s2.h_2.d(-757353978, DialogDismissButton(pendingUnlink, 4), composer), null,
                contentG27, contentG28, null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 16276)
            composer.p(false)
        }
    } else {
        composer.U()
    }
    composer.t()?.d = ModelScreenRestart(model, onBack, changed, 1)
}

fun SignOutStatus(
    model: StateModel,
    composer: k2.r_2,
    changed: Int,
) {
    composer.b0(1174932828)
    val dirty = if ((changed and 6) == 0) changed or (if (composer.h(model)) 4 else 2) else changed
    if (composer.R(dirty and 1, (dirty and 3) != 2)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val state = k2.b_2.n(model.state, composer)
        val colors = composer.j(LocalBipeColors) as BipeColors
        val target = (state.value as ErrorPolicy).signOutTarget
        val empty = k2.m_2.a
        // The confirm dialog needs both a target and the IDLE phase. Moving to LOADING hides it in
        // the same pass that shows the progress dialog below.
        if (target != null && (state.value as ErrorPolicy).signOutPhase == SignOutPhase.IDLE) {
            composer.a0(-1559247565)
            // Identity comparison with the SignOutEverywhere value decides which wording and
            // confirm button are used.
            val everywhere = target == SignOutEverywhere
            val modelChanged = composer.h(model)
            var cancel = composer.O()
            // The bound reference is rebuilt only when the model instance changes, so
            // recompositions reuse the same lambda.
            if (modelChanged || cancel === empty) {
                cancel = model::cancelSignOut
                composer.k0(cancel)
            }
            h2.r7_2.a(cancel as xe.a_2,
                s2.h_2.d(-1394253841, SignOutDialogText(model, context, everywhere, colors), composer), null,
                s2.h_2.d(-1823912147, SignOutDialogParts(model, 0), composer), null,
                s2.h_2.d(2041396843, TargetText(18, target, context), composer),
                s2.h_2.d(1826567690, SignOutConfirmButton(everywhere, 0, 0.toByte()), composer), null, 0L, 0L, 0L, 0L,
                0.0f, null, composer, 1772592, 16276)
            composer.p(false)
        } else {
            composer.a0(-1571636250)
            composer.p(false)
        }
        // This dialog shows no dismiss action of its own and stays for as long as the phase is
        // LOADING.
        if ((state.value as ErrorPolicy).signOutPhase == SignOutPhase.LOADING) {
            composer.a0(-1557974426)
            var noDismiss = composer.O()
            if (noDismiss === empty) {
                noDismiss = k2.b0_2(13)
                composer.k0(noDismiss)
            }
            val progress = s2.h_2.d(1964485697, ColoredContent(colors, 14), composer)
            h2.r7_2.a(noDismiss as xe.a_2, contentG29, null, null, null, null, progress, null, 0L, 0L, 0L, 0L, 0.0f,
                null, composer, 1572918, 16316)
            composer.p(false)
        } else {
            composer.a0(-1571636250)
            composer.p(false)
        }
        // The failure dialog dismisses through cancelSignOut, the same path as cancelling the
        // confirm dialog.
        if ((state.value as ErrorPolicy).signOutPhase == SignOutPhase.FAILED) {
            composer.a0(-1557420983)
            val modelChanged = composer.h(model)
            var cancel = composer.O()
            if (modelChanged || cancel === empty) {
                cancel = model::cancelSignOut
                composer.k0(cancel)
            }
            h2.r7_2.a(cancel as xe.a_2, s2.h_2.d(-353032025, SignOutDialogParts(model, 1), composer), null, null, null,
                contentS00, contentS01, null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1769520, 16284)
        } else {
            composer.a0(-1571636250)
        }
        composer.p(false)
    } else {
        composer.U()
    }
    composer.t()?.d = SignOutRestart(model, changed, 0)
}

fun DeviceHeader(
    changed: Int,
    title: String,
    composer: k2.r_2,
    icon: ThreatLevel,
    onAction: xe.a_2,
) {
    composer.b0(-1563455304)
    val dirty = changed or (if (composer.f(title)) 4 else 2) or (if (composer.h(onAction)) 256 else 128)
    if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
        val colors = composer.j(LocalBipeColors) as BipeColors
        val padded = androidx.compose.foundation.layout.a_2.m(i1.c_2.m(androidx.compose.foundation.layout.c_2.c), 24f)
        val centerHorizontally = w2.c_2.Z
        val columnPolicy = i1.s_2.a(i1.i_2.i(16f), centerHorizontally, composer, 54)
        val hashCode = composer.T.hashCode()
        val localMap = composer.l()
        val nodeModifier = w2.a_2.c(composer, padded)
        val factory = v3.j_2.b
        composer.d0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.n0()
        }
        k2.b_2.D(columnPolicy, composer, v3.j_2.f)
        k2.b_2.D(localMap, composer, v3.j_2.e)
        val setHash = v3.j_2.g
        if (composer.S || composer.O() != hashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
        }
        k2.b_2.D(nodeModifier, composer, v3.j_2.d)
        val painter = k5.e_2.I(icon.iconRes, composer)
        val tint = colors.accent
        val modifierCompanion = w2.o_2.a
        h2.h4_2.a(painter, null, androidx.compose.foundation.layout.c_2.n(modifierCompanion, 48f), tint, composer, 432, 0)
        ga_2.b(title, null, colors.textPrimary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null, composer,
            dirty and 0xe, 0, 130554)
        i1.c_2.d(composer, androidx.compose.foundation.layout.c_2.n(modifierCompanion, 8f))
        g0.d_2.a(onAction, androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), false, null, contentF10,
            composer, ((dirty shr 6) and 0xe) or 0x6030, 12)
        composer.p(true)
    } else {
        composer.U()
    }
    composer.t()?.d = HeaderRestart(title, icon, onAction, changed)
}

fun OpenSourceLicencesScreen(onBack: xe.a_2, composer: k2.r_2, changed: Int) {
    composer.b0(847620942)
    val dirty = changed or (if (composer.h(onBack)) 4 else 2)
    if (composer.R(dirty and 1, (dirty and 3) != 2)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val empty = k2.m_2.a
        var licencesValue = composer.O()
        if (licencesValue === empty) {
            // A missing or unreadable asset leaves the list empty instead of failing.
            licencesValue = runCatching {
                val companion = BipeLicenceList.Companion
                val text = context.assets.open("open_source_licences.json").use { stream ->
                    ff.w_2.U(n3.c_2.h0(stream))
                }
                BipeLicenceList.json.b(text, companion.serializer()) as BipeLicenceList
            }.getOrNull()
            composer.k0(licencesValue)
        }
        // Null when the asset failed to load. The list content receives that null as-is.
        val licences = licencesValue as BipeLicenceList?
        var selectedValue = composer.O()
        if (selectedValue === empty) {
            selectedValue = k2.b_2.w(null)
            composer.k0(selectedValue)
        }
        val selected = selectedValue as k2.a1_2
        val colors = composer.j(LocalBipeColors) as BipeColors
        // While a licence is selected, its detail view replaces the list, and back returns to the
        // list rather than leaving the screen.
        val licence = selected.value as BipeLicence?
        if (licence != null) {
            composer.a0(1363063753)
            var back = composer.O()
            if (back === empty) {
                back = StateToggle(selected, 21)
                composer.k0(back)
            }
            ze.a_2.a(false, back as xe.a_2, composer, 48, 1)
            val name = licence.name
            var close = composer.O()
            if (close === empty) {
                close = StateToggle(selected, 22)
                composer.k0(close)
            }
            val onClose = close as xe.a_2
            val contentChanged = composer.h(licences) or composer.h(licence) or composer.f(colors)
            var content = composer.O()
            if (contentChanged || content === empty) {
                content = c2.n0_2(licences, licence, colors, 10)
                composer.k0(content)
            }
            SettingsScreen(name, "open-source-licences", onClose, content as xe.c_2, composer, 384)
            composer.p(false)
            // The detail view returns early, so its group close and restart registration happen
            // here. Index 9 is used while a licence is open and 10 for the list.
            composer.t()?.d = ScreenRestart(changed, 9, onBack)
            return
        }
        composer.a0(1361142900)
        composer.p(false)
        val title = n3.c_2.u0(R.string.bipe_help_licenses, composer)
        val licencesChanged = composer.h(licences)
        var content = composer.O()
        if (licencesChanged || content === empty) {
            content = a1.o0_2(23, licences, selected)
            composer.k0(content)
        }
        SettingsScreen(title, "open-source-licences", onBack, content as xe.c_2, composer, (dirty shl 6) and 0x380)
    } else {
        composer.U()
    }
    composer.t()?.d = ScreenRestart(changed, 10, onBack)
}

fun OsTheftWarning(changed: Int, composer: k2.r_2) {
    composer.b0(-1941854296)
    // This takes no parameters, so the body is skipped only when no change bits at all were passed
    // in.
    if (composer.R(changed and 1, changed != 0)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val colors = composer.j(LocalBipeColors) as BipeColors
        val top = i1.i_2.c
        val start = w2.c_2.Y
        val columnPolicy = i1.s_2.a(top, start, composer, 0)
        val hashCode = composer.T.hashCode()
        val localMap = composer.l()
        val modifierCompanion = w2.o_2.a
        val nodeModifier = w2.a_2.c(composer, modifierCompanion)
        val factory = v3.j_2.b
        composer.d0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = v3.j_2.f
        k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
        val setLocalMap = v3.j_2.e
        k2.b_2.D(localMap, composer, setLocalMap)
        val setHash = v3.j_2.g
        if (composer.S || composer.O() != hashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
        }
        val setModifier = v3.j_2.d
        k2.b_2.D(nodeModifier, composer, setModifier)
        val padding = 16f
        val padded = androidx.compose.foundation.layout.a_2.q(modifierCompanion, padding, padding, padding, 0.0f, 8)
        val textPolicy = i1.s_2.a(i1.i_2.g(4f), start, composer, 6)
        val textHashCode = composer.T.hashCode()
        val textLocalMap = composer.l()
        val textModifier = w2.a_2.c(composer, padded)
        composer.d0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.n0()
        }
        k2.b_2.D(textPolicy, composer, setMeasurePolicy)
        k2.b_2.D(textLocalMap, composer, setLocalMap)
        if (composer.S || composer.O() != textHashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(textHashCode, composer, textHashCode, setHash)
        }
        k2.b_2.D(textModifier, composer, setModifier)
        val title = n3.c_2.u0(R.string.bipe_os_theft_row_title, composer)
        val typography = na_2.a
        val titleStyle = (composer.j(typography) as ma_2).h
        ga_2.b(title, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
            0, 0, 65530)
        val body = n3.c_2.u0(R.string.bipe_os_theft_row_body, composer)
        val bodyStyle = (composer.j(typography) as ma_2).k
        ga_2.b(body, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer,
            0, 0, 65530)
        // Samsung devices keep the theft protection setting under a different path.
        val path = n3.c_2.u0(if (ff.w_2.Y(Build.MANUFACTURER, "samsung")) R.string.bipe_os_theft_path_samsung
        else R.string.bipe_os_theft_path_android, composer)
        val pathStyle = (composer.j(typography) as ma_2).k
        ga_2.b(path, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, pathStyle, composer,
            0, 0, 65530)
        composer.p(true)
        val action = n3.c_2.u0(R.string.bipe_os_theft_action, composer)
        val actionColor = d3.t_2(colors.accent)
        val contextChanged = composer.h(context)
        var open = composer.O()
        if (contextChanged || open === k2.m_2.a) {
            open = ContextAction(context, 9)
            composer.k0(open)
        }
        // The row's only content is the action label in the accent colour. The handler is rebuilt
        // when the context changes, so it never holds a stale one.
        SettingsRow(action, null, null, null, actionColor, null, false, false, null, open as xe.a_2, composer, 0, 494)
        composer.p(true)
    } else {
        composer.U()
    }
    composer.t()?.d = SettingsLambdas(changed, 9)
}

fun BlockActionRow(
    move: BipePhoneMove,
    blocking: Boolean,
    onBlock: xe.a_2,
    composer: k2.r_2,
    changed: Int,
) {
    composer.b0(921873872)
    val dirty = changed or (if (composer.h(move)) 4 else 2) or (if (composer.g(blocking)) 32 else 16) or
        (if (composer.h(onBlock)) 256 else 128)
    if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val colors = composer.j(LocalBipeColors) as BipeColors
        val background = colors.infoCardBackground
        h2.q8_2.a(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f),
            16f, 8f), null, background, 0L, 0.0f, 0.0f,
            s2.h_2.d(-985472789, MoveCardContent(move, context, colors, onBlock, blocking), composer), composer,
            12582918, 122)
    } else {
        composer.U()
    }
    composer.t()?.d = CardRestart(move, blocking, onBlock, changed, 4)
}
