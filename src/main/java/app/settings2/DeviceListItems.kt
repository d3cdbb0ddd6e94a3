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
import app.ui.LocalAppColors
import app.ui.isHighContrastEnabled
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

fun SmallText(text: String, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(73140199)
    // Text is the only slot: 4 when it changed, 2 when not.
    val dirty = changed or (if (composer.changed(text)) 4 else 2)
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val style = (composer.consume(na_2.a) as ma_2).k
        ga_2.b(text, null, (composer.consume(LocalAppColors) as BipeColors).textSecondary, 0L, null, null, null, 0L, null, 0L, 0,
            false, 0, 0, style, composer, dirty and 0xe, 0, 65530)
    } else {
        composer.skipToGroupEnd()
    }
    // The recorded restart recomposes this text with the same arguments.
    composer.endRestartGroup()?.d = TextRestart(text, changed, 9)
}

fun findRiskLevel(d: DeviceRow): ThreatLevel {
    // Falls back to WARNING whenever no ThreatLevel key equals the device's icon key.
    return ThreatLevel.entries.firstOrNull { it.key == d.iconKey } ?: ThreatLevel.WARNING
}

fun rememberCheckFlow(
    title: String,
    reason: String,
    promptTarget: a0.e_2,
    check: kotlin.jvm.functions.Function2,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
): kotlin.jvm.functions.Function1 {
    val empty = androidx.compose.runtime.Composer.Empty
    var pendingValue = composer.rememberedValue()
    if (pendingValue === empty) {
        pendingValue = k2.b_2.w(null)
        composer.updateRememberedValue(pendingValue)
    }
    // While the pending slot holds a value, the dialog below is shown. The request returned to the
    // caller writes into this same slot.
    val pending = pendingValue as androidx.compose.runtime.MutableState
    val currentCheck = k2.b_2.C(check, composer)
    val waiting = pending.value as jf.q_2?
    if (waiting == null) {
        // Each branch opens a group with its own key, and the p(false) after the if/else closes
        // it. Both branches must keep that pairing.
        composer.startReplaceGroup(305139091)
    } else {
        composer.startReplaceGroup(305139092)
        val waitingChanged = composer.changedInstance(waiting)
        var dismiss = composer.rememberedValue()
        // Rebuilt when a different waiting value arrives, so dismiss always acts on the value
        // currently shown.
        if (waitingChanged || dismiss === empty) {
            dismiss = ContinuationActions(waiting, 2)
            composer.updateRememberedValue(dismiss)
        }
        h0.h_2.a(dismiss as kotlin.jvm.functions.Function0, w4.o_2(1),
            s2.h_2.d(1508640661, CheckDialogContent(title, reason, promptTarget, currentCheck, waiting, 2), composer),
            composer, 432, 0)
    }
    composer.endReplaceGroup()
    var request = composer.rememberedValue()
    if (request === empty) {
        // Built once with no keys, so the caller gets the same request object on every
        // recomposition.
        request = CheckRequest(pending, null, 0)
        composer.updateRememberedValue(request)
    }
    return request as kotlin.jvm.functions.Function1
}

