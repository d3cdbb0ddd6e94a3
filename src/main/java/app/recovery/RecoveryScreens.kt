/*
 * Draws the account-recovery flow's screens by driving the Compose runtime explicitly: each
 * function takes its composer and a changed bitmask, opens a restart group, skips its body when
 * every compared input is unchanged, and registers a lambda that reruns it on invalidation.
 * RecoveryFlowScreen collects the model's current step, resets the model when it leaves, routes
 * back presses, and lets RecoveryStepScreen pick the screen for that step. Most steps lay out
 * through RecoveryScaffold's scrolling column of optional back button, title, optional body and
 * step content. The old-phone step builds a QrLoginController whose claim state drives
 * OldPhoneScanScreen through camera permission, scanning, code check, waiting and sync. Callbacks
 * are kept in the composer's remembered slots and rebuilt only when the objects they capture
 * change; helper functions map send failures and login methods onto the states these screens show.
 */
@file:JvmName("RecoveryScreens")
@file:JvmMultifileClass
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.recovery

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.chat3.PromptAction
import app.api.model.ApiClient
import app.api.model.ApiErrorCode
import app.api.model.ApiFailure
import app.api.model.NetworkException
import app.api.model.ServerFailure
import app.dalbera.ui.BipeColors
import app.dalbera.ui.ChatScreenType

/**
 * Runs a library composable from the hand-compiled functions of this file, which hold their
 * composer explicitly: Kotlin calls a composable only from another one, so the call goes through
 * a composable lambda invoked with that composer.
 */
fun <T> Composer.compose(content: @Composable () -> T): T = (content as (Composer, Int) -> T)(this, 0)

/** A button label: the string of [id] as the button's text. */
private fun label(id: Int): ComposableLambda = (@Composable { _: RowScope -> Text(stringResource(id)) }) as ComposableLambda

// Static composable contents shared by the recovery screens.
val openSettingsLabel: ComposableLambda = label(R.string.bipe_contacts_open_settings_android)
/**
 * Each label lambda is built once when the file's class loads and reads its string only when
 * invoked, so the text follows the resources of the composition that draws it.
 */
val scanAgainLabel: ComposableLambda = label(R.string.bipe_app_scan_again)
/**
 * The placeholder takes no RowScope receiver, unlike the button labels, because OutlinedTextField
 * invokes its placeholder as a plain composable.
 */
val pastePlaceholder: ComposableLambda =
    (@Composable { Text(stringResource(R.string.bipe_app_old_phone_paste_hint)) }) as ComposableLambda
/**
 * submitPasteLabel and continueLabel show the same continue string.
 */
val submitPasteLabel: ComposableLambda = label(R.string.bipe_action_continue)
val continueLabel: ComposableLambda = label(R.string.bipe_action_continue)
val retryLabel: ComposableLambda = label(R.string.bipe_app_retry)
val closeLabel: ComposableLambda = label(R.string.bipe_app_close)
/**
 * LoadingBox is invoked with changed 0; having no parameters, it then runs its body only when the
 * composer is not skipping.
 */
val emailLoadingContent: ComposableLambda =
    (@Composable { LoadingBox(0, androidx.compose.runtime.currentComposer) }) as ComposableLambda
val confirmLabel: ComposableLambda = label(R.string.bipe_app_confirm)
val cancelLabel: ComposableLambda = label(R.string.bipe_app_cancel)
val pinLoadingContent: ComposableLambda =
    (@Composable { LoadingBox(0, androidx.compose.runtime.currentComposer) }) as ComposableLambda

/**
 * Full-width box that centers a progress spinner in the theme's accent fill. With no parameters, a
 * nonzero changed value is its only reason to run, so zero flags from a caller let a skipping
 * composer skip it; the restart lambda below sets bit 0, which forces the body to run again.
 */
fun LoadingBox(changed: Int, composer: androidx.compose.runtime.Composer) {
    composer.startRestartGroup(-1833906167)
    if (composer.shouldExecute(changed != 0, changed and 1)) {
        val boxModifier = Modifier.fillMaxWidth(1.0f)
        // The Box policy for a centered, non-propagating alignment comes from a cache, so it does
        // not need to be remembered here.
        val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
        val keyHash = composer.compositeKeyHashCode.hashCode()
        val locals = composer.currentCompositionLocalMap
        val materialized = composer.materialize(boxModifier)
        val factory = ComposeUiNode.Constructor
        // This sequence does what an inline Layout does: a node is created only while inserting;
        // on recomposition useNode moves onto the existing node, and the setters below update it
        // in place before children are composed into it.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The composite key hash is written to the node only on insert or when it differs from the
        // remembered one, so an unchanged hash costs no node update.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            composer.updateRememberedValue(keyHash)
            composer.apply(keyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
        // The accent comes from LocalAppColors inside this group, so a change of the provided
        // colors recomposes this group and recolors the spinner.
        val accent = (composer.consume(LocalAppColors) as BipeColors).accentFill
        composer.compose { CircularProgressIndicator(color = accent) }
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    // endRestartGroup returns null when nothing in the group read observable state; otherwise the
    // scope gets a lambda that reruns this function with bit 0 of changed set, forcing it past the
    // skip check.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> LoadingBox(updateChangedFlags(changed or 1), c) }
    }
}

/**
 * Full-width primary button with a text label. Bit 1 of defaults (value 2) means enabled was left
 * out and is then taken as true. The dirty mask holds label in bits 1-3, enabled in bits 4-6 and
 * onClick in bits 7-9; the body is skipped only when all three compare the same (2+16+128=146) and
 * bit 0 is clear.
 */
fun ActionButton(
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int,
) {
    var enabledValue = enabled
    composer.startRestartGroup(2065905159)
    // label is compared with equals: 4 marks it different, 2 the same.
    val labelDirty = (if (composer.changed(label)) 4 else 2) or changed
    val enabledDefault = defaults and 2
    // A defaulted enabled is marked 0x30, static, so it is never compared; onClick is compared by
    // instance, so a lambda created anew on each composition always counts as changed.
    val dirty = (if (enabledDefault != 0) labelDirty or 0x30 else labelDirty or (if (composer.changed(enabled)) 32 else 16)) or
        (if (composer.changedInstance(onClick)) 256 else 128)
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        if (enabledDefault != 0) {
            enabledValue = true
        }
        // The flags handed on move onClick from bits 7-9 down to bits 1-3 and enabled from bits
        // 4-6 up to bits 7-9, the matching slots of primary; 0x6030 marks the modifier and the
        // label content static. Example: an unchanged onClick (128) becomes 2 and an unchanged
        // enabled (16) becomes 128.
        app.compose.AppButtons.primary(
            onClick, Modifier.fillMaxWidth(1.0f), enabledValue, null,
            (@Composable { _: RowScope -> Text(label) }) as ComposableLambda, composer,
            (dirty shr 6 and 0xe) or 0x6030 or (dirty shl 3 and 0x380), 8,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        // The rerun passes enabledValue, already resolved from its default, together with the
        // original defaults mask.
        restartScope.updateScope { c, _ -> ActionButton(label, enabledValue, onClick, c, updateChangedFlags(changed or 1), defaults) }
    }
}

/**
 * Small body text in secondary ink, or in the danger ink when emphasized. Bit 1 of defaults (value
 * 2) leaves emphasized out, making it false; when the caller already filled bits 4-5 of changed,
 * emphasized is not compared again.
 */
fun NoteText(text: String, emphasized: Boolean, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
    var emphasizedValue = emphasized
    composer.startRestartGroup(-940891532)
    var dirty = changed or (if (composer.changed(text)) 4 else 2)
    val emphasizedDefault = defaults and 2
    if (emphasizedDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(emphasized)) 32 else 16)
    }
    // 0x13 keeps bit 0 and the low bit of each slot; 18 means text the same (2) and emphasized the
    // same or static (16) with no forcing, the only case that skips.
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        if (emphasizedDefault != 0) {
            emphasizedValue = false
        }
        val colors = composer.consume(LocalAppColors) as BipeColors
        val style = composer.consume(LocalTypography).bodySmall
        // emphasized picks trustDangerInk, otherwise inkSecondary; both are read from the colors
        // consumed above.
        val color = if (emphasizedValue) colors.trustDangerInk else colors.inkSecondary
        composer.compose { Text(text, color = color, style = style) }
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> NoteText(text, emphasizedValue, c, updateChangedFlags(changed or 1), defaults) }
    }
}

