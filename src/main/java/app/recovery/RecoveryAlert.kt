package app.recovery

import android.content.Context
import app.api.model.AccountApi
import app.api.model.AccountDeletion
import app.api.model.BipeAccountStatus
import app.intent.AppUtils

/** An alert about the account that the home shows over everything until it is answered. */
sealed class RecoveryAlert {
    /** The id the user's "it was me" is remembered under. */
    abstract val id: String

    companion object {
        /**
         * The first alert the account server's status gives that the user hasn't dismissed: a
         * recovery under way, then a pending deletion; null when there is none or the status can't be had.
         */
        suspend fun check(accountApi: AccountApi, appContext: Context, dismissedIds: Set<String>, token: String?): RecoveryAlert? {
            if (token == null) return null
            val status = runCatching { AppUtils.fetchAccount(accountApi, token) }.getOrNull() ?: return null
            val recovery = status.recoveries.firstOrNull { it.recId !in dismissedIds }
            if (recovery != null) return PendingRecoveryAlert(recovery)
            val deletion = status.deletion
            if (deletion != null && deletion.id !in dismissedIds) return PendingDeletionAlert(deletion)
            return null
        }
    }
}

/** The account PIN is being checked ([checking]) before the recovery e-mail is added. */
data class PinCheckAlert(val checking: Boolean) : RecoveryAlert() {
    override val id: String get() = "pin-check"
}

/** Someone started recovering this account on another phone. */
data class PendingRecoveryAlert(val recovery: BipeAccountStatus.Rec) : RecoveryAlert() {
    override val id: String get() = recovery.recId
}

/** The account is to be deleted. */
data class PendingDeletionAlert(val deletion: AccountDeletion) : RecoveryAlert() {
    override val id: String get() = deletion.id
}