fun AccountDeletionDialog(
    model: SettingsModel,
    onDismiss: kotlin.jvm.functions.Function0,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1402230676)
    // A slot is checked only when the caller left it unset (bits 0). Otherwise the caller's bits
    // are taken as given.
    var dirty = if ((changed and 6) == 0) changed or (if (composer.changedInstance(model)) 4 else 2) else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onDismiss)) 32 else 16)
    }
    // 0x13 keeps the force bit plus the "changed" bits of the first two slots. 18 = 16 + 2 means
    // both model and onDismiss reported unchanged with no force, which is the only case that goes
    // to the else branch.
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val view = composer.consume(AndroidCompositionLocals_androidKt.f) as View
        val colors = composer.consume(LocalAppColors) as BipeColors
        val accountState = k2.b_2.n(model.accountState, composer)
        val empty = androidx.compose.runtime.Composer.Empty
        var scopeValue = composer.rememberedValue()
        if (scopeValue === empty) {
            scopeValue = k2.b_2.o(composer)
            composer.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as kotlinx.coroutines.CoroutineScope
        var stepValue = composer.rememberedValue()
        if (stepValue === empty) {
            stepValue = k2.b_2.w(DeletionIdle)
            composer.updateRememberedValue(stepValue)
        }
        val step = stepValue as androidx.compose.runtime.MutableState
        var busyValue = composer.rememberedValue()
        if (busyValue === empty) {
            busyValue = k2.b_2.w(false)
            composer.updateRememberedValue(busyValue)
        }
        val busy = busyValue as androidx.compose.runtime.MutableState
        var textValue = composer.rememberedValue()
        if (textValue === empty) {
            textValue = k2.b_2.w("")
            composer.updateRememberedValue(textValue)
        }
        val text = textValue as androidx.compose.runtime.MutableState
        var errorValue = composer.rememberedValue()
        if (errorValue === empty) {
            errorValue = k2.b_2.w(null)
            composer.updateRememberedValue(errorValue)
        }
        val error = errorValue as androidx.compose.runtime.MutableState
        var reauthValue = composer.rememberedValue()
        if (reauthValue === empty) {
            reauthValue = k2.b_2.w(false)
            composer.updateRememberedValue(reauthValue)
        }
        val reauth = reauthValue as androidx.compose.runtime.MutableState
        val ownerReason = n3.c_2.u0(R.string.bipe_deletion_owner_reason, composer)
        var lastAccountValue = composer.rememberedValue()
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
            composer.updateRememberedValue(lastAccountValue)
        }
        val isLastAccount = lastAccountValue as Boolean
        val dismissChanged = (dirty and 0x70) == 32
        var dismiss = composer.rememberedValue()
        if (dismissChanged || dismiss === empty) {
            // Rebuilt when onDismiss changes ((dirty and 0x70) == 32). It also resets the deletion
            // step, so reopening starts from the idle step.
            dismiss = DismissAndReset(onDismiss, step, 3)
            composer.updateRememberedValue(dismiss)
        }
        h0.h_2.a(dismiss as kotlin.jvm.functions.Function0, w4.o_2(1),
            s2.h_2.d(-1921854461,
                AccountDeletionContent(colors, coroutineScope, model, context, view, onDismiss, step, isLastAccount,
                    ownerReason, accountState, busy, text, error, reauth), composer), composer, 432, 0)
        // The re-auth dialog is layered on top of the deletion dialog, and closing it only flips
        // reauth back.
        if (reauth.value as Boolean) {
            composer.startReplaceGroup(1076292952)
            val target = reauthTarget(model.client, model.userId)
            var done = composer.rememberedValue()
            if (done === empty) {
                done = StateToggle(reauth, 9)
                composer.updateRememberedValue(done)
            }
            ReauthDialog(target, done as kotlin.jvm.functions.Function0, composer, 48)
        } else {
            composer.startReplaceGroup(-1004992874)
        }
        composer.endReplaceGroup()
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.d = a1.p1_2(changed, 8, model, onDismiss)
}

