/*
 * Builds the settings' account status and linked accounts pages as composables written directly
 * against the Composer, each with its remembered state and the load that fills it. On the status
 * page, loadAccountStatus writes Loading, Loaded or Failed into a remembered state that
 * AccountStatusRows reads, and bumping the refresh count restarts the load. On the linked accounts
 * page, a LinkedAccountsModel tied to the composition's coroutine scope is built and loaded, its
 * state is collected for the rows, and a confirm dialog shows while pendingUnlink holds a
 * provider. The two API extensions give that model its reads and deletes.
 */
@file:JvmMultifileClass
@file:JvmName("SettingsScreensKt2")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings2

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.account2.LinkProvider
import app.api.model.AccountApi
import app.api.model.BipeReachStatus
import app.api.model.BipeReachTier
import app.common.StartEffect
import app.dalbera.ui.BipeColors
import app.preferences.DialogBody
import app.preferences.StateToggle
import app.recovery.compose
import app.sheets.DialogDismissButton
import app.ui.LocalAppColors
import chat.bipe.app.R
import java.text.NumberFormat
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

// The settings' account status and linked accounts pages, as the first commit compiled them (moved
// out of DeviceListItems.kt), with the loads, rows and dialog parts that they hand their pages.

/** The account status page while it loads. */
object AccountStatusLoading

/** The account status page's data: the account's [reach], and its PIN reset kept on this phone ([recovery], DeviceAuth.resolveAccountStatus). */
data class AccountStatusLoaded(val reach: BipeReachStatus, val recovery: Any?)

/** The account status couldn't be read. */
object AccountStatusFailed

/** Reads the account's standing into [status]. */
suspend fun loadAccountStatus(model: SettingsModel, status: MutableState<Any>) {
    // Writes status only once, when the read ends; the Loading value comes from the first
    // composition or from the retry button in AccountStatusRows.
    status.value = try {
        val reach = model.callApi { model.api.getReach(it) }
        AccountStatusLoaded(reach, DeviceAuth.instance.resolveAccountStatus(model.context, model.session.userId, model.api))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other error, from getReach or from resolveAccountStatus, ends in the failed state,
        // whose retry sets Loading and bumps the refresh count.
        AccountStatusFailed
    }
}

fun AccountStatusScreen(
    model: SettingsModel,
    onBack: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1851039312)
    // Two bits per parameter: model gives 4 when changed, else 2; onBack gives 32, else 16. With
    // neither changed and no forcing bit, dirty and 0x13 is 2 or 16 = 18, so the body is skipped.
    val dirty = (if (composer.changedInstance(model)) 4 else 2) or changed or (if (composer.changedInstance(onBack)) 32 else 16)
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        val colors = composer.consume(LocalAppColors) as BipeColors
        val empty = Composer.Empty
        // Remembered slots are positional: each rememberedValue call must keep the same order on
        // every composition, and Composer.Empty marks a slot filled for the first time.
        var statusValue = composer.rememberedValue()
        if (statusValue === empty) {
            statusValue = mutableStateOf<Any>(AccountStatusLoading)
            composer.updateRememberedValue(statusValue)
        }
        val status = statusValue as MutableState<Any>
        var refreshValue = composer.rememberedValue()
        if (refreshValue === empty) {
            refreshValue = mutableIntStateOf(0)
            composer.updateRememberedValue(refreshValue)
        }
        val refreshCount = refreshValue as MutableIntState
        // Reading the count here makes it the effect's key, so the retry's increment restarts the
        // load.
        val refreshKey = refreshCount.intValue
        val modelChanged = composer.changedInstance(model)
        var load = composer.rememberedValue()
        // A new model gives a new load instance, which is also an effect key, so the page reloads
        // for it.
        if (modelChanged || load === empty) {
            load = AccountStatusLoad(model, status, null)
            composer.updateRememberedValue(load)
        }
        composer.compose { LaunchedEffect(refreshKey, load as suspend CoroutineScope.() -> Unit) }
        var formatValue = composer.rememberedValue()
        if (formatValue === empty) {
            // Kept for the page's lifetime, so the integer format uses the locale of its first
            // composition.
            formatValue = NumberFormat.getIntegerInstance()
            composer.updateRememberedValue(formatValue)
        }
        val format = formatValue as NumberFormat
        val title = composer.compose { stringResource(R.string.bipe_account_status_title) }
        // The rows are rebuilt only when colors, format or context change; status and refreshCount
        // are remembered states, whose reads inside the rows drive recomposition.
        val contentChanged = composer.changed(colors) or composer.changedInstance(format) or composer.changedInstance(context)
        var content = composer.rememberedValue()
        if (contentChanged || content === empty) {
            content = AccountStatusRows(status, colors, refreshCount, format, context, 2)
            composer.updateRememberedValue(content)
        }
        // Shifting by 3 moves onBack's bits from 16 and 32 to 128 and 256, the slot that mask
        // 0x380 keeps for SettingsScreen's third parameter; unchanged 16 becomes 128.
        SettingsScreen(title, "account-status", onBack, content as LazyListScope.() -> Unit, composer, (dirty shl 3) and 0x380)
    } else {
        composer.skipToGroupEnd()
    }
    // The restart scope recomposes this page through SwitchCallback variant 0 with the same
    // changed bits.
    composer.endRestartGroup()?.updateScope(SwitchCallback(model, onBack, changed, 0) as (Composer, Int) -> Unit)
}