/**
 * Scan screen for a QR login, driven by QrLoginController's state flow. On entry it checks the
 * camera permission, asking for it when missing, and it cancels the model when it leaves
 * composition. The content is a centered scrolling column whose children follow the claim phase;
 * teamJoin swaps the title and body strings and hides the where-to-find text and the warning.
 */
fun OldPhoneScanScreen(model: QrLoginController, teamJoin: Boolean, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(-919012025)
    // Only model, compared by instance, enters the dirty mask. teamJoin is not compared here;
    // RecoveryOldPhoneScreen passes 48, marking it static, so with an unchanged model the mask
    // reads 2 or 16 = 18 in the skip check below.
    val dirty = changed or (if (composer.changedInstance(model)) 4 else 2)
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        // collectAsState subscribes to the model's state flow; each new value recomposes this
        // group, which reads state.value in the phase branches.
        val state = composer.compose { model.state.collectAsState() }
        val colors = composer.consume(LocalAppColors) as BipeColors
        val permissionContract = ActivityResultContracts.RequestPermission()
        val cameraModelChanged = composer.changedInstance(model)
        // The permission result goes straight to setCameraAvailable; the remembered reference is
        // rebuilt only when the model instance changes, so the launcher keeps the same callback
        // across recompositions.
        var onCameraResult = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (cameraModelChanged || onCameraResult === empty) {
            val callback = model::setCameraAvailable
            composer.updateRememberedValue(callback)
            onCameraResult = callback
        }
        // The launcher is registered with the activity result registry through the composition;
        // its boolean result says whether the camera permission was granted.
        val launcher = composer.compose { rememberLauncherForActivityResult(permissionContract, onCameraResult as (Boolean) -> Unit) }
        val effectKeysChanged = composer.changedInstance(context) or composer.changedInstance(model) or composer.changedInstance(launcher)
        var startEffect = composer.rememberedValue()
        // The start task is keyed on context, model and launcher together. A new launcher instance
        // rebuilds it. With the camera allowed the scanner shows at once; otherwise it asks.
        if (effectKeysChanged || startEffect === empty) {
            val task: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
                if (context.checkSelfPermission(android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    model.setCameraAvailable(true)
                } else {
                    launcher.launch(android.Manifest.permission.CAMERA)
                }
            }
            composer.updateRememberedValue(task)
            startEffect = task
        }
        // The effect is keyed on model and on the task object, so rebuilding the task above
        // cancels the running one and starts the new one.
        composer.compose { LaunchedEffect(model, startEffect as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
        val disposeModelChanged = composer.changedInstance(model)
        var onDispose = composer.rememberedValue()
        // Leaving composition, or receiving another model, disposes the effect, and its onDispose
        // calls cancel on the model it captured.
        if (disposeModelChanged || onDispose === empty) {
            val effect: androidx.compose.runtime.DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult =
                { onDispose { model.cancel() } }
            onDispose = effect
            composer.updateRememberedValue(onDispose)
        }
        composer.compose {
            DisposableEffect(model, onDispose as androidx.compose.runtime.DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult)
        }
        val base = Modifier
        val scrollState = composer.compose { rememberScrollState() }
        // The column fills the width, scrolls vertically, then insets for the system bars and pads
        // 24dp, the last two applying inside the scrolled content.
        val scrollModifier = base.fillMaxWidth(1.0f).verticalScroll(scrollState).systemBarsPadding().padding(24.dp)
        val columnModifier = scrollModifier.testTag("recovery-old-phone")
        val horizontalAlignment = Alignment.CenterHorizontally
        // spacing is reused below as the scanner's corner radius.
        val spacing = 16f
        val columnPolicy = composer.compose { columnMeasurePolicy(Arrangement.spacedBy(spacing.dp), horizontalAlignment) }
        val keyHash = composer.compositeKeyHashCode.hashCode()
        val locals = composer.currentCompositionLocalMap
        val materialized = composer.materialize(columnModifier)
        val factory = ComposeUiNode.Constructor
        // Same node sequence as LoadingBox; every child composed from here until endNode lands in
        // this column.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            composer.updateRememberedValue(keyHash)
            composer.apply(keyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
        // The branch follows the phase's ordinal, so reordering ClaimPhase changes which
        // content each phase shows. Any ordinal not listed throws.
        when (state.value.phase.ordinal) {
            // Ordinals 0, 1 and 6 share the scan layout; within it, CAMERA_DENIED swaps the
            // scanner for the permission text and an open-settings button.
            0, 1, 6 -> {
                composer.startReplaceGroup(-961683732)
                SectionTitle(
                    composer.compose {
                        stringResource(if (teamJoin) R.string.bipe_team_join_scan_title else R.string.bipe_app_old_phone_title)
                    },
                    composer,
                    0,
                )
                val scanBody = composer.compose {
                    stringResource(if (teamJoin) R.string.bipe_team_join_scan_body else R.string.bipe_recovery_qr_body)
                }
                composer.compose { Text(scanBody, color = colors.inkSecondary, textAlign = TextAlign.Center) }
                // Each conditional opens a replace group, an empty one for the branch that draws
                // nothing, so the composer tells the two branches apart and keeps their slots
                // separate when teamJoin flips.
                if (!teamJoin) {
                    composer.startReplaceGroup(-961405693)
                    val whereText = composer.compose { stringResource(R.string.bipe_app_old_phone_where) }
                    val weight = FontWeight.Bold
                    composer.compose { Text(whereText, color = colors.inkPrimary, fontWeight = weight, textAlign = TextAlign.Center) }
                } else {
                    composer.startReplaceGroup(-965692559)
                }
                composer.endReplaceGroup()
                if (state.value.phase == ClaimPhase.CAMERA_DENIED) {
                    composer.startReplaceGroup(-961184756)
                    val permissionBody = composer.compose { stringResource(R.string.bipe_camera_permission_body) }
                    composer.compose { Text(permissionBody, color = colors.inkPrimary, textAlign = TextAlign.Center) }
                    // The settings action captures context, so it is rebuilt when the context
                    // instance changes.
                    val contextChanged = composer.changedInstance(context)
                    var onOpenSettings = composer.rememberedValue()
                    if (contextChanged || onOpenSettings === empty) {
                        // Opens this app's system settings, where the camera can be allowed.
                        val action: () -> Unit = {
                            context.startActivity(
                                android.content.Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.packageName, null),
                                ).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK),
                            )
                        }
                        onOpenSettings = action
                        composer.updateRememberedValue(onOpenSettings)
                    }
                    // 24576 marks the label content (bits 13-15) static; defaults 14 sets bits
                    // 1-3, leaving the modifier and the next two parameters at their defaults.
                    app.compose.AppButtons.secondary(onOpenSettings as () -> Unit, null, false, null, openSettingsLabel, composer, 24576, 14)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-960737860)
                    val codeModelChanged = composer.changedInstance(model)
                    var onCodeRead = composer.rememberedValue()
                    if (codeModelChanged || onCodeRead === empty) {
                        // A decoded code arrives as bytes and goes to onQrCodeScanned.
                        val callback = model::onQrCodeScanned
                        composer.updateRememberedValue(callback)
                        onCodeRead = callback
                    }
                    // The scanner fills the width, is asked to stay square, has its height capped
                    // at 320dp, and is clipped to 16dp rounded corners.
                    val scannerModifier =
                        base.heightIn(max = 320.dp).fillMaxWidth(1.0f).aspectRatio(1.0f).clip(RoundedCornerShape(spacing.dp))
                    // changed 0 leaves the scanner to compare its own parameters; defaults 4
                    // leaves its third parameter at its default.
                    app.linkdevice.QrCodeScanner(onCodeRead as (ByteArray) -> Unit, scannerModifier, false, composer, 0, 4)
                    composer.endReplaceGroup()
                }
                if (!teamJoin) {
                    composer.startReplaceGroup(-960474391)
                    val warningText = composer.compose { stringResource(R.string.bipe_recovery_qr_never_from_others) }
                    val warningStyle = composer.consume(LocalTypography).bodySmall
                    composer.compose {
                        Text(warningText, color = colors.inkSecondary, textAlign = TextAlign.Center, style = warningStyle)
                    }
                } else {
                    composer.startReplaceGroup(-965692559)
                }
                composer.endReplaceGroup()
                // The paste field appears only when the model enables it (a virtual camera), in
                // every scan phase.
                if (model.cameraIsVirtual) {
                    composer.startReplaceGroup(2047233353)
                    // Shifting by three moves model's flags from bits 1-3 to bits 4-6,
                    // PasteCodeField's second slot; state gets no flags, so PasteCodeField
                    // compares it with equals.
                    PasteCodeField(state.value, model, composer, dirty shl 3 and 0x70)
                } else {
                    composer.startReplaceGroup(-965692559)
                }
                composer.endReplaceGroup()
                // error is read once into a local, so the null check and the messageRes read see
                // the same value.
                val error = state.value.error
                if (error == null) {
                    composer.startReplaceGroup(-960209032)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-960209031)
                    val errorTitle = composer.compose { stringResource(R.string.bipe_app_old_phone_error_title) }
                    val errorTitleStyle = composer.consume(LocalTypography).titleMedium
                    composer.compose { Text(errorTitle, color = colors.trustDangerInk, style = errorTitleStyle) }
                    val errorText = composer.compose { stringResource(error.messageRes) }
                    composer.compose { Text(errorText, color = colors.inkPrimary, textAlign = TextAlign.Center) }
                    val retryModelChanged = composer.changedInstance(model)
                    var onScanAgain = composer.rememberedValue()
                    // Scan again is wired to the model's scanAgain, cached until the model
                    // instance changes.
                    if (retryModelChanged || onScanAgain === empty) {
                        val callback = model::scanAgain
                        composer.updateRememberedValue(callback)
                        onScanAgain = callback
                    }
                    app.compose.AppButtons.secondary(onScanAgain as () -> Unit, null, false, null, scanAgainLabel, composer, 24576, 14)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            }
            // Phase 2 shows a spinner with the connecting text, without a title.
            2 -> {
                composer.startReplaceGroup(-959719789)
                composer.compose { CircularProgressIndicator(color = colors.accentFill) }
                val connecting = composer.compose { stringResource(R.string.bipe_app_old_phone_connecting) }
                composer.compose { Text(connecting, color = colors.inkSecondary) }
                composer.endReplaceGroup()
            }
            // Phase 3 shows the check code in 64sp bold monospace, marked as a heading for
            // accessibility; a null checkCode shows an empty text.
            3 -> {
                composer.startReplaceGroup(-959462365)
                SectionTitle(
                    composer.compose {
                        stringResource(if (teamJoin) R.string.bipe_team_join_check_title else R.string.bipe_app_old_phone_check_code_title)
                    },
                    composer,
                    0,
                )
                val checkCode = state.value.checkCode
                val codeText = checkCode ?: ""
                val fontSize = 64.sp
                val weight = FontWeight.Bold
                val codeColor = colors.inkPrimary
                var semanticsBlock = composer.rememberedValue()
                // The heading block captures nothing, so it is remembered once with no keys.
                if (semanticsBlock === empty) {
                    val block: androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit = { heading() }
                    semanticsBlock = block
                    composer.updateRememberedValue(semanticsBlock)
                }
                val codeModifier = base.semantics(false, semanticsBlock as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit)
                composer.compose {
                    Text(codeText, codeModifier, color = codeColor, fontSize = fontSize, fontWeight = weight, fontFamily = FontFamily.Monospace)
                }
                val checkBody = composer.compose {
                    stringResource(if (teamJoin) R.string.bipe_team_join_check_body else R.string.bipe_app_old_phone_check_code_body)
                }
                composer.compose { Text(checkBody, color = colors.inkSecondary, textAlign = TextAlign.Center) }
                composer.endReplaceGroup()
            }
            // Phase 4 shows the waiting title, a spinner and the waiting body.
            4 -> {
                composer.startReplaceGroup(-958675678)
                SectionTitle(composer.compose { stringResource(R.string.bipe_app_old_phone_waiting_title) }, composer, 0)
                composer.compose { CircularProgressIndicator(color = colors.accentFill) }
                val waitingBody = composer.compose { stringResource(R.string.bipe_app_old_phone_waiting_body) }
                composer.compose { Text(waitingBody, color = colors.inkSecondary, textAlign = TextAlign.Center) }
                composer.endReplaceGroup()
            }
            // Phase 5 shows a spinner with the syncing text.
            5 -> {
                composer.startReplaceGroup(-958335050)
                composer.compose { CircularProgressIndicator(color = colors.accentFill) }
                val syncing = composer.compose { stringResource(R.string.bipe_app_old_phone_syncing) }
                composer.compose { Text(syncing, color = colors.inkSecondary) }
                composer.endReplaceGroup()
            }
            else -> {
                composer.startReplaceGroup(2047185598)
                composer.endReplaceGroup()
                throw NoWhenBranchMatchedException()
            }
        }
        // endNode closes the column opened by startReusableNode above; every phase branch ends
        // before it.
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope(app.people.DialogActionLambda(model, teamJoin, changed, 1) as (Composer, Int) -> Unit)
    }
}

