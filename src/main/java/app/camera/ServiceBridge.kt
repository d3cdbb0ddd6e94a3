package app.camera

import app.recovery.ProofResult
import app.recovery.ProofSource
import app.api.model.AccountApi
import app.matrix.AccountSession
import app.devices.server.BipeMatrixDevice
import app.devices.server.DevicesResponseSerializer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeout

/**
 * A browser sign-in flow that waits for its redirect: [primary] is the flow's id and [secondary]
 * completes with its outcome (CustomTabLauncher opens it, the link-done redirect completes it).
 * R8 merged a homeserver's client into it too (DeviceSync's device list), and an account's session
 * with the account API (the PIN reset's calls: [session], [api], [refreshSession]).
 */
class ServiceBridge(
    @JvmField val primary: Any?,
    @JvmField val secondary: CompletableDeferred<ProofResult>,
) {
    /** As the client of the homeserver at [homeserver] (the merged class's other role); [timeoutSeconds] bounds its calls. */
    constructor(homeserver: String, timeoutSeconds: Int) : this(AccountApi(homeserver), CompletableDeferred()) {
        this.timeoutSeconds = timeoutSeconds
    }

    private var timeoutSeconds = 0

    /** As [session]'s bridge to the account API [api]. */
    constructor(session: AccountSession, api: AccountApi) : this(session, CompletableDeferred()) {
        accountApi = api
    }

    private var accountApi: AccountApi? = null
    val session: Any? get() = primary
    val api: AccountApi get() = accountApi!!

    /** The session's token for the account API. */
    suspend fun refreshSession(): String = api.signIn(session as AccountSession)

    /** The account's devices, as the homeserver of [token]'s session lists them. */
    suspend fun fetchDevices(token: String): List<BipeMatrixDevice> = withTimeout(timeoutSeconds * 1000L) {
        (primary as AccountApi).executeRequest("GET", listOf("_matrix", "client", "v3", "devices"), authToken = token, deserializer = DevicesResponseSerializer).devices
    }

    /**
     * Back in the app without the redirect: the flow ends as cancelled. A redirect that already
     * completed it keeps its outcome.
     */
    fun resume() {
        secondary.complete(ProofSource)
    }
}