/** A reach tier's label. */
fun accountTierLabel(tier: BipeReachTier): Int = when (tier) {
    BipeReachTier.UNATTESTED -> R.string.bipe_account_status_tier_unattested
    BipeReachTier.NEW -> R.string.bipe_account_status_tier_new
    BipeReachTier.NORMAL -> R.string.bipe_account_status_tier_normal
    BipeReachTier.VERIFIED -> R.string.bipe_account_status_tier_verified
    BipeReachTier.COMPANY -> R.string.bipe_account_status_tier_company
    BipeReachTier.SLOWED -> R.string.bipe_account_status_tier_slowed
}

/** The sign-in providers linked to the signed-in account (GET v1/me/links). */
suspend fun AccountApi.linkedProviders(authToken: String): List<LinkProvider> =
    executeRequest("GET", listOf("v1", "me", "links"), authToken = authToken, deserializer = JsonObject.serializer())["providers"]!!.jsonArray
        .mapNotNull { id -> LinkProvider.entries.firstOrNull { it.name.lowercase() == id.jsonPrimitive.content } }

/** Unlinks [provider] from the signed-in account. */
suspend fun AccountApi.unlink(provider: LinkProvider, authToken: String): Unit =
    executeRequest("DELETE", listOf("v1", "me", "links", provider.name.lowercase()), authToken = authToken, deserializer = null)

fun LinkedAccountsScreen(
    model: SettingsModel,
    onBack: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(1746374116)
    // Same bit layout as the status page: 2 or 4 for model, 16 or 32 for onBack.
    val dirty = changed or (if (composer.changedInstance(model)) 4 else 2) or (if (composer.changedInstance(onBack)) 32 else 16)
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        val empty = Composer.Empty
        var scopeValue = composer.rememberedValue()
        if (scopeValue === empty) {
            // This scope is cancelled when the page leaves composition, so link and unlink jobs
            // that LinkedAccountsModel launches on it end with the page.
            scopeValue = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as kotlinx.coroutines.CoroutineScope
        val modelChanged = composer.changed(model)
        var accountsValue = composer.rememberedValue()
        if (modelChanged || accountsValue === empty) {
            // The model keeps the application context, which outlives this screen's context.
            val applicationContext = context.applicationContext
            accountsValue = LinkedAccountsModel(applicationContext, model, coroutineScope)
            composer.updateRememberedValue(accountsValue)
        }
        val accounts = accountsValue as LinkedAccountsModel
        // Collecting the model's StateFlow makes each state change recompose the page and its
        // rows.
        val accountsState = composer.compose { accounts.state.collectAsState() }
        val colors = composer.consume(LocalAppColors) as BipeColors
        var pendingValue = composer.rememberedValue()
        if (pendingValue === empty) {
            pendingValue = mutableStateOf<LinkProvider?>(null)
            composer.updateRememberedValue(pendingValue)
        }
        val pendingUnlink = pendingValue as MutableState<LinkProvider?>
        val biometricPrompt = composer.compose { stringResource(R.string.bipe_linked_account_biometric) }
        val unlinkPrompt = composer.compose { stringResource(R.string.bipe_linked_account_unlink_biometric) }
        val accountsChanged = composer.changedInstance(accounts)
        var load = composer.rememberedValue()
        // Rebuilt with each new model, and keyed on that model below, so a new model gets its own
        // load.
        if (accountsChanged || load === empty) {
            load = StartEffect(accounts, null, 7)
            composer.updateRememberedValue(load)
        }
        composer.compose { LaunchedEffect(accounts, load as suspend CoroutineScope.() -> Unit) }
        val title = composer.compose { stringResource(R.string.bipe_linked_accounts_title) }
        val contentChanged = composer.changed(colors) or composer.changed(accountsState) or composer.changedInstance(accounts) or
            composer.changedInstance(context) or composer.changed(biometricPrompt)
        var contentValue = composer.rememberedValue()
        if (contentChanged || contentValue === empty) {
            // Rebuilt when colors, the collected state, the model, the context or the link prompt
            // change; pendingUnlink is remembered once and passed as it is.
            val content = LinkedAccountsContent(colors, accountsState, accounts, context, biometricPrompt, pendingUnlink, 0)
            composer.updateRememberedValue(content)
            contentValue = content
        }
        SettingsScreen(title, "linked-accounts", onBack, contentValue as LazyListScope.() -> Unit, composer, (dirty shl 3) and 0x380)
        // The two replace group keys let the composer tell the with-dialog and without-dialog
        // branches apart, even when the first one is empty.
        val pending = pendingUnlink.value as LinkProvider?
        if (pending == null) {
            composer.startReplaceGroup(1295302080)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1295302081)
            var dismiss = composer.rememberedValue()
            if (dismiss === empty) {
                // Remembered once, since the pendingUnlink state it takes is itself remembered
                // once.
                dismiss = StateToggle(pendingUnlink, 17)
                composer.updateRememberedValue(dismiss)
            }
            // The confirm button is given the provider shown in this composition and the unlink
            // prompt, and is rebuilt on every composition while the dialog is open.
            val confirm = composableLambda(composer, -749355004, true, DialogBody(accounts, pending, context, unlinkPrompt, pendingUnlink, colors, 2))
            val dismissButton = composableLambda(composer, -757353978, true, DialogDismissButton(pendingUnlink, 4))
            composer.compose {
                AlertDialog(dismiss as () -> Unit, confirm as @Composable () -> Unit, Modifier.testTag("unlink-confirm"),
                    dismissButton as @Composable () -> Unit, null, contentG27, contentG28)
            }
            composer.endReplaceGroup()
        }
    } else {
        composer.skipToGroupEnd()
    }
    // Variant 1 of SwitchCallback recomposes this page when its restart scope is invalidated.
    composer.endRestartGroup()?.updateScope(SwitchCallback(model, onBack, changed, 1) as (Composer, Int) -> Unit)
}