/**
 * Old-phone recovery step: builds a QrLoginController for the recovery flow and shows
 * OldPhoneScanScreen in its non-team mode.
 */
fun RecoveryOldPhoneScreen(flow: RecoveryViewModel, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(-437880286)
    val dirty = (if (composer.changedInstance(flow)) 4 else 2) or changed
    // (dirty and 3) != 2 skips only when flow compared the same (2) and bit 0 is clear.
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        var rememberedScope = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        // The coroutine scope is remembered once with no keys and belongs to this composition, so
        // work launched from the result callback is cancelled when the screen leaves.
        if (rememberedScope === empty) {
            rememberedScope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(rememberedScope)
        }
        val coroutineScope = rememberedScope as kotlinx.coroutines.CoroutineScope
        val context = composer.consume(LocalContext) as Context
        // flow is compared with equals here, while the dirty mask above compares it by instance.
        val flowChanged = composer.changed(flow)
        var phoneModel = composer.rememberedValue()
        // A changed flow builds a new QrLoginController, dropping the old model's state. The
        // session the old phone hands over is restored and passed on as the recovered account.
        if (flowChanged || phoneModel === empty) {
            phoneModel = QrLoginController(context, flow.sessionStore, coroutineScope) { session ->
                coroutineScope.launch { flow.onResult(app.matrix.ClientSetup.restoreSession(context, session, flow.sessionStore)) }
            }
            composer.updateRememberedValue(phoneModel)
        }
        // 48 marks teamJoin static (0x30); model's slot is left at 0, so OldPhoneScanScreen
        // compares it by instance itself.
        OldPhoneScanScreen(phoneModel as QrLoginController, false, composer, 48)
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> RecoveryOldPhoneScreen(flow, c, updateChangedFlags(changed or 1)) }
    }
}

