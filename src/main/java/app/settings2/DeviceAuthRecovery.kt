/*
 * Keeps a started account recovery in the local profile store, keyed by account id.
 * dismissRecoveryAlert starts a recovery on the server and stores it. resolveAccountStatus asks
 * how the recovery stands and clears finished ones. findUserRecord reads the stored record, and
 * removeUserIfMissing cancels the recovery on the server and then drops it. Each call builds its
 * own ProfileUpdater over the application context, so they share only what that store holds.
 */
package app.settings2

import android.app.KeyguardManager
import android.app.LocaleManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.os.CancellationSignal
import app.account2.LinkProvider
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.BipeException
import app.api.model.BipeRecoveryStarted
import app.api.model.NetworkException
import app.api.model.ServerFailure
import app.core.ProfileUpdater
import app.matrix.AccountSession
import app.recovery.CustomTabLauncher
import app.recovery.FlowFailedOutcome
import app.recovery.Proof
import app.recovery.ProofSource
import app.camera.ServiceBridge
import chat.bipe.app.R
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

// Moved out of DeviceAuth: its members that keep the started account recovery and the account links
// (the vault record of a PIN reset, its alert, and linking an account in a Custom Tab), as extensions,
// so that the rest of DeviceAuth (biometrics, app lock, language) builds on its own.

suspend fun DeviceAuth.dismissRecoveryAlert(
    context: Context,
    e: ServiceBridge,
    userId: String,
): BipeRecoveryStarted {
    // This runs through the shared retry policy with refreshSession as the token source. A thrown
    // error leaves both the store and the preferences untouched.
    val record = AccountApi.retryPolicy.runWithAccessToken({ e.refreshSession() }) { e.api.startRecovery(userId, it) }

    val store = ProfileUpdater(context.applicationContext)
    val accountId = (e.session as AccountSession).userId
    // A second recovery for the same account replaces the stored one, since the map key is the
    // account id.
    store.update { v ->
        v.copy(pinResets = v.pinResets + (accountId to record))
    }

    // The new recovery is marked as already dismissed for this account
    val ids = listOf(record.recoveryId)
    val prefs = context.getSharedPreferences("recovery-alert", 0)
    val key = "dismissed.$accountId"
    val dismissed = prefs.getStringSet(key, emptySet()) ?: emptySet()
    val updated = dismissed + ids

    // A new set is written instead of the one getStringSet returned, which must not be modified.
    // apply writes in the background.
    prefs.edit().putStringSet(key, updated).apply()

    return record
}

suspend fun DeviceAuth.resolveAccountStatus(
    context: Context,
    userId: String,
    api: AccountApi,
): Any? {
    val store = ProfileUpdater(context.applicationContext)
    val record = store.read().pinResets[userId] ?: return null
    // Every outcome except an active recovery drops the stored record
    val status = try {
        val claim = api.checkRecovery(record.recoveryId, record.claimSecret)
        when (claim.status) {
            // A sent claim returns before the update below, so its record stays stored. The date
            // falls back to startedAt when the server gives none.
            BipeOutboundState.SENT -> return ReadReceipt(claim.expiresAt ?: record.startedAt)
            BipeOutboundState.FAILED -> RecoveryFailed
            BipeOutboundState.FAILED_PERMANENT -> PinnedBannerState
            BipeOutboundState.PENDING -> ReactionSender
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: BipeException) {
        if ((e as? ServerFailure)?.code == AgendaErrorCode.RECOVERY_INVALID) {
            ReactionSender
        } else {
            // Any other BipeException returns null and leaves the record for a later check.
            return null
        }
    }

    store.update { v ->
        v.copy(pinResets = v.pinResets - userId)
    }
    return status
}

suspend fun DeviceAuth.findUserRecord(context: Context, userId: String): BipeRecoveryStarted? {
    val store = ProfileUpdater(context.applicationContext)
    val vault = store.read()
    return vault.pinResets[userId]
}

suspend fun DeviceAuth.removeUserIfMissing(context: Context, e: ServiceBridge) {
    val store = ProfileUpdater(context.applicationContext)
    val vault = store.read()
    val pin = vault.pinResets[(e.session as AccountSession).userId] ?: return
    try {
        AccountApi.retryPolicy.runWithAccessToken({ e.refreshSession() }) { e.api.cancelRecovery(pin.recoveryId, it) }
    } catch (failure: ServerFailure) {
        // A NOT_FOUND recovery is already gone on the server, so the local record is still
        // dropped. Other failures propagate and keep the record.
        if (failure.code != AgendaErrorCode.NOT_FOUND) throw failure
    }

    val userId = (e.session as AccountSession).userId
    store.update { v ->
        v.copy(pinResets = v.pinResets - userId)
    }
}
