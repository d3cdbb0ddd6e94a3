/*
 * Runs one of several suspend jobs chosen by kind: registering pushers, downloading and installing
 * a file, restoring an account session, or looking up where a device was last seen during session
 * verification. Target and argument are cast to the types the chosen branch expects. Two branches
 * run under a mutex, so they wait for other holders of the same lock. The download branch turns
 * failures into a failure callback, and the lookup branch turns them into a null location instead
 * of throwing.
 */
package app.notifications

import app.matrix.AccountSession
import api.BusinessClaim
import api.requestRunner
import app.camera.ServiceBridge
import app.chat2.Claim
import app.chat2.ClaimCoroutine
import app.chat2.ClaimState
import app.chat2.ClaimViewModel
import app.chat2.FailedResult
import app.chat2.StoreSuspendLambda
import download.DownloadPhase
import download.DownloadResult
import download.DownloadState
import download.DownloadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import model.WebLinkPlace
import app.agenda.MemberSessionManager
import app.dispatch.BackgroundTask
import app.verification.LoadSessionAction
import app.verification.RecoveryRequestCoroutine
import app.verification.SessionVerificationModel
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

/**
 * One coroutine body per kind; target and argument must have the types that branch casts to, or a
 * ClassCastException is thrown.
 */
// Its kind 3 (the business claim's load), with its constructor, is built alone in SuspendTaskKinds.kt.
class SuspendTask(
    private val target: Any?,
    private val argument: Any?,
    private val kind: Int
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val registration = target as PushRegistration
                // Only one holder of this registration's mutex runs registerPushers at a time.
                registration.mutex.withLock {
                    registration.registerPushers(argument as String)
                }
            }

            1 -> {
                val task = target as DownloadTask
                val result = argument as DownloadResult
                // Any failure while downloading or installing, other than cancellation, ends in
                // onDownloadFailed instead of propagating.
                scope.runCatching {
                    // The first IO job's result is cast to File, so a different result throws
                    // inside runCatching and ends in onDownloadFailed.
                    val file = withContext(Dispatchers.IO, BackgroundTask(task, result, null, 20)) as File
                    try {
                        // The phase becomes INSTALLING only after a file exists, so observers see
                        // the change before installing begins.
                        task.state.value = DownloadState(result, DownloadPhase.INSTALLING)
                        withContext(Dispatchers.IO, BackgroundTask(task, file, null, 19))
                    } finally {
                        // The downloaded file is removed whether or not installing succeeded.
                        file.delete()
                    }
                }.onFailure {
                    // Cancellation is rethrown so the coroutine cancels normally instead of being
                    // reported as a failed download.
                    if (it is CancellationException) throw it
                    task.onDownloadFailed()
                }
            }

            2 -> {
                val manager = target as MemberSessionManager
                val session = argument as AccountSession
                manager.mutex.withLock {
                    // The check and the restore share one lock, so a concurrent call for the same
                    // userId cannot pass the check between them.
                    if (!manager.sessionsFlow.value.containsKey(session.userId)) {
                        manager.restoreSession(session)
                    }
                }
            }

            else -> {
                val model = target as SessionVerificationModel
                val deviceId = argument as String
                // Any exception thrown during the lookup becomes a null location through
                // getOrNull.
                val location = scope.runCatching {
                    // A missing access token ends the lookup with a null location.
                    val token = model.session.accessToken() ?: return@runCatching null
                    val devices = ServiceBridge(model.session.client.homeserver(), 15).fetchDevices(token)
                    // The device is matched by exact deviceId, and a missing match or missing
                    // last-seen IP also yields null.
                    val ip = devices.firstOrNull { it.deviceId == deviceId }?.lastSeenIp
                        ?: return@runCatching null
                    // The last-seen IP is handed to the request coroutine, and the returned place
                    // is turned into the location by describe.
                    val place: WebLinkPlace = requestRunner.execute(
                        LoadSessionAction(model, null, 1),
                        RecoveryRequestCoroutine(model, ip, null, 1)
                    )
                    WebLinkPlace.describe(place)
                }.getOrNull()
                // Only publish the result if the pending request still belongs to this device.
                if (model.requestingDevice.value?.deviceId == deviceId) {
                    // locationLoaded is set even when location is null, so a failed lookup still
                    // counts as finished.
                    model.requestLocation.value = location
                    model.locationLoaded.value = true
                }
            }
        }
    }
}