/**
 * Manual-entry fallback for the scanner: a titled field of up to four lines bound to the model's
 * pasted text, and a submit button. Edits go to editPasted and the button to submitPasted, each
 * cached until the model instance changes.
 */
fun PasteCodeField(state: ClaimState, model: QrLoginController, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1624609037)
    // When the caller already filled state's slot (bits 1-2) the equality check is skipped;
    // OldPhoneScanScreen leaves that slot at 0, so state is compared on each call.
    var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(state)) 4 else 2) else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(model)) 32 else 16)
    }
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val base = Modifier
        val columnModifier = base.fillMaxWidth(1.0f)
        // The column stacks its children with 8dp gaps, aligned to the start edge.
        val columnPolicy = composer.compose { columnMeasurePolicy(Arrangement.spacedBy(8f.dp), Alignment.Start) }
        val keyHash = composer.compositeKeyHashCode.hashCode()
        val locals = composer.currentCompositionLocalMap
        val materialized = composer.materialize(columnModifier)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            composer.updateRememberedValue(keyHash)
            composer.apply(keyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
        val label = composer.compose { stringResource(R.string.bipe_app_old_phone_paste) }
        val labelStyle = composer.consume(LocalTypography).titleMedium
        val colorsLocal = LocalAppColors
        val labelColor = (composer.consume(colorsLocal) as BipeColors).inkPrimary
        composer.compose { Text(label, color = labelColor, style = labelStyle) }
        val pasted = state.pasted
        val editModelChanged = composer.changedInstance(model)
        var onEdit = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (editModelChanged || onEdit === empty) {
            val callback = model::editPasted
            composer.updateRememberedValue(callback)
            onEdit = callback
        }
        val fontSize = 13.sp
        val textColor = (composer.consume(colorsLocal) as BipeColors).inkPrimary
        // The field's text is 13sp in primary ink, read from LocalAppColors a second time here.
        val textStyle = TextStyle(color = textColor, fontSize = fontSize)
        val fieldModifier = base.fillMaxWidth(1.0f)
        composer.compose {
            OutlinedTextField(
                pasted, onEdit as (String) -> Unit, fieldModifier, textStyle = textStyle,
                placeholder = pastePlaceholder as @Composable () -> Unit, maxLines = 4,
            )
        }
        val submitModelChanged = composer.changedInstance(model)
        var onSubmit = composer.rememberedValue()
        if (submitModelChanged || onSubmit === empty) {
            val callback = model::submitPasted
            composer.updateRememberedValue(callback)
            onSubmit = callback
        }
        // Example: pasted "   " is blank, so the button is disabled; any non-space character
        // enables it.
        val canSubmit = !state.pasted.isBlank()
        val buttonModifier = base.fillMaxWidth(1.0f)
        // 24624 is 0x6030: the modifier and the label content are marked static, while onClick and
        // enabled are left for primary to compare; defaults 8 leaves its fourth parameter at its
        // default.
        app.compose.AppButtons.primary(onSubmit as () -> Unit, buttonModifier, canSubmit, null, submitPasteLabel, composer, 24624, 8)
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> PasteCodeField(state, model, c, updateChangedFlags(changed or 1)) }
    }
}

/**
 * Beta recovery step: collects five of the model's flows and hands their states, with the model,
 * to FlowContent inside RecoveryScaffold, with back wired to goBack.
 */
fun RecoveryBetaScreen(model: RecoveryViewModel, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(698617157)
    val dirty = (if (composer.changedInstance(model)) 4 else 2) or changed
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        // The beta sign-in form: e-mail, password, PIN, error and the submitting flag.
        val betaState = composer.compose { model.emailInputFlow.collectAsState() }
        val betaProgress = composer.compose { model.passwordInputFlow.collectAsState() }
        // The PIN's state fills the first commit's MutableState slot (produceState's state is one).
        val betaError = composer.compose { model.otpInputFlow.collectAsState() } as androidx.compose.runtime.MutableState<*>
        val betaInput = composer.compose { model.loadingFlow.collectAsState() }
        val betaResult = composer.compose { model.linkErrorFlow.collectAsState() }
        // The beta step uses the RECOVERY_START tag for its column's test tag.
        val screen = ChatScreenType.RECOVERY_START
        val title = composer.compose { stringResource(R.string.bipe_recovery_beta) }
        val body = composer.compose { stringResource(R.string.bipe_recovery_beta_body) }
        val modelChanged = composer.changedInstance(model)
        var onBack = composer.rememberedValue()
        if (modelChanged || onBack === androidx.compose.runtime.Composer.Empty) {
            val back: () -> Unit = { model.goBack() }
            onBack = back
            composer.updateRememberedValue(onBack)
        }
        // 24582 is 6 plus 24576: screen (bits 1-3) and content (bits 13-15) are marked static,
        // leaving title, body and onBack to be compared; defaults 0 means every parameter is
        // passed as given.
        RecoveryScaffold(
            screen, title, body, onBack as () -> Unit,
            composableLambda(
                composer, -1049620125, true,
                app.people.FlowContent(model, betaState, betaProgress, betaResult, betaError, betaInput, 2),
            ),
            composer, 24582, 0,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> RecoveryBetaScreen(model, c, updateChangedFlags(changed or 1)) }
    }
}

/**
 * E-mail recovery step: collects the address, send status, error and busy flows and passes their
 * states to EmailRecoveryContent inside the scaffold, with back wired to goBack.
 */
fun RecoveryEmailScreen(model: RecoveryViewModel, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(-871383669)
    val dirty = (if (composer.changedInstance(model)) 4 else 2) or changed
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val emailInput = composer.compose { model.emailInput.collectAsState() }
        val emailState = composer.compose { model.emailState.collectAsState() }
        val emailError = composer.compose { model.emailError.collectAsState() }
        val emailBusy = composer.compose { model.emailBusy.collectAsState() }
        val screen = ChatScreenType.RECOVERY_EMAIL
        val title = composer.compose { stringResource(R.string.bipe_recovery_email) }
        val body = composer.compose { stringResource(R.string.bipe_recovery_email_body, "24") }
        val modelChanged = composer.changedInstance(model)
        var onBack = composer.rememberedValue()
        if (modelChanged || onBack === androidx.compose.runtime.Composer.Empty) {
            val back: () -> Unit = { model.goBack() }
            onBack = back
            composer.updateRememberedValue(onBack)
        }
        // The content lambda captures the State holders rather than their values, so
        // EmailRecoveryContent reads each value itself.
        RecoveryScaffold(
            screen, title, body, onBack as () -> Unit,
            (@Composable { _: androidx.compose.foundation.layout.ColumnScope ->
                    EmailRecoveryContent(model, emailState, emailInput, emailError, emailBusy)
                }) as ComposableLambda,
            composer, 24582, 0,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> RecoveryEmailScreen(model, c, updateChangedFlags(changed or 1)) }
    }
}