fun ConfirmActionDialog(
    title: String,
    reason: String,
    promptTarget: a0.e_2,
    check: kotlin.jvm.functions.Function2,
    onPass: kotlin.jvm.functions.Function0,
    onCancel: kotlin.jvm.functions.Function0,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(2044187227)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(title)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(reason)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(promptTarget)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(check)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onPass)) 16384 else 8192)
    }
    val flags = if ((0x30000 and changed) == 0) dirty or (if (composer.changedInstance(onCancel)) 131072 else 65536) else dirty
    // Six parameters use three bits each, with the low bit as a separate force flag. The mask
    // 0x12493 keeps the force bit and one "changed" bit per slot. 74898 is 0x12492, the value when
    // every slot holds its "unchanged" code (2, 16, 128, 1024, 8192, 65536). Any other value lets
    // the body run.
    if (composer.shouldExecute((flags and 0x12493) != 74898, flags and 1)) {
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val view = composer.consume(AndroidCompositionLocals_androidKt.f) as View
        val empty = androidx.compose.runtime.Composer.Empty
        var scopeValue = composer.rememberedValue()
        if (scopeValue === empty) {
            scopeValue = k2.b_2.o(composer)
            composer.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as kotlinx.coroutines.CoroutineScope
        var pinValue = composer.rememberedValue()
        if (pinValue === empty) {
            pinValue = k2.b_2.w("")
            composer.updateRememberedValue(pinValue)
        }
        val pin = pinValue as androidx.compose.runtime.MutableState
        var errorValue = composer.rememberedValue()
        if (errorValue === empty) {
            errorValue = k2.b_2.w(null)
            composer.updateRememberedValue(errorValue)
        }
        val error = errorValue as androidx.compose.runtime.MutableState
        var busyValue = composer.rememberedValue()
        if (busyValue === empty) {
            busyValue = k2.b_2.w(false)
            composer.updateRememberedValue(busyValue)
        }
        val busy = busyValue as androidx.compose.runtime.MutableState
        var failedValue = composer.rememberedValue()
        if (failedValue === empty) {
            failedValue = k2.b_2.w(false)
            composer.updateRememberedValue(failedValue)
        }
        val failed = failedValue as androidx.compose.runtime.MutableState
        var reauthValue = composer.rememberedValue()
        if (reauthValue === empty) {
            reauthValue = k2.b_2.w(false)
            composer.updateRememberedValue(reauthValue)
        }
        val reauth = reauthValue as androidx.compose.runtime.MutableState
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
        composer.startReusableNode()
        if (composer.S) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        k2.b_2.D(measurePolicy, composer, v3.j_2.f)
        k2.b_2.D(localMap, composer, v3.j_2.e)
        val setHash = v3.j_2.g
        // The hash is written on the first pass or whenever the stored value no longer matches.
        if (composer.S || composer.rememberedValue() != hashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
        }
        k2.b_2.D(nodeModifier, composer, v3.j_2.d)
        val pinText = pin.value as String
        val errorText = error.value as String?
        val isBusy = busy.value as Boolean
        var forgotValue = composer.rememberedValue()
        if (forgotValue === empty) {
            forgotValue = StateToggle(reauth, 10)
            composer.updateRememberedValue(forgotValue)
        }
        val onForgot = forgotValue as kotlin.jvm.functions.Function0
        // The submit handler is rebuilt when onPass reports a change (slot value 16384) or when
        // the scope, check, view or context differ.
        val submitChanged = ((flags and 0xe000) == 16384) or
            (composer.changedInstance(coroutineScope) or composer.changedInstance(check) or composer.changedInstance(view)) or composer.changedInstance(context)
        var submitValue = composer.rememberedValue()
        if (submitChanged || submitValue === empty) {
            val submit = CheckSubmit(coroutineScope, busy, failed, pin, error, check, view, onPass, context, 0)
            composer.updateRememberedValue(submit)
            submitValue = submit
        }
        val onSubmit = submitValue as kotlin.jvm.functions.Function1
        var clearValue = composer.rememberedValue()
        if (clearValue === empty) {
            clearValue = StateToggle(pin, 11)
            composer.updateRememberedValue(clearValue)
        }
        PinEntryForm(title, pinText, null, reason, errorText, isBusy, null, onForgot, onSubmit, clearValue as kotlin.jvm.functions.Function0,
            composer, (flags and 0xe) or 0x30c00000 or ((flags shl 6) and 0x1c00), 68)
        val enabled = !(busy.value as Boolean)
        h2.r7_2.i(onCancel, androidx.compose.foundation.layout.a_2.m(i1.c_2.m(w2.o_2.a), 8f), enabled, null, null, null,
            contentF13, composer, ((flags shr 15) and 0xe) or 0x30000000, 504)
        composer.endNode()
        if (reauth.value as Boolean) {
            composer.startReplaceGroup(43084343)
            var done = composer.rememberedValue()
            if (done === empty) {
                done = ReauthDone(reauth, failed, 1)
                composer.updateRememberedValue(done)
            }
            // Closing the re-auth dialog runs ReauthDone on both reauth and failed, so the two
            // flags are reset together.
            ReauthDialog(promptTarget, done as kotlin.jvm.functions.Function0, composer, ((flags shr 6) and 0xe) or 0x30)
        } else {
            composer.startReplaceGroup(38456167)
        }
        composer.endReplaceGroup()
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.d = CheckDialogRestart(title, reason, promptTarget, check, onPass, onCancel, changed, 0)
}

fun SelectableRow(
    label: String,
    selected: Boolean,
    onClick: kotlin.jvm.functions.Function0,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(433292090)
    var dirty = (if (composer.changed(label)) 4 else 2) or changed or (if (composer.changed(selected)) 32 else 16)
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 256 else 128)
    }
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        val centerVertically = w2.c_2.W
        val rowPolicy = i1.f1_2.a(i1.i_2.a, centerVertically, composer, 48)
        val hashCode = composer.T.hashCode()
        val localMap = composer.l()
        val modifierCompanion = w2.o_2.a
        val nodeModifier = w2.a_2.c(composer, modifierCompanion)
        val factory = v3.j_2.b
        composer.startReusableNode()
        if (composer.S) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = v3.j_2.f
        k2.b_2.D(rowPolicy, composer, setMeasurePolicy)
        val setLocalMap = v3.j_2.e
        k2.b_2.D(localMap, composer, setLocalMap)
        val setHash = v3.j_2.g
        if (composer.S || composer.rememberedValue() != hashCode) {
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
        composer.startReusableNode()
        if (composer.S) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        k2.b_2.D(boxPolicy, composer, setMeasurePolicy)
        k2.b_2.D(boxLocalMap, composer, setLocalMap)
        if (composer.S || composer.rememberedValue() != boxHashCode) {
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
        composer.endNode()
        // The check icon is 18 square with 16 of end padding and appears only for the selected
        // row.
        if (selected) {
            composer.startReplaceGroup(8659639)
            val check = k5.e_2.I(R.drawable.phosphor_check, composer)
            val tint = (composer.consume(LocalAppColors) as BipeColors).accent
            h2.h4_2.a(check, null,
                androidx.compose.foundation.layout.c_2.n(androidx.compose.foundation.layout.a_2.q(modifierCompanion, 0.0f,
                    0.0f, 16f, 0.0f, 11), 18f), tint, composer, 432, 0)
        } else {
            composer.startReplaceGroup(2486764)
        }
        composer.endReplaceGroup()
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.d = RowRestart(label, selected, onClick, changed, 1, 0.toByte())
}

fun DeviceDetailScreen(
    model: StateModel,
    state: ErrorPolicy,
    device: DeviceRow,
    onChanged: kotlin.jvm.functions.Function1,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val settings = model.settings
    composer.startRestartGroup(-1145891780)
    var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(model)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(state)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(device)) 256 else 128)
    }
    val flags = if ((changed and 0xc00) == 0) dirty or (if (composer.changedInstance(onChanged)) 2048 else 1024) else dirty
    // Four slots: 0x493 is 0x400 + 0x80 + 0x10 + 0x3. It is compared with 1170 = 1024 + 128 + 16 +
    // 2, the all-unchanged pattern for model, state, device and onChanged.
    if (composer.shouldExecute((flags and 0x493) != 1170, flags and 1)) {
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val view = composer.consume(AndroidCompositionLocals_androidKt.f) as View
        val empty = androidx.compose.runtime.Composer.Empty
        var scopeValue = composer.rememberedValue()
        if (scopeValue === empty) {
            scopeValue = k2.b_2.o(composer)
            composer.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as kotlinx.coroutines.CoroutineScope
        val colors = composer.consume(LocalAppColors) as BipeColors
        val accountState = k2.b_2.n(settings.accountState, composer)
        val noName = n3.c_2.u0(R.string.bipe_dm_no_name, composer)
        val idChanged = composer.changed(device.id)
        var editorValue = composer.rememberedValue()
        // Keyed on the device id, so opening a different device builds a fresh editor and a name
        // typed for one device never carries over to another.
        if (idChanged || editorValue === empty) {
            editorValue = DeviceNameEditor(noName, coroutineScope, settings.client)
            composer.updateRememberedValue(editorValue)
        }
        val editor = editorValue as DeviceNameEditor
        // Only assistant-kind devices start the editor's effect. Other kinds still get an editor,
        // but nothing is launched for them.
        if (device.kind == "assistant") {
            composer.startReplaceGroup(-1690354101)
            val editorChanged = composer.changedInstance(editor)
            var start = composer.rememberedValue()
            if (editorChanged || start === empty) {
                start = StartEffect(editor, null, 8)
                composer.updateRememberedValue(start)
            }
            k2.b_2.h(editor, composer, start as kotlin.jvm.functions.Function2)
        } else {
            composer.startReplaceGroup(-880346010)
        }
        composer.endReplaceGroup()
        val nameState = k2.b_2.n(editor.name, composer)
        val backChanged = composer.changedInstance(model)
        var back = composer.rememberedValue()
        if (backChanged || back === empty) {
            back = DeviceDetailActions(model, 1)
            composer.updateRememberedValue(back)
        }
        ze.a_2.a(false, back as kotlin.jvm.functions.Function0, composer, 0, 1)
        val title: String
        // The current device always shows the fixed "this device" label instead of its stored
        // title.
        if (device.isCurrent) {
            title = g.a_2.j(composer, -1690348563, R.string.bipe_devices_this_device, composer, false)
        } else {
            composer.startReplaceGroup(-1690346710)
            composer.endReplaceGroup()
            title = device.title(context)
        }
        val closeChanged = composer.changedInstance(model)
        var close = composer.rememberedValue()
        if (closeChanged || close === empty) {
            close = DeviceDetailActions(model, 2)
            composer.updateRememberedValue(close)
        }
        val onClose = close as kotlin.jvm.functions.Function0
        val contentChanged = composer.changedInstance(device) or composer.changed(colors) or composer.changedInstance(context) or composer.changedInstance(state) or
            composer.changedInstance(model) or composer.changedInstance(view) or composer.changed(accountState) or composer.changedInstance(coroutineScope) or
            // The flag test is true when onChanged reported a change, so the content lambda is
            // rebuilt with the new callback.
            composer.changed(nameState) or composer.changedInstance(editor) or ((flags and 0x1c00) == 2048)
        var contentValue = composer.rememberedValue()
        if (contentChanged || contentValue === empty) {
            val content = DeviceDetailContent(device, editor, onChanged, colors, context, state, model, view,
                coroutineScope, accountState, nameState)
            composer.updateRememberedValue(content)
            contentValue = content
        }
        SettingsScreen(title, "device-detail", onClose, contentValue as kotlin.jvm.functions.Function1, composer, 0)
        SignOutStatus(model, composer, flags and 0xe)
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.d = DetailRestart(model, state, device, onChanged, changed, 5)
}

fun DeviceListItem(
    device: DeviceRow,
    detail: String,
    model: StateModel,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val unverified = device.isUnverified
    composer.startRestartGroup(115811328)
    val dirty = changed or (if (composer.changedInstance(device)) 4 else 2) or (if (composer.changed(detail)) 32 else 16) or
        (if (composer.changedInstance(model)) 256 else 128)
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val colors = composer.consume(LocalAppColors) as BipeColors
        val empty = androidx.compose.runtime.Composer.Empty
        var menuValue = composer.rememberedValue()
        if (menuValue === empty) {
            menuValue = k2.b_2.w(false)
            composer.updateRememberedValue(menuValue)
        }
        val menuOpen = menuValue as androidx.compose.runtime.MutableState
        val modifierCompanion = w2.o_2.a
        val fullWidth = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
        val clickChanged = composer.changedInstance(model) or composer.changedInstance(device)
        var click = composer.rememberedValue()
        if (clickChanged || click === empty) {
            click = DeviceRowClick(model, device, 0)
            composer.updateRememberedValue(click)
        }
        val clickable = androidx.compose.foundation.a_2.d(fullWidth, false, null, null, click as kotlin.jvm.functions.Function0, 15)
        val horizontal = 16f
        val vertical = 12f
        val padded = androidx.compose.foundation.layout.a_2.p(clickable, horizontal, vertical, 4f, vertical)
        val centerVertically = w2.c_2.W
        val rowPolicy = i1.f1_2.a(i1.i_2.g(vertical), centerVertically, composer, 54)
        val hashCode = composer.T.hashCode()
        val localMap = composer.l()
        val nodeModifier = w2.a_2.c(composer, padded)
        val factory = v3.j_2.b
        composer.startReusableNode()
        if (composer.S) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = v3.j_2.f
        k2.b_2.D(rowPolicy, composer, setMeasurePolicy)
        val setLocalMap = v3.j_2.e
        k2.b_2.D(localMap, composer, setLocalMap)
        val setHash = v3.j_2.g
        if (composer.S || composer.rememberedValue() != hashCode) {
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
        composer.startReusableNode()
        if (composer.S) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
        k2.b_2.D(columnLocalMap, composer, setLocalMap)
        if (composer.S || composer.rememberedValue() != columnHashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(columnHashCode, composer, columnHashCode, setHash)
        }
        k2.b_2.D(columnModifier, composer, setModifier)
        if (device.isCurrent) {
            composer.startReplaceGroup(-681048604)
            val thisDevice = n3.c_2.u0(R.string.bipe_devices_this_device, composer)
            val labelStyle = (composer.consume(na_2.a) as ma_2).n
            val fontWeight = k4.k_2.Q
            ga_2.b(thisDevice, null, colors.accent, 0L, null, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, labelStyle,
                composer, 196608, 0, 65498)
        } else {
            composer.startReplaceGroup(-697418712)
        }
        composer.endReplaceGroup()
        val name = device.title(context)
        val typography = na_2.a
        val nameStyle = (composer.consume(typography) as ma_2).j
        ga_2.b(name, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, nameStyle, composer, 0,
            0, 65530)
        val subtitle = deviceSubtitle(context, device)
        val subtitleStyle = (composer.consume(typography) as ma_2).k
        ga_2.b(subtitle, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle,
            composer, 0, 0, 65530)
        // Combines the last-used text and the caller's detail into one " · "-joined line.
        val meta = ke.n_2.t0(ke.m_2.b0(arrayOf(lastUsedText(context, device), detail)), " \u00b7 ", null, null, null, 62)
        // When the joined text is empty, no meta line is emitted at all.
        if (meta.length > 0) {
            composer.startReplaceGroup(-680441035)
            val metaStyle = (composer.consume(typography) as ma_2).k
            ga_2.b(meta, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, metaStyle,
                composer, 0, 0, 65530)
        } else {
            composer.startReplaceGroup(-697418712)
        }
        composer.endReplaceGroup()
        if (unverified) {
            composer.startReplaceGroup(-680309471)
            val warning = n3.c_2.u0(R.string.bipe_devices_unknown_warning, composer)
            val warningStyle = (composer.consume(typography) as ma_2).l
            ga_2.b(warning, null, colors.danger, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, warningStyle,
                composer, 0, 0, 65530)
        } else {
            composer.startReplaceGroup(-697418712)
        }
        composer.endReplaceGroup()
        composer.endNode()
        // The overflow menu and its anchor box exist only for devices that have actions. For other
        // rows the row content ends here.
        if (device.hasActions) {
            composer.startReplaceGroup(522155501)
            val menuPolicy: t3.l0 = i1.n_2.d(w2.c_2.M, false)
            val menuHashCode = composer.T.hashCode()
            val menuLocalMap = composer.l()
            val menuModifier = w2.a_2.c(composer, modifierCompanion)
            composer.startReusableNode()
            if (composer.S) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            k2.b_2.D(menuPolicy, composer, setMeasurePolicy)
            k2.b_2.D(menuLocalMap, composer, setLocalMap)
            if (composer.S || composer.rememberedValue() != menuHashCode) {
                org.gallarel.rustcomponents.sdk.a_2.v(menuHashCode, composer, menuHashCode, setHash)
            }
            k2.b_2.D(menuModifier, composer, setModifier)
            var open = composer.rememberedValue()
            if (open === empty) {
                open = StateToggle(menuOpen, 19)
                composer.updateRememberedValue(open)
            }
            h2.r7_2.f(open as kotlin.jvm.functions.Function0, menuButtonSize(modifierCompanion), false, null,
                s2.h_2.d(-1276645214, ColoredContent(colors, 12), composer), composer, 196614, 28)
            val expanded = menuOpen.value as Boolean
            var close = composer.rememberedValue()
            if (close === empty) {
                close = StateToggle(menuOpen, 20)
                composer.updateRememberedValue(close)
            }
            h2.r_2.a(expanded, close as kotlin.jvm.functions.Function0, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                s2.h_2.d(1633736810, DeviceMenuContent(model, device, colors, menuOpen), composer), composer, 48, 2044)
            composer.endNode()
        } else {
            composer.startReplaceGroup(504835646)
        }
        composer.endReplaceGroup()
        composer.endNode()
        val dividerColor = colors.divider
        // The divider is inset on the start side by the same 16 as the row's horizontal padding.
        h2.r7_2.e(androidx.compose.foundation.layout.a_2.q(modifierCompanion, horizontal, 0.0f, 0.0f, 0.0f, 14), 0.0f,
            dividerColor, composer, 6, 2)
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.d = RowParts(device, detail, model, changed, 11)
}

fun SectionHeader(title: String, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1500449802)
    val dirty = changed or (if (composer.changed(title)) 4 else 2)
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val style = (composer.consume(na_2.a) as ma_2).l
        val color = (composer.consume(LocalAppColors) as BipeColors).textSecondary
        ga_2.b(title, androidx.compose.foundation.layout.a_2.n(w2.o_2.a, 16f, 6f), color, 0L, null, null, null, 0L, null,
            0L, 0, false, 0, 0, style, composer, (dirty and 0xe) or 0x30, 0, 65528)
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.d = TextRestart(title, changed, 10)
}

fun SignOutStatus(
    model: StateModel,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(1174932828)
    val dirty = if ((changed and 6) == 0) changed or (if (composer.changedInstance(model)) 4 else 2) else changed
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val state = k2.b_2.n(model.state, composer)
        val colors = composer.consume(LocalAppColors) as BipeColors
        val target = (state.value as ErrorPolicy).signOutTarget
        val empty = androidx.compose.runtime.Composer.Empty
        // The confirm dialog needs both a target and the IDLE phase. Moving to LOADING hides it in
        // the same pass that shows the progress dialog below.
        if (target != null && (state.value as ErrorPolicy).signOutPhase == SignOutPhase.IDLE) {
            composer.startReplaceGroup(-1559247565)
            // Identity comparison with the SignOutEverywhere value decides which wording and
            // confirm button are used.
            val everywhere = target == SignOutEverywhere
            val modelChanged = composer.changedInstance(model)
            var cancel = composer.rememberedValue()
            // The bound reference is rebuilt only when the model instance changes, so
            // recompositions reuse the same lambda.
            if (modelChanged || cancel === empty) {
                cancel = model::cancelSignOut
                composer.updateRememberedValue(cancel)
            }
            h2.r7_2.a(cancel as kotlin.jvm.functions.Function0,
                s2.h_2.d(-1394253841, SignOutDialogText(model, context, everywhere, colors), composer), null,
                s2.h_2.d(-1823912147, SignOutDialogParts(model, 0), composer), null,
                s2.h_2.d(2041396843, TargetText(18, target, context), composer),
                s2.h_2.d(1826567690, SignOutConfirmButton(everywhere, 0, 0.toByte()), composer), null, 0L, 0L, 0L, 0L,
                0.0f, null, composer, 1772592, 16276)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1571636250)
            composer.endReplaceGroup()
        }
        // This dialog shows no dismiss action of its own and stays for as long as the phase is
        // LOADING.
        if ((state.value as ErrorPolicy).signOutPhase == SignOutPhase.LOADING) {
            composer.startReplaceGroup(-1557974426)
            var noDismiss = composer.rememberedValue()
            if (noDismiss === empty) {
                noDismiss = k2.b0_2(13)
                composer.updateRememberedValue(noDismiss)
            }
            val progress = s2.h_2.d(1964485697, ColoredContent(colors, 14), composer)
            h2.r7_2.a(noDismiss as kotlin.jvm.functions.Function0, contentG29, null, null, null, null, progress, null, 0L, 0L, 0L, 0L, 0.0f,
                null, composer, 1572918, 16316)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1571636250)
            composer.endReplaceGroup()
        }
        // The failure dialog dismisses through cancelSignOut, the same path as cancelling the
        // confirm dialog.
        if ((state.value as ErrorPolicy).signOutPhase == SignOutPhase.FAILED) {
            composer.startReplaceGroup(-1557420983)
            val modelChanged = composer.changedInstance(model)
            var cancel = composer.rememberedValue()
            if (modelChanged || cancel === empty) {
                cancel = model::cancelSignOut
                composer.updateRememberedValue(cancel)
            }
            h2.r7_2.a(cancel as kotlin.jvm.functions.Function0, s2.h_2.d(-353032025, SignOutDialogParts(model, 1), composer), null, null, null,
                contentS00, contentS01, null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1769520, 16284)
        } else {
            composer.startReplaceGroup(-1571636250)
        }
        composer.endReplaceGroup()
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.d = SignOutRestart(model, changed, 0)
}

