/*
 * Forwards login, session-opening, booking, profile, report, invite and device-verification
 * requests to ClientSetup, ProfileNameCache, WorkViewModel, InviteRepository and DeviceAuth. The
 * class keeps no state between calls. Results are either returned or written into the MutableState
 * holders the caller passes in, so callers read them there once the suspend call returns.
 */
package app.matrix

import android.content.Context
import androidx.compose.runtime.MutableState
import app.agenda.BookingApiCall
import app.agenda.BookingView
import app.agenda.ProfileNameCache
import app.agenda.WorkViewModel
import app.api.model.CreatedBrandMarkInvite
import app.api.model.Seat
import app.api.model.SeatDevice
import app.api2.ApiCallContinuation
import app.bootstrap.SessionCoroutine
import app.chat.ui.acceptInvite as acceptInviteAction
import app.chat3.ChatRequestSummary
import app.chat3.InviteRepository
import app.dispatch2.SessionStore
import app.settings2.DeviceAuth
import org.gallarel.rustcomponents.sdk.Client

/**
 * Suspend bodies for logging a client in, opening account sessions and running account
 * requests.
 */
internal class AuthCoroutine {
    suspend fun loginClient(client: Client, user: String, pass: String, device: String) {
        client.login(user, pass, "Orvane", device)
    }

    suspend fun openSession(ctx: Context, prefs: SessionStore, user: String, pass: String) =
        ClientSetup.loginToDefaultServer(ctx, prefs, user, pass)

    /**
     * Same as loginClient except that the user id comes from account.userId. Both pass the same
     * fixed string as the third argument.
     */
    suspend fun loginAccount(client: Client, account: AccountSession, password: String, device: String) {
        client.login(account.userId, password, "Orvane", device)
    }

    /**
     * Matches openSession, taking the user id from the account instead of a separate parameter.
     */
    suspend fun openAccountSession(ctx: Context, account: AccountSession, prefs: SessionStore, password: String) =
        ClientSetup.loginToDefaultServer(ctx, prefs, account.userId, password)

    suspend fun collectBooking(cache: ProfileNameCache, role: BookingView, email: String, pwd: String) {
        // The Any? type argument means the collected result is dropped.
        cache.collectWithRetry<Any?>(BookingApiCall(role, email, pwd))
    }

    suspend fun loadProfile(
        cache: ProfileNameCache,
        selected: MutableState<Any?>,
        profile: MutableState<CreatedBrandMarkInvite?>,
    ) {
        // Whatever the retry yields, null included, replaces the previous profile value.
        profile.value = cache.collectWithRetry(ApiCallContinuation(selected, 6))
    }

    suspend fun fetchProfileReport(
        vm: WorkViewModel,
        cache: ProfileNameCache,
        selected: Seat,
        state: MutableState<Any?>,
    ) {
        vm.fetchReport(SessionCoroutine(cache, selected, state, 5))
    }

    suspend fun fetchDeviceReport(
        vm: WorkViewModel,
        cache: ProfileNameCache,
        device: SeatDevice,
        viewer: Seat,
    ) {
        // Same path as fetchProfileReport; only the arguments and the trailing number differ.
        vm.fetchReport(SessionCoroutine(cache, device, viewer, 7))
    }

    suspend fun acceptInvite(
        store: InviteRepository,
        invite: ChatRequestSummary,
        success: MutableState<Boolean>,
    ) {
        // success holds the Boolean that runRoomAction returns for the invite's room.
        success.value = store.runRoomAction(invite.roomId, acceptInviteAction)
    }

    /**
     * token.value is read once, at call time, so later changes to the state are not seen.
     */
    suspend fun verifyDevice(
        userProfile: Context,
        token: MutableState<String>,
        pwd: String,
        onDone: suspend () -> Boolean,
    ) = DeviceAuth.verifyUserAuth(userProfile, token.value, pwd, onDone)
}