/**
 * Root of the recovery flow: collects the model's current step, resets the model when the flow
 * leaves composition, routes system back through the model, and draws the step on a full-screen
 * surface in the base surface color.
 */
fun RecoveryFlowScreen(model: RecoveryViewModel, onClose: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1902852943)
    var dirty = (if (composer.changedInstance(model)) 4 else 2) or changed
    // onClose is compared by instance only when the caller gave no flags for its slot.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClose)) 32 else 16)
    }
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val screen = composer.compose { model.screen.collectAsState() }
        val modelChanged = composer.changedInstance(model)
        var onDispose = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (modelChanged || onDispose === empty) {
            // Leaving the flow resets the model: its claim timer stops and it is back at the start.
            val effect: androidx.compose.runtime.DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult =
                { onDispose { model.reset() } }
            onDispose = effect
            composer.updateRememberedValue(onDispose)
        }
        composer.compose {
            DisposableEffect(
                model,
                onDispose as androidx.compose.runtime.DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult,
            )
        }
        // (dirty and 0x70) == 32 is true when onClose compared as different; the back action is
        // also rebuilt when the model instance or the screen State holder changes.
        val backKeysChanged = ((dirty and 0x70) == 32) or (composer.changedInstance(model) or composer.changed(screen))
        var onBack = composer.rememberedValue()
        if (backKeysChanged || onBack === empty) {
            // A step steps back within the flow; where the model has no step to go back to, the
            // back press goes to onClose.
            val action: () -> Unit = { if (!model.goBack()) onClose() }
            composer.updateRememberedValue(action)
            onBack = action
        }
        // BackHandler is enabled by default, so it takes every system back press while this screen
        // is composed.
        composer.compose { BackHandler(onBack = onBack as () -> Unit) }
        val colors = composer.consume(LocalAppColors) as BipeColors
        // RecoveryStepScreen reads screen.value inside this tracked lambda, so a step change
        // recomposes the surface content.
        val content = composableLambda(composer, -1390318700, true, @Composable { RecoveryStepScreen(model, onClose, screen) })
        composer.compose {
            Surface(Modifier.fillMaxSize(), color = colors.surfaceBase, content = content as @Composable () -> Unit)
        }
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> RecoveryFlowScreen(model, onClose, c, updateChangedFlags(changed or 1)) }
    }
}

/**
 * Linked-account recovery step: collects the provider, stage and error flows, titles the screen
 * after the provider and shows LinkedRecoveryContent.
 */
fun RecoveryLinkedScreen(model: RecoveryViewModel, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(-1140738386)
    val dirty = (if (composer.changedInstance(model)) 4 else 2) or changed
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val provider = composer.compose { model.linkedProvider.collectAsState() }
        val linkedState = composer.compose { model.linkedState.collectAsState() }
        val linkedError = composer.compose { model.linkedError.collectAsState() }
        // APPLE gives the Apple title; any other provider value, null included, gives the Google
        // title.
        val titleRes = if (provider.value == app.account2.LinkProvider.APPLE) R.string.bipe_recovery_apple
        else R.string.bipe_recovery_google
        val screen = ChatScreenType.RECOVERY_LINKED
        val title = composer.compose { stringResource(titleRes) }
        val body = composer.compose { stringResource(R.string.bipe_recovery_linked_body, "24") }
        val modelChanged = composer.changedInstance(model)
        var onBack = composer.rememberedValue()
        if (modelChanged || onBack === androidx.compose.runtime.Composer.Empty) {
            val back: () -> Unit = { model.goBack() }
            onBack = back
            composer.updateRememberedValue(onBack)
        }
        RecoveryScaffold(
            screen, title, body, onBack as () -> Unit,
            (@Composable { _: androidx.compose.foundation.layout.ColumnScope -> LinkedRecoveryContent(model, linkedState, linkedError) }) as ComposableLambda,
            composer, 24582, 0,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> RecoveryLinkedScreen(model, c, updateChangedFlags(changed or 1)) }
    }
}

/**
 * PIN step: collects the model's method, PIN input, step, error, attempts, busy and confirm flows,
 * picks a title and an optional body from the step, and draws PinRecoveryStepContent inside the
 * scaffold. Focus moves to the PIN field on each step change except BLOCKED and CHECKING, and back
 * goes to the model's onBack.
 */