fun DeviceHeader(
    changed: Int,
    title: String,
    composer: androidx.compose.runtime.Composer,
    icon: ThreatLevel,
    onAction: kotlin.jvm.functions.Function0,
) {
    composer.startRestartGroup(-1563455304)
    val dirty = changed or (if (composer.changed(title)) 4 else 2) or (if (composer.changedInstance(onAction)) 256 else 128)
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        val colors = composer.consume(LocalAppColors) as BipeColors
        val padded = androidx.compose.foundation.layout.a_2.m(i1.c_2.m(androidx.compose.foundation.layout.c_2.c), 24f)
        val centerHorizontally = w2.c_2.Z
        val columnPolicy = i1.s_2.a(i1.i_2.i(16f), centerHorizontally, composer, 54)
        val hashCode = composer.T.hashCode()
        val localMap = composer.l()
        val nodeModifier = w2.a_2.c(composer, padded)
        val factory = v3.j_2.b
        composer.startReusableNode()
        if (composer.S) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        k2.b_2.D(columnPolicy, composer, v3.j_2.f)
        k2.b_2.D(localMap, composer, v3.j_2.e)
        val setHash = v3.j_2.g
        if (composer.S || composer.rememberedValue() != hashCode) {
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
        app.compose.AppButtons.primary(onAction, androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), false, null, contentF10,
            composer, ((dirty shr 6) and 0xe) or 0x6030, 12)
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.d = HeaderRestart(title, icon, onAction, changed)
}

