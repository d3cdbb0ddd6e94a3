/*
 * Dispatches by variant to account-settings API calls. Variants 0, 1, 3, 5, 7 and 9 take arg as a
 * String and return the fetched value. Variants 2, 4, 6, 8 and 10 fetch and copy the result into
 * owner.state only on success, leaving it unchanged on failure. Any other variant posts arg to the
 * web-link sign-out path.
 */
package app.settings2

import android.content.Context
import chat.bipe.core.assistantSendAllowed
import common.CoroutineUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.devices.server.WebLinkSignedOut
import app.account2.AccountHelpers
import app.intent.AppUtils
import app.api.toSelection

// Suspending actions of SettingsModel; variant selects which one runs.
class SettingsActionLambda(
    private val variant: Int,
    private val owner: SettingsModel,
) : suspend (Any?) -> Any? {
    /**
     * These are getters, so each access reads owner.api and owner.state at call time instead of
     * capturing them.
     */
    private val api get() = owner.api
    private val state get() = owner.state

    /**
     * A non-String arg in a variant that casts it throws ClassCastException out of invoke.
     */
    override suspend fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> return api.getReach(arg as String)
            // withContext switches to Dispatchers.IO, then resumes on the caller's dispatcher with
            // the result.
            1 -> return withContext(Dispatchers.IO) { api.fetchSfuCredentials(arg as String) }
            2 -> {
                // If the read fails, assistantSend keeps its previous value.
                val toggle = runCatching { owner.session.client.accountData("chat.bipe.assistant_send") }
                if (toggle.isSuccess) state.update {
                    it.copy(
                        assistantSend = assistantSendAllowed(
                            toggle.getOrThrow(),
                        ),
                    )
                }
            }
            3 -> return AppUtils.fetchMessaging(api, arg as String)
            4 -> {
                val result = runCatching {
                    // callApi hands its own value to the lambda as it, and arg is ignored here.
                    owner.callApi { AppUtils.fetchMessaging(api, it) }
                }
                if (result.isSuccess) state.update { it.copy(whoCanMessage = result.getOrThrow()) }
            }
            5 -> return AppUtils.fetchAccount(api, arg as String)
            6 -> {
                val result = runCatching {
                    owner.callApi { AppUtils.fetchAccount(api, it) }
                }
                // The account is converted with toSelection before it is stored.
                if (result.isSuccess) state.update { it.copy(account = result.getOrThrow().toSelection()) }
            }
            7 -> return CoroutineUtils.fetchPhone(api, arg as String)
            8 -> {
                val result = runCatching {
                    owner.callApi { CoroutineUtils.fetchPhone(api, it) }
                }
                if (result.isSuccess) {
                    val phone = result.getOrThrow()
                    state.update {
                        // phoneNumber becomes null whenever phone.linked is false, which clears
                        // any earlier number.
                        it.copy(
                            phone = AccountHelpers.phoneStatus(phone),
                            phoneNumber = if (phone.linked) phone.number else null,
                            phoneMove = phone.move,
                            discoverableByPhone = phone.discoverableByPhone,
                        )
                    }
                }
            }
            9 -> return api.getAccount(arg as String)
            10 -> {
                val toggle = runCatching { owner.callApi { api.getAccount(it) } }
                if (toggle.isSuccess) {
                    val account = toggle.getOrThrow()
                    // The preference edit runs before the state update. The inner apply is
                    // Kotlin's scope function, and the trailing apply() is the Editor's
                    // asynchronous write.
                    owner.context
                        .getSharedPreferences("bipe_deletion", Context.MODE_PRIVATE)
                        .edit()
                        .apply {
                            // dueAt is stored in milliseconds under the user id, so one second
                            // past the epoch becomes 1000. If there is no due date, the key is
                            // removed.
                            val due = account.deletion?.dueAt
                            if (due == null) remove(owner.session.userId) else putLong(
                                owner.session.userId,
                                due.toEpochMilli(),
                            )
                        }
                        .apply()
                    state.update {
                        // isCompany is true only for the exact type "company".
                        it.copy(deletion = account.deletion, isCompany = account.accountType == "company")
                    }
                }
            }
            else -> api.executeRequest(
                method = "POST",
                pathSegments = listOf("v1", "web-link", "sign-out"),
                body = arg as String,
                deserializer = WebLinkSignedOut.serializer(),
            )
        }
        // Every variant that does not return early ends here, including the sign-out POST, whose
        // decoded result is discarded.
        return Unit
    }
}