fun RecoveryPinScreen(model: RecoveryViewModel, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(2070906052)
    val dirty = (if (composer.changedInstance(model)) 4 else 2) or changed
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val colors = composer.consume(LocalAppColors) as BipeColors
        val contextLocal = androidx.compose.ui.platform.LocalContext
        val context = composer.consume(contextLocal) as Context
        val methodFlow = model.recoveryMethod
        val softLogoutAccount = model.softLogoutAccount
        val method = composer.compose { methodFlow.collectAsState() }
        val pinInput = composer.compose { model.pinInput.collectAsState() }
        val pinStep = composer.compose { model.pinStep.collectAsState() }
        val pinError = composer.compose { model.pinError.collectAsState() }
        val pinAttempts = composer.compose { model.pinAttempts.collectAsState() }
        val pinBusy = composer.compose { model.pinBusy.collectAsState() }
        val pinConfirm = composer.compose { model.pinConfirm.collectAsState() }
        var rememberedFocus = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (rememberedFocus === empty) {
            rememberedFocus = androidx.compose.ui.focus.FocusRequester()
            composer.updateRememberedValue(rememberedFocus)
        }
        val focusRequester = rememberedFocus as androidx.compose.ui.focus.FocusRequester
        val currentStep = pinStep.value
        // changed(pinStep) compares the State holder, which collectAsState keeps as the same
        // object, so the task is normally built once; the effect is keyed on currentStep, so each
        // new step relaunches it and the task reads the step at that moment.
        val stepChanged = composer.changed(pinStep)
        var focusTask = composer.rememberedValue()
        if (stepChanged || focusTask === empty) {
            // A step that takes a PIN puts the keyboard on the field.
            val task: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
                if (pinStep.value != PinStep.BLOCKED && pinStep.value != PinStep.CHECKING) {
                    // runCatching drops any exception from requestFocus, such as one thrown while
                    // no field is attached to the requester.
                    runCatching { focusRequester.requestFocus() }
                }
            }
            focusTask = task
            composer.updateRememberedValue(focusTask)
        }
        composer.compose { LaunchedEffect(currentStep, focusTask as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
        // Title by step ordinal: 3 gives the blocked title, 5 the new-PIN title, 6 the confirm
        // title; any other ordinal gives the soft-logout title when a soft-logged-out account is
        // set, else the enter-PIN title. Each branch sits in its own replace group.
        val titleOrdinal = pinStep.value.ordinal
        val title: String
        if (titleOrdinal != 3) {
            if (titleOrdinal != 5) {
                if (titleOrdinal != 6) {
                    composer.startReplaceGroup(1570890298)
                    title = composer.compose {
                        stringResource(if (softLogoutAccount != null) R.string.bipe_soft_logout_title else R.string.bipe_pin_enter_title)
                    }
                    composer.endReplaceGroup()
                } else {
                    title = composer.groupString(1570888179, R.string.bipe_pin_confirm_title)
                }
            } else {
                title = composer.groupString(1570884760, R.string.bipe_recovery_new_pin_title)
            }
        } else {
            title = composer.groupString(1570881747, R.string.bipe_pin_blocked_title)
        }
        // Body by step ordinal: 3 explains the block, with its own text for the LINKED method; 5
        // describes the new PIN; 6 has none. Other steps show the soft-logout reason when an
        // account is set, else the token-found note for the TOKEN method, else no body.
        val bodyOrdinal = pinStep.value.ordinal
        var body: String?
        if (bodyOrdinal != 3) {
            if (bodyOrdinal != 5) {
                if (bodyOrdinal != 6) {
                    composer.startReplaceGroup(1453726947)
                    val softLogoutReason: String?
                    if (softLogoutAccount == null) {
                        composer.startReplaceGroup(1453746600)
                        composer.endReplaceGroup()
                        softLogoutReason = null
                        body = null
                    } else {
                        composer.startReplaceGroup(1453746601)
                        val prefsContext = composer.consume(contextLocal) as Context
                        // The account's saved name is looked up in the bipe_accounts preferences
                        // under "name_" plus the account; mode 0 is MODE_PRIVATE.
                        val preferences = prefsContext.getSharedPreferences("bipe_accounts", 0)
                        val nameKey = "name_" + softLogoutAccount
                        body = null
                        var accountName: String? =
                            app.dalbera.model.TextFormat.resolveDisplayName(softLogoutAccount, null, preferences.getString(nameKey, null), null, "")
                        // An empty resolved name counts as none, and the name shown then falls
                        // back to the bipe_tab_you string.
                        if (accountName!!.length == 0) {
                            accountName = null
                        }
                        if (accountName == null) {
                            accountName = composer.groupString(-1185125044, R.string.bipe_tab_you)
                        } else {
                            composer.startReplaceGroup(-1185126594)
                            composer.endReplaceGroup()
                        }
                        val shownName: String = accountName
                        softLogoutReason = composer.compose { stringResource(R.string.bipe_pin_reason_soft_logout, shownName, "8") }
                        composer.endReplaceGroup()
                    }
                    if (softLogoutReason == null) {
                        if (method.value == RecoveryMethod.TOKEN) {
                            body = composer.groupString(1570924950, R.string.bipe_recovery_token_found)
                        } else {
                            composer.startReplaceGroup(1454087321)
                            composer.endReplaceGroup()
                        }
                    } else {
                        body = softLogoutReason
                    }
                    composer.endReplaceGroup()
                } else {
                    body = null
                    composer.startReplaceGroup(1453694489)
                    composer.endReplaceGroup()
                }
            } else {
                composer.startReplaceGroup(1570909687)
                body = composer.compose { stringResource(R.string.bipe_pin_create_body, "8") }
                composer.endReplaceGroup()
            }
        } else {
            composer.startReplaceGroup(1570900319)
            // A blocked PIN on the LINKED method gets its own body; every other method gets the
            // general blocked body.
            if (method.value == RecoveryMethod.LINKED) {
                body = composer.groupString(1453310989, R.string.bipe_recovery_linked_pin_blocked)
            } else {
                composer.startReplaceGroup(1453398409)
                body = composer.compose { stringResource(R.string.bipe_pin_blocked_body, "5") }
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
        }
        val screen = ChatScreenType.RECOVERY_PIN
        val modelChanged = composer.changedInstance(model)
        var onBack = composer.rememberedValue()
        if (modelChanged || onBack === empty) {
            // Back on this step calls the model's onBack, while the other steps call goBack.
            val back: () -> Unit = { model.onBack() }
            onBack = back
            composer.updateRememberedValue(onBack)
        }
        RecoveryScaffold(
            screen, title, body, onBack as () -> Unit,
            (@Composable { column: androidx.compose.foundation.layout.ColumnScope ->
                    // The first commit's PIN step (ScreenContents): a mismatch of the new PIN, or a failure that says
                    // why (a refused new PIN, a wrong PIN with its tries left), and Continue once the saved token is refused.
                    val mismatch = model.pinMismatch.collectAsState()
                    val weakness = model.pinWeaknessFlow.collectAsState()
                    // derivedStateOf recomputes pinFailure only when one of the three states it
                    // reads changes; remember has no keys, so it keeps the State holders captured
                    // on its first run.
                    val failure = androidx.compose.runtime.remember { androidx.compose.runtime.derivedStateOf { pinFailure(weakness.value, pinStep.value, pinAttempts.value) } }
                    column.PinRecoveryStepContent(model, colors, focusRequester, context, pinStep, pinInput, pinError, mismatch, failure, pinConfirm)
                }) as ComposableLambda,
            composer, 24582, 0,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> RecoveryPinScreen(model, c, updateChangedFlags(changed or 1)) }
    }
}

/**
 * Reminder card built from FallbackNotice.RECOVERY: its title and body, a footnote only when sync
 * is off, a primary action that runs addEmail, and secondary actions that each dismiss the
 * reminder. The card carries the recovery-reminder test tag.
 */
fun RecoveryReminderScreen(
    reminder: RecoveryReminderStore,
    syncOff: Boolean,
    addEmail: () -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(-842147610)
    // All three parameters are compared: reminder and addEmail by instance, syncOff by equality;
    // 0x93 with 146 (2+16+128) skips only when all three are unchanged and bit 0 is clear.
    val dirty = changed or (if (composer.changedInstance(reminder)) 4 else 2) or (if (composer.changed(syncOff)) 32 else 16) or
        (if (composer.changedInstance(addEmail)) 256 else 128)
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        val notice = app.dalbera.ui.FallbackNotice.RECOVERY
        val title = composer.compose { stringResource(notice.titleRes) }
        val bodyRes = notice.bodyRes
        composer.startReplaceGroup(-1515120606)
        val body = composer.compose { stringResource(bodyRes.toInt()) }
        composer.endReplaceGroup()
        val footnote: String?
        if (syncOff) {
            footnote = composer.groupString(-1849988355, R.string.bipe_fallback_sync_off_android)
        } else {
            composer.startReplaceGroup(-1515005225)
            composer.endReplaceGroup()
            footnote = null
        }
        val primary = PromptAction(composer.compose { stringResource(notice.primaryAction.labelRes) }, addEmail)
        composer.startReplaceGroup(-1849982748)
        // map runs inside one replace group, so each action's label and remembered callback take
        // consecutive slots in action order.
        val secondaries = notice.secondaryActions.map { action ->
            val label = composer.compose { stringResource(action.labelRes) }
            val reminderChanged = composer.changedInstance(reminder)
            var onDismiss = composer.rememberedValue()
            if (reminderChanged || onDismiss === androidx.compose.runtime.Composer.Empty) {
                // Every secondary action gets a dismiss reference of its own slot, rebuilt when
                // the reminder instance changes; all of them call the same dismiss.
                val callback: () -> Unit = reminder::dismiss
                composer.updateRememberedValue(callback)
                onDismiss = callback
            }
            PromptAction(label, onDismiss as () -> Unit)
        }
        composer.endReplaceGroup()
        composer.compose {
            app.chat3.showNoticeCard(title, body, primary, secondaries, Modifier.testTag("recovery-reminder"), footnote)
        }
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> RecoveryReminderScreen(reminder, syncOff, addEmail, c, updateChangedFlags(changed or 1)) }
    }
}

/**
 * Start step: the recovery title with no body, the caller's onBack as the back button, and one row
 * per offered recovery way.
 */