fun OsTheftWarning(changed: Int, composer: androidx.compose.runtime.Composer) {
    composer.startRestartGroup(-1941854296)
    // This takes no parameters, so the body is skipped only when no change bits at all were passed
    // in.
    if (composer.shouldExecute(changed != 0, changed and 1)) {
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val colors = composer.consume(LocalAppColors) as BipeColors
        val top = i1.i_2.c
        val start = w2.c_2.Y
        val columnPolicy = i1.s_2.a(top, start, composer, 0)
        val hashCode = composer.T.hashCode()
        val localMap = composer.l()
        val modifierCompanion = w2.o_2.a
        val nodeModifier = w2.a_2.c(composer, modifierCompanion)
        val factory = v3.j_2.b
        composer.startReusableNode()
        if (composer.S) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = v3.j_2.f
        k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
        val setLocalMap = v3.j_2.e
        k2.b_2.D(localMap, composer, setLocalMap)
        val setHash = v3.j_2.g
        if (composer.S || composer.rememberedValue() != hashCode) {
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
        composer.startReusableNode()
        if (composer.S) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        k2.b_2.D(textPolicy, composer, setMeasurePolicy)
        k2.b_2.D(textLocalMap, composer, setLocalMap)
        if (composer.S || composer.rememberedValue() != textHashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(textHashCode, composer, textHashCode, setHash)
        }
        k2.b_2.D(textModifier, composer, setModifier)
        val title = n3.c_2.u0(R.string.bipe_os_theft_row_title, composer)
        val typography = na_2.a
        val titleStyle = (composer.consume(typography) as ma_2).h
        ga_2.b(title, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
            0, 0, 65530)
        val body = n3.c_2.u0(R.string.bipe_os_theft_row_body, composer)
        val bodyStyle = (composer.consume(typography) as ma_2).k
        ga_2.b(body, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer,
            0, 0, 65530)
        // Samsung devices keep the theft protection setting under a different path.
        val path = n3.c_2.u0(if (ff.w_2.Y(Build.MANUFACTURER, "samsung")) R.string.bipe_os_theft_path_samsung
        else R.string.bipe_os_theft_path_android, composer)
        val pathStyle = (composer.consume(typography) as ma_2).k
        ga_2.b(path, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, pathStyle, composer,
            0, 0, 65530)
        composer.endNode()
        val action = n3.c_2.u0(R.string.bipe_os_theft_action, composer)
        val actionColor = d3.t_2(colors.accent)
        val contextChanged = composer.changedInstance(context)
        var open = composer.rememberedValue()
        if (contextChanged || open === androidx.compose.runtime.Composer.Empty) {
            open = ContextAction(context, 9)
            composer.updateRememberedValue(open)
        }
        // The row's only content is the action label in the accent colour. The handler is rebuilt
        // when the context changes, so it never holds a stale one.
        SettingsRow(action, null, null, null, actionColor, null, false, false, null, open as kotlin.jvm.functions.Function0, composer, 0, 494)
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.d = SettingsLambdas(changed, 9)
}

fun BlockActionRow(
    move: BipePhoneMove,
    blocking: Boolean,
    onBlock: kotlin.jvm.functions.Function0,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(921873872)
    val dirty = changed or (if (composer.changedInstance(move)) 4 else 2) or (if (composer.changed(blocking)) 32 else 16) or
        (if (composer.changedInstance(onBlock)) 256 else 128)
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val colors = composer.consume(LocalAppColors) as BipeColors
        val background = colors.infoCardBackground
        h2.q8_2.a(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f),
            16f, 8f), null, background, 0L, 0.0f, 0.0f,
            s2.h_2.d(-985472789, MoveCardContent(move, context, colors, onBlock, blocking), composer), composer,
            12582918, 122)
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.d = CardRestart(move, blocking, onBlock, changed, 4)
}