fun RecoveryStartScreen(model: RecoveryViewModel, onBack: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(-1263222883)
    val dirty = (if (composer.changedInstance(model)) 4 else 2) or changed or (if (composer.changedInstance(onBack)) 32 else 16)
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val colors = composer.consume(LocalAppColors) as BipeColors
        val startOptions = composer.compose { model.startOptions.collectAsState() }
        // dirty shl 6 and 0x1c00 moves onBack's slot from bits 4-6 to bits 10-12, the scaffold's
        // onBack slot, and 0x6006 marks screen and content static; defaults 4 leaves body out, so
        // it is null. Example: an unchanged onBack (16) becomes 1024.
        RecoveryScaffold(
            ChatScreenType.RECOVERY_START, composer.compose { stringResource(R.string.bipe_recovery_title) }, null, onBack,
            (@Composable { _: androidx.compose.foundation.layout.ColumnScope -> RecoveryOptionsContent(model, startOptions, colors) }) as ComposableLambda,
            composer,
            (dirty shl 6 and 0x1c00) or 0x6006, 4,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> RecoveryStartScreen(model, onBack, c, updateChangedFlags(changed or 1)) }
    }
}

// Column layout shared by the recovery steps: optional back button, title, optional body, then the step content.
fun RecoveryScaffold(
    screen: ChatScreenType,
    title: String,
    body: String?,
    onBack: (() -> Unit)?,
    content: ComposableLambda,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int,
) {
    // Flag slots: screen bits 1-3 (compared by ordinal), title 4-6, body 7-9, onBack 10-12,
    // content 13-15. Bit 2 of defaults (4) leaves body out and bit 3 (8) leaves onBack out; each
    // defaulted slot is marked static so it is not compared.
    composer.startRestartGroup(86927701)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(screen.ordinal)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(title)) 32 else 16)
    }
    val bodyDefault = defaults and 4
    var bodyValue = body
    if (bodyDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(body)) 256 else 128)
    }
    val backDefault = defaults and 8
    var backValue = onBack
    if (backDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(onBack)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(content)) 16384 else 8192)
    }
    // 0x2493 keeps bit 0 and the low bit of each of the five slots; 9362 = 2+16+128+1024+8192,
    // every slot the same, is the only case that skips. A static slot, such as 6 or 0x6000, leaves
    // that bit set too, so it reads as unchanged.
    if (composer.shouldExecute((dirty and 0x2493) != 9362, dirty and 1)) {
        if (bodyDefault != 0) {
            bodyValue = null
        }
        if (backDefault != 0) {
            backValue = null
        }
        val colors = composer.consume(LocalAppColors) as BipeColors
        val scrollState = composer.compose { rememberScrollState() }
        // The column fills the screen, insets for the system bars, scrolls, pads 24dp and takes
        // screen.tag as its test tag.
        val columnModifier = Modifier.fillMaxSize().systemBarsPadding().verticalScroll(scrollState).padding(24.dp).testTag(screen.tag)
        val columnPolicy = composer.compose { columnMeasurePolicy(Arrangement.spacedBy(16.dp), Alignment.Start) }
        val keyHash = composer.compositeKeyHashCode.hashCode()
        val locals = composer.currentCompositionLocalMap
        val materialized = composer.materialize(columnModifier)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            composer.updateRememberedValue(keyHash)
            composer.apply(keyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
        // The back button is drawn only when a back action is given, as a caret-left icon with the
        // back accessibility label.
        if (backValue != null) {
            composer.startReplaceGroup(767245840)
            val back: () -> Unit = backValue
            composer.compose {
                androidx.compose.material3.IconButton(onClick = back) {
                    androidx.compose.material3.Icon(
                        androidx.compose.ui.res.painterResource(R.drawable.phosphor_caret_left),
                        stringResource(R.string.bipe_a11y_back),
                        tint = colors.inkPrimary,
                    )
                }
            }
        } else {
            composer.startReplaceGroup(762439383)
        }
        composer.endReplaceGroup()
        val typography = composer.consume(LocalTypography)
        val titleStyle = typography.headlineLarge
        composer.compose { Text(title, color = colors.inkPrimary, fontWeight = FontWeight.Bold, style = titleStyle) }
        if (bodyValue != null) {
            composer.startReplaceGroup(767638145)
            val bodyStyle = typography.bodyLarge
            val shownBody: String = bodyValue
            composer.compose { Text(shownBody, color = colors.inkSecondary, style = bodyStyle) }
        } else {
            composer.startReplaceGroup(762439383)
        }
        composer.endReplaceGroup()
        // contentChanged marks the ColumnScope receiver static (6) and moves content's own slot
        // from bits 13-15 down to bits 4-6. Example: content unchanged (8192) gives 6 or 16 = 22.
        val contentChanged = 6 or (dirty shr 9 and 0x70)
        content.invoke(androidx.compose.foundation.layout.ColumnScopeInstance, composer, contentChanged)
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        // The rerun captures the resolved body and back, so it keeps the nulls chosen for
        // defaulted parameters.
        val restartBody = bodyValue
        val restartBack = backValue
        restartScope.updateScope { c, _ ->
            RecoveryScaffold(screen, title, restartBody, restartBack, content, c, updateChangedFlags(changed or 1), defaults)
        }
    }
}

/**
 * Waiting step: the context, colors and three of the model's flows go to FlowContent inside a
 * scaffold with the waiting title. defaults 12 (bits 2 and 3) leaves both body and back out, so no
 * body and no back button are drawn.
 */
fun RecoveryWaitingScreen(model: RecoveryViewModel, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(-1477733636)
    val dirty = (if (composer.changedInstance(model)) 4 else 2) or changed
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val colors = composer.consume(LocalAppColors) as BipeColors
        val context = composer.consume(androidx.compose.ui.platform.LocalContext) as Context
        val waitingState = composer.compose { model.waitingState.collectAsState() } as androidx.compose.runtime.MutableState<*>
        val waitingRemaining = composer.compose { model.waitingRemaining.collectAsState() }
        val waitingError = composer.compose { model.waitingError.collectAsState() }
        RecoveryScaffold(
            ChatScreenType.RECOVERY_WAITING, composer.compose { stringResource(R.string.bipe_recovery_waiting_title) }, null, null,
            composableLambda(
                composer, 1853796894, true,
                app.people.FlowContent(context, colors, model, waitingRemaining, waitingState, waitingError, 1),
            ),
            composer, 24582, 12,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> RecoveryWaitingScreen(model, c, updateChangedFlags(changed or 1)) }
    }
}

/**
 * Centered title in titleLarge and primary ink; skipped when text compares equal and bit 0 is
 * clear.
 */
fun SectionTitle(text: String, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(980572018)
    val dirty = changed or (if (composer.changed(text)) 4 else 2)
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val style = composer.consume(LocalTypography).titleLarge
        val color = (composer.consume(LocalAppColors) as BipeColors).inkPrimary
        composer.compose { Text(text, color = color, textAlign = TextAlign.Center, style = style) }
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> SectionTitle(text, c, updateChangedFlags(changed or 1)) }
    }
}

// A declined PIN prompt puts a still-sending email step back into editing.
suspend fun awaitPin(prompt: suspend () -> Boolean, step: androidx.compose.runtime.MutableState<EmailStep>) {
    // Only a false result while the step is still SENDING is acted on; a true result, or a step
    // that already moved on such as FAILED, leaves the step as it is.
    val confirmed = prompt()
    if (!confirmed && step.value == EmailStep.SENDING) {
        step.value = EmailStep.EDITING
    }
}

/**
 * Maps a failed send onto the e-mail form's three states. A server BAD_REQUEST whose reason is not
 * "pin" marks the address invalid and returns to editing without an error message; every other
 * failure sets an error string and moves to FAILED.
 */
fun applySendFailure(
    invalid: androidx.compose.runtime.MutableState<Boolean>,
    step: androidx.compose.runtime.MutableState<EmailStep>,
    errorRes: androidx.compose.runtime.MutableState<Int?>,
    failure: ApiFailure,
) {
    val serverFailure = failure as? ServerFailure
    // A failure that is not a ServerFailure leaves serverFailure null, and null never equals
    // BAD_REQUEST, so it goes on to the mapping below.
    if (serverFailure?.code == ApiErrorCode.BAD_REQUEST && serverFailure?.reason != "pin") {
        invalid.value = true
        step.value = EmailStep.EDITING
        return
    }
    // Example: a ServerFailure with RATE_LIMITED gives the rate-limited string; a BAD_REQUEST with
    // reason "pin" matches none of the listed codes and gets the generic string.
    errorRes.value = if (failure is NetworkException) R.string.bipe_error_network
    else if (serverFailure?.code == ApiErrorCode.EMAIL_TAKEN) R.string.bipe_error_email_taken
    else if (serverFailure?.code == ApiErrorCode.EMAIL_UNAVAILABLE) R.string.bipe_error_email_unavailable
    else if (serverFailure?.code == ApiErrorCode.RATE_LIMITED) R.string.bipe_error_rate_limited
    else R.string.bipe_error_generic
    step.value = EmailStep.FAILED
}

// Suspends until the task's completion listener resumes the continuation.
suspend fun awaitTask(task: com.google.android.gms.tasks.Task<Any?>): Any? =
    kotlinx.coroutines.suspendCancellableCoroutine { continuation ->
        task.addOnCompleteListener(TaskCompletionListener(0, continuation))
    }

/**
 * Ordinal 2 maps to APPLE and ordinal 3 to GOOGLE; every other ordinal gives null, so reordering
 * LoginMethod changes the result.
 */
fun app.dalbera.ui.LoginMethod.toProvider(): app.account2.LinkProvider? {
    val ordinal = this.ordinal
    if (ordinal != 2) {
        if (ordinal != 3) {
            return null
        }
        return app.account2.LinkProvider.GOOGLE
    }
    return app.account2.LinkProvider.APPLE
}

/** A string resource inside a replace group of its own, as the screens above key their texts. */
private fun androidx.compose.runtime.Composer.groupString(key: Int, id: Int): String {
    // The caller's key names the group, so texts read in different branches keep separate slots.
    startReplaceGroup(key)
    val text = compose { stringResource(id) }
    endReplaceGroup()
    return text
}

/** The recovery step the model is on, each drawn by its screen. */
@Composable
private fun RecoveryStepScreen(model: RecoveryViewModel, onClose: () -> Unit, screen: androidx.compose.runtime.State<RecoveryStep>) {
    // Each branch passes changed 0, so the chosen screen compares its own parameters; START gets
    // onClose as its back action, so back from the start screen leaves the flow.
    val composer = androidx.compose.runtime.currentComposer
    when (screen.value) {
        RecoveryStep.START -> RecoveryStartScreen(model, onClose, composer, 0)
        RecoveryStep.WAITING -> RecoveryWaitingScreen(model, composer, 0)
        RecoveryStep.EMAIL -> RecoveryEmailScreen(model, composer, 0)
        RecoveryStep.LINKED -> RecoveryLinkedScreen(model, composer, 0)
        RecoveryStep.PIN -> RecoveryPinScreen(model, composer, 0)
        RecoveryStep.OLD_PHONE -> RecoveryOldPhoneScreen(model, composer, 0)
        RecoveryStep.BETA -> RecoveryBetaScreen(model, composer, 0)
    }
}

/** The recovery ways offered (startOptions), one row each; a row opens its way. */
@Composable
private fun RecoveryOptionsContent(
    model: RecoveryViewModel,
    options: androidx.compose.runtime.State<List<app.dalbera.ui.LoginMethod>>,
    colors: BipeColors,
) {
    // A divider goes between rows, never before the first one.
    options.value.forEachIndexed { index, row ->
        if (index > 0) androidx.compose.material3.HorizontalDivider(color = colors.lineSubtle)
        val label = when (row) {
            app.dalbera.ui.LoginMethod.AUTH_DEVICE -> stringResource(R.string.bipe_recovery_row_device)
            app.dalbera.ui.LoginMethod.OLD_PHONE -> stringResource(R.string.bipe_recovery_row_old_phone)
            app.dalbera.ui.LoginMethod.APPLE -> stringResource(R.string.bipe_recovery_apple)
            app.dalbera.ui.LoginMethod.GOOGLE -> stringResource(R.string.bipe_recovery_google)
            app.dalbera.ui.LoginMethod.EMAIL -> stringResource(R.string.bipe_recovery_email)
            app.dalbera.ui.LoginMethod.PHONE -> stringResource(R.string.bipe_recovery_row_phone)
        }
        // The row's test tag is built from the lowercased enum name; for example OLD_PHONE gives
        // "recovery-row-old_phone".
        app.ui.buttons.TertiaryButton(onClick = { model.onRowSelected(row) }, modifier = Modifier.fillMaxWidth().testTag("recovery-row-${row.name.lowercase()}")) {
            Text(label, color = colors.inkPrimary)
        }
    }
}

/** The e-mail way: the address, its error, and the send button, disabled while a send runs. */
@Composable
private fun EmailRecoveryContent(
    model: RecoveryViewModel,
    state: androidx.compose.runtime.State<SendStatus>,
    input: androidx.compose.runtime.State<String>,
    error: androidx.compose.runtime.State<String?>,
    busy: androidx.compose.runtime.State<Boolean>,
) {
    // The address field is disabled while a send is busy, and each edit goes to editEmail.
    OutlinedTextField(
        value = input.value,
        onValueChange = { model.editEmail(it) },
        modifier = Modifier.fillMaxWidth(),
        enabled = !busy.value,
        singleLine = true,
    )
    val message = error.value
    if (message != null) NoteText(message, true, androidx.compose.runtime.currentComposer, 0, 0)
    if (state.value == SendStatus.SENT) {
        NoteText(stringResource(R.string.bipe_recovery_email_sent), false, androidx.compose.runtime.currentComposer, 0, 0)
    }
    // The button is enabled only when no send is busy and the input is not blank; for example "  "
    // leaves it disabled.
    ActionButton(stringResource(R.string.bipe_action_continue), !busy.value && input.value.isNotBlank(), { model.sendEmail() }, androidx.compose.runtime.currentComposer, 0, 0)
}

/** The linked-account way: loading while signing in; a failure shows its error and a retry. */
@Composable
private fun LinkedRecoveryContent(
    model: RecoveryViewModel,
    stage: androidx.compose.runtime.State<RecoveryStage>,
    error: androidx.compose.runtime.State<String?>,
) {
    // A stage of SIGNING_IN shows only the spinner; FAILED shows the error when one is set, and a
    // retry that calls startLinked.
    val composer = androidx.compose.runtime.currentComposer
    when (stage.value) {
        RecoveryStage.SIGNING_IN -> LoadingBox(0, composer)
        RecoveryStage.FAILED -> {
            val message = error.value
            if (message != null) NoteText(message, true, composer, 0, 0)
            // defaults 2 marks enabled as defaulted, so ActionButton takes it as true whatever
            // value is passed.
            ActionButton(stringResource(R.string.bipe_app_retry), true, { model.startLinked() }, composer, 0, 2)
        }
    }
}
