/*
 * Runs one of thirty small jobs chosen by kind, among them a contact phone lookup, a bug report
 * upload, authenticated HTTP fetches, a host-limited redirect walker, permission and device-lock
 * checks, preference writes, store key setup, incoming call handling and screen state resets. A
 * caller builds a runner with a kind and up to three arguments. create copies those arguments into
 * a fresh runner, invoke builds that copy and runs it at once, and invokeSuspend routes by kind to
 * a private method. Each method casts firstArg, secondArg and thirdArg to the types its kind
 * expects, so the kind and the argument slots must agree or a ClassCastException is thrown.
 */
package app.people

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.util.Base64
import android.view.View
import api.ApiConfig
import api.ApiErrorKind
import api.ApiException
import api.HttpStatusException
import app.api.model.NetworkException
import bugreport.BugReport
import bugreport.ReportFile
import call.CallController
import call.CallInfo
import call.IncomingCalls
import chat.bipe.app.R
import chat.bipe.app.calls.CallActivity
import chat.bipe.core.displayPhone
import chat.bipe.core.normalizePhone
import client.ApiClient
import feedback.Haptic
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import keys.KeyAliases
import kotlinx.coroutines.flow.update
import media.MediaController
import media.MediaState
import onboarding.EmailLinks
import onboarding.OnboardingModel
import onboarding.OnboardingStep
import onboarding.PermissionState
import onboarding.ScanController
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.NotificationItem
import org.gallarel.rustcomponents.sdk.RoomInfo
import overlay.Overlay
import pin.PinStage
import room.CopyStatus
import room.RoomModel
import room.RoomState
import room.RoomTask
import screens.RoomScreenModel
import screens.ScreenTask
import screens.ShareScreenModel
import screens.ShareUiState
import screens.SpaceScreenModel
import screens.TimelineScreenModel
import security.LockStep
import security.LockType
import session.Account
import session.SessionState
import settings.SettingsStore
import storage.StoreKey
import ui.Messages
import vault.SecretVault
import web.ConnectionFailed
import web.ForeignHost
import web.HttpError
import web.WebSession

/** Coroutine body shared by several tasks; [kind] selects the task that runs. */
class SuspendTaskRunner : pe.i_2, xe.e_2<Any?, Any?, Any?> {
    /**
     * Selects the task: 0 through 28 map to named methods in invokeSuspend, and any other value
     * runs resumeRecovery.
     */
    @JvmField
    val kind: Int

    /**
     * First argument slot; its type depends on kind, for example a Context for kinds 0, 4, 7, 9
     * and 11 and an Account for kind 18.
     */
    @JvmField
    val firstArg: Any?

    @JvmField
    var secondArg: Any? = null

    /**
     * Third argument slot, often a String such as a contact id, path, URL or message text, cast
     * per kind like the other slots.
     */
    @JvmField
    val thirdArg: Any?

    constructor(kind: Int, context: Context, second: Any?, third: Any?, completion: ne.c_2<Any?>) : super(2, completion) {
        this.kind = kind
        firstArg = context
        secondArg = second
        thirdArg = third
    }

    /**
     * Always builds a kind 11 runner; the text goes into thirdArg and the state into secondArg,
     * the reverse of the parameter order.
     */
    constructor(context: Context, text: String?, state: k2.a1_2<Any?>, completion: ne.c_2<Any?>) : super(2, completion) {
        kind = 11
        firstArg = context
        thirdArg = text
        secondArg = state
    }

    constructor(second: Any?, first: Any?, third: Any?, completion: ne.c_2<Any?>, kind: Int) : super(2, completion) {
        this.kind = kind
        secondArg = second
        firstArg = first
        thirdArg = third
    }

    constructor(first: Any?, third: Any?, completion: ne.c_2<Any?>, kind: Int) : super(2, completion) {
        this.kind = kind
        firstArg = first
        thirdArg = third
    }

    constructor(second: Any?, third: String, first: Any?, completion: ne.c_2<Any?>, kind: Int) : super(2, completion) {
        this.kind = kind
        secondArg = second
        thirdArg = third
        firstArg = first
    }

    constructor(third: String, second: Any?, first: Any?, completion: ne.c_2<Any?>, kind: Int) : super(2, completion) {
        this.kind = kind
        thirdArg = third
        secondArg = second
        firstArg = first
    }

    /**
     * Rebuilds a runner of the same kind from the stored slots, passing each slot back through the
     * constructor whose parameter order matches that kind. For kinds 0, 5, 12, 20, 21 and 22 the
     * incoming value is written into secondArg after construction, which is why secondArg is a
     * var. Kind 21 later reads secondArg as the scope it launches into, so for that kind the value
     * passed to create matters.
     */
    override fun create(value: Any?, completion: ne.c_2<*>): ne.c_2<Unit> {
        val continuation = completion as ne.c_2<Any?>
        return when (kind) {
            0 -> SuspendTaskRunner(firstArg as Context, thirdArg as String, continuation, 0).also { it.secondArg = value }
            1 -> SuspendTaskRunner(secondArg as BugReport, firstArg as ApiConfig, thirdArg as String, continuation, 1)
            2 -> SuspendTaskRunner(secondArg as ApiClient, thirdArg as String, firstArg as String?, continuation, 2)
            3 -> SuspendTaskRunner(thirdArg as String, secondArg as Map<*, *>?, firstArg as WebSession, continuation, 3)
            4 -> SuspendTaskRunner(4, firstArg as Context, secondArg as ScanController, thirdArg as h.j_2<*>, continuation)
            5 -> SuspendTaskRunner(firstArg as k2.a1_2<*>, thirdArg as b3.r_2, continuation, 5).also { it.secondArg = value }
            6 -> SuspendTaskRunner(secondArg as SharedPreferences, thirdArg as String, firstArg as String?, continuation, 6)
            7 -> SuspendTaskRunner(7, firstArg as Context, secondArg as xe.a_2<*>, thirdArg as k2.a1_2<*>, continuation)
            8 -> SuspendTaskRunner(secondArg as View, firstArg as k2.a1_2<*>, thirdArg as k2.a1_2<*>, continuation, 8)
            9 -> SuspendTaskRunner(9, firstArg as Context, secondArg as h.j_2<*>, thirdArg as k2.a1_2<*>, continuation)
            10 -> SuspendTaskRunner(secondArg as List<*>, firstArg as RoomModel, thirdArg as k2.r2_2<*>, continuation, 10)
            11 -> SuspendTaskRunner(firstArg as Context, thirdArg as String?, secondArg as k2.a1_2<Any?>, continuation)
            12 -> SuspendTaskRunner(firstArg as RoomState, thirdArg as b3.r_2, continuation, 12).also { it.secondArg = value }
            13 -> SuspendTaskRunner(secondArg as File, firstArg as Context, thirdArg as File, continuation, 13)
            14 -> SuspendTaskRunner(secondArg as k2.a1_2<*>, firstArg as OnboardingModel, thirdArg as SessionState, continuation, 14)
            15 -> SuspendTaskRunner(secondArg as SettingsStore, thirdArg as String, firstArg as String?, continuation, 15)
            16 -> SuspendTaskRunner(secondArg as CallController, firstArg as CallActivity, thirdArg as h.j_2<*>, continuation, 16)
            17 -> SuspendTaskRunner(secondArg as RoomInfo, firstArg as CallInfo, thirdArg as Account, continuation, 17)
            18 -> SuspendTaskRunner(secondArg as NotificationItem, thirdArg as String, firstArg as Account, continuation, 18)
            19 -> SuspendTaskRunner(secondArg as Client, thirdArg as String, firstArg as String, continuation, 19)
            20 -> SuspendTaskRunner(firstArg as File, thirdArg as String, continuation, 20).also { it.secondArg = value }
            21 -> SuspendTaskRunner(firstArg as p3.x_2, thirdArg as r1.a1_2, continuation, 21).also { it.secondArg = value }
            22 -> SuspendTaskRunner(firstArg as SecretVault, thirdArg as String, continuation, 22).also { it.secondArg = value }
            23 -> SuspendTaskRunner(secondArg as SecretVault, thirdArg as String, firstArg as String?, continuation, 23)
            24 -> SuspendTaskRunner(thirdArg as String, secondArg as TimelineScreenModel, firstArg as k2.a1_2<*>, continuation, 24)
            25 -> SuspendTaskRunner(thirdArg as String, secondArg as SpaceScreenModel, firstArg as k2.a1_2<*>, continuation, 25)
            26 -> SuspendTaskRunner(secondArg as ShareScreenModel, firstArg as Context, thirdArg as k2.a1_2<*>, continuation, 26)
            27 -> SuspendTaskRunner(thirdArg as String, secondArg as RoomScreenModel, firstArg as k2.a1_2<*>, continuation, 27)
            28 -> SuspendTaskRunner(secondArg as jf.z_2, firstArg as MediaController, thirdArg as xe.c_2<*, *>, continuation, 28)
            else -> SuspendTaskRunner(secondArg as xe.a_2<*>, firstArg as Overlay?, thirdArg as k2.a1_2<*>, continuation, 29)
        }
    }

    /**
     * Builds a fresh runner through create and runs it at once, so the fields of this instance
     * serve only as a template and are never changed by a run.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val task = create(p1 as jf.z_2, p2 as ne.c_2<*>) as SuspendTaskRunner
        return when (kind) {
            // Only these kinds hand their task's result back to the caller: the contact numbers,
            // the fetched text or page, the store key, the room state, the write Result and the
            // second launch's result. Every other kind returns Unit.
            0, 2, 3, 13, 19, 20, 21 -> task.invokeSuspend(Unit)
            else -> {
                task.invokeSuspend(Unit)
                Unit
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        h0.h_2.X(result)
        return when (kind) {
            0 -> loadContactPhones()
            1 -> submitBugReport()
            2 -> fetchPlainText()
            3 -> fetchFollowingRedirects()
            4 -> requestCameraPermission()
            5 -> releaseIfNotBlocked()
            6 -> commitPreference()
            7 -> checkDeviceSecurity()
            8 -> updateInviteField()
            9 -> checkCameraThenEnable()
            10 -> loadRoomTimelineIfReady()
            11 -> copyToClipboard()
            12 -> releaseIfRoomPresent()
            13 -> loadOrCreateStoreKey()
            14 -> consumeEmailLink()
            15 -> commitStoredString()
            16 -> requestCallPermissions()
            17 -> updateCallParticipation()
            18 -> handleRingNotification()
            19 -> fetchRoomState()
            20 -> writeFileAtomically()
            21 -> dispatchTwice()
            22 -> deleteStoredKey()
            23 -> storeKeyAlias()
            24 -> resetTimelineFlag()
            25 -> resetSpaceFlag()
            26 -> shareText()
            27 -> resetRoomFlag()
            28 -> launchSessionTask()
            else -> resumeRecovery()
        }
    }

    /**
     * Returns the distinct phone numbers stored for the contact whose id is in thirdArg. A null
     * cursor returns the empty list at once, because the return inside the inline runCatching
     * exits this method.
     */
    private fun loadContactPhones(): List<String> {
        val values = ArrayList<String>()
        val context = firstArg as Context
        val id = thirdArg as String
        // Any failure while reading the contact keeps the numbers collected so far.
        runCatching {
            // Selects only the NUMBER column, so column index 0 below is always that number; the
            // id is bound as a selection argument rather than placed in the SQL text.
            val cursor = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
                arrayOf(id),
                null,
            ) ?: return values
            cursor.use {
                while (it.moveToNext()) {
                    // Rows with a null number are skipped instead of ending the loop.
                    val raw = it.getString(0) ?: continue
                    // A number that normalizePhone accepts is shown in display form, and one it
                    // rejects falls back to the raw string with whitespace trimmed.
                    val number = normalizePhone(raw)?.let { normalized -> displayPhone(normalized) } ?: raw.trim()
                    // Duplicates are dropped after formatting, so rows " 555 " and "555" that both
                    // fail normalizing become "555" once. Order follows the first appearance in
                    // the cursor, and blank results are never added.
                    if (number.isNotEmpty() && number !in values) values += number
                }
            }
        }
        return values
    }

    /**
     * Uploads the report in secondArg as multipart/form-data to the bug report endpoint under
     * firstArg's base URL, with thirdArg sent as the bearer token. It returns only on a 2xx status
     * and throws otherwise.
     */
    private fun submitBugReport() {
        val report = secondArg as BugReport
        // A random UUID in the boundary makes it very unlikely that report text or file bytes
        // contain the delimiter by accident.
        val boundary = "bipe-${UUID.randomUUID()}"
        val body = ByteArrayOutputStream()
        BugReport.writeField(boundary, body, "text", report.text)
        BugReport.writeField(boundary, body, "app", report.app)
        BugReport.writeField(boundary, body, "user_agent", "Android")
        BugReport.writeField(boundary, body, "version", report.version)
        BugReport.writeField(boundary, body, "build", report.build)
        BugReport.writeField(boundary, body, "os", report.os)
        // At most 10 attachments and 20 log files are sent; any beyond those counts are silently
        // left out.
        report.files.take(10).forEach { file ->
            BugReport.writeFile(boundary, body, "file", file as ReportFile)
        }
        (report.logs as Iterable<*>).take(20).forEach { file ->
            BugReport.writeFile(boundary, body, "compressed-log", file as ReportFile)
        }
        // The closing delimiter, with two trailing dashes, ends the multipart body; it must follow
        // every part.
        BugReport.writeText(body, "--$boundary--\r\n")
        val bytes = body.toByteArray()
        // A malformed base URL raises MalformedURLException, an IOException, so it surfaces as
        // NetworkException just like a connect failure.
        val connection = try {
            URL("${(firstArg as ApiConfig).baseUrl}/v1/bug-reports/submit").openConnection() as HttpURLConnection
        } catch (error: IOException) {
            throw NetworkException(error)
        }
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = 30_000
            connection.readTimeout = 120_000
            connection.doOutput = true
            // The whole body is already in memory, so its exact length is declared and sent
            // without chunking; this must happen before outputStream is opened.
            connection.setFixedLengthStreamingMode(bytes.size)
            connection.setRequestProperty("Accept", "application/json")
            connection.setRequestProperty("Authorization", "Bearer ${thirdArg as String}")
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
            connection.outputStream.use { it.write(bytes) }
            val status = connection.responseCode
            // Any status outside 2xx becomes an ApiException: 401 maps to UNAUTHORIZED, 429 to
            // RATE_LIMITED, and any other status, for example 503, to INTERNAL, with the status
            // kept in the exception.
            if (status !in 200..299) {
                throw ApiException(
                    when (status) {
                        401 -> ApiErrorKind.UNAUTHORIZED
                        429 -> ApiErrorKind.RATE_LIMITED
                        else -> ApiErrorKind.INTERNAL
                    },
                    null,
                    status,
                    null,
                )
            }
        } catch (error: IOException) {
            // I/O failures during connect, write or response reading are rethrown as
            // NetworkException, and the connection is closed in every case.
            throw NetworkException(error)
        } finally {
            connection.disconnect()
        }
    }

    /**
     * GETs the path in thirdArg relative to the client's base URL and returns the body decoded as
     * UTF-8 text.
     */
    private fun fetchPlainText(): String {
        val entry = secondArg as ApiClient
        val connection = try {
            URL("${entry.baseUrl}${thirdArg as String}").openConnection() as HttpURLConnection
        } catch (error: IOException) {
            throw NetworkException(error)
        }
        try {
            connection.connectTimeout = 30_000
            connection.readTimeout = 30_000
            connection.setRequestProperty("Accept", "application/json")
            // A null token sends the request without an Authorization header instead of with an
            // empty bearer.
            val token = firstArg as String?
            if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
            val status = connection.responseCode
            // A non-2xx status throws before the body is read, so the caller never gets an error
            // page as text.
            if (status !in 200..299) throw HttpStatusException(status, null)
            return connection.inputStream.use { input -> input.readBytes().decodeToString() }
        } catch (error: IOException) {
            throw NetworkException(error)
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Loads an HTML page from the session host, optionally POSTing the form in secondArg first,
     * and walks up to ten requests across redirects.
     */
    private fun fetchFollowingRedirects(): tg.g_2 {
        val client = firstArg as WebSession
        var next = thirdArg as String
        var redirectForm = secondArg as Map<String, String>?
        var redirect = 0
        // Redirects are followed by hand so that only https pages on the session's host are loaded.
        while (redirect < 10) {
            // The host is read again on each hop and compared with every URL, the first one
            // included.
            val host = client.host
            val nextUrl = Uri.parse(next)
            if (!nextUrl.scheme.equals("https", ignoreCase = true) || !nextUrl.host.equals(host, ignoreCase = true)) {
                throw ForeignHost
            }
            val connection = URL(next).openConnection() as HttpURLConnection
            // Automatic redirects are turned off so that each Location can be checked against the
            // host rule before it is requested.
            connection.instanceFollowRedirects = false
            connection.useCaches = false
            connection.connectTimeout = 20_000
            connection.readTimeout = 20_000
            connection.setRequestProperty("Accept", "text/html")
            // Stored cookies are sent as "a=1; b=2", and an empty cookie map sends no Cookie
            // header at all.
            val cookies = client.cookies.takeIf { it.isNotEmpty() }
                ?.entries
                ?.joinToString("; ") { "${it.key}=${it.value}" }
            cookies?.let { connection.setRequestProperty("Cookie", it) }
            try {
                // The form is sent only while redirectForm is non-null; its keys and values are
                // encoded with urlEncode and joined with "&".
                redirectForm?.let { body ->
                    val encoded = body.entries.joinToString("&") { (key, field) ->
                        "${urlEncode(key)}=${urlEncode(field)}"
                    }.encodeToByteArray()
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    connection.outputStream.use { it.write(encoded) }
                }
                val status = connection.responseCode
                // Cookies are stored before the status is examined, so cookies set on redirect and
                // error responses are still kept for the next hop.
                WebSession.storeCookies(client, connection)
                if (status in 300..399) {
                    val location = connection.getHeaderField("Location") ?: throw HttpError(status)
                    next = URL(URL(next), location).toString()
                    // After the first redirect the form is dropped, so the following hops are
                    // plain GETs.
                    redirectForm = null
                } else if (status >= 400) {
                    throw HttpError(status)
                } else {
                    val html = connection.inputStream.use { it.readBytes().decodeToString() }
                    // Any status below 300 is treated as the final page, and its HTML is passed
                    // along with the URL it finally came from.
                    return nb.a_2.P(html, next)
                }
            } catch (error: IOException) {
                throw ConnectionFailed
            } finally {
                connection.disconnect()
            }
            redirect++
        }
        // Reached after ten requests that all returned redirects.
        throw HttpError(310)
    }

    /**
     * Reports to the scan controller whether camera permission is currently granted and, only when
     * it is not, passes the CAMERA permission name to thirdArg's L.
     */
    private fun requestCameraPermission() {
        val granted = a5.b_2.a(
            firstArg as Context,
            Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED
        (secondArg as ScanController).setCameraAvailable(granted)
        if (!granted) {
            (thirdArg as h.j_2<String>).L(Manifest.permission.CAMERA)
        }
    }

    private fun releaseIfNotBlocked() {
        val gate = firstArg as k2.a1_2<*>
        val temporary = thirdArg as b3.r_2
        // The call on thirdArg runs unless the permission state is BLOCKED, and any exception it
        // throws is discarded.
        if (gate.value as PermissionState != PermissionState.BLOCKED) {
            runCatching { b3.r_2.b(temporary) }
        }
    }

    /**
     * Writes thirdArg as the key and firstArg as the value synchronously; Android treats a null
     * value as a removal of the key.
     */
    private fun commitPreference() {
        val storeValue = firstArg as String?
        val preferences = secondArg as SharedPreferences
        val storeKey = thirdArg as String
        // commit reports whether the write reached storage, and a false result throws
        // IllegalStateException instead of failing silently.
        check(preferences.edit().putString(storeKey, storeValue).commit())
    }

    /**
     * Picks the device's lock type and either runs secondArg when there is none or moves
     * thirdArg's value to the PIN check step.
     */
    private fun checkDeviceSecurity() {
        val context = firstArg as Context
        val keyguard = context.getSystemService(KeyguardManager::class.java)
        // A missing KeyguardManager counts the same as a device with no secure lock.
        val protection = if (keyguard == null || !keyguard.isDeviceSecure) {
            LockType.NONE
        } else if (Build.VERSION.SDK_INT >= 30) {
            val biometrics = context.getSystemService(BiometricManager::class.java)
            if (biometrics != null && b5.c_2.c(biometrics) == BiometricManager.BIOMETRIC_SUCCESS) {
                LockType.BIOMETRICS
            } else {
                LockType.ACCOUNT_PIN
            }
        } else {
            LockType.ACCOUNT_PIN
        }
        // BIOMETRICS and ACCOUNT_PIN both lead to PIN_CHECK; only NONE skips that step.
        if (protection == LockType.NONE) (secondArg as xe.a_2<*>).invoke()
        else (thirdArg as k2.a1_2<Any?>).value = LockStep.PIN_CHECK
    }

    /**
     * Computes the next PinStage from the list in firstArg and stores it in thirdArg, with a
     * success haptic on the View in secondArg for certain transitions.
     */
    private fun updateInviteField() {
        val text = (firstArg as k2.a1_2<*>).value as List<*>
        val manager = ke.n_2.v0(text) as PinStage?
        val status = thirdArg as k2.a1_2<Any?>
        // The haptic fires only on a move from PIN_CONFIRM to FALLBACK or CREATE. The check reads
        // the old stage, so it has to run before the assignment below.
        if (status.value as PinStage? == PinStage.PIN_CONFIRM && (manager == PinStage.FALLBACK || manager == PinStage.CREATE)) {
            ke.y_2.j(secondArg as View, Haptic.Success)
        }
        status.value = manager
    }

    /**
     * Sets thirdArg's value to true when camera permission is already granted; otherwise it passes
     * the CAMERA permission name to secondArg's L and leaves the value unchanged.
     */
    private fun checkCameraThenEnable() {
        if (a5.b_2.a(
                firstArg as Context,
                Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            (thirdArg as k2.a1_2<Any?>).value = true
        } else {
            (secondArg as h.j_2<String>).L(Manifest.permission.CAMERA)
        }
    }

    private fun loadRoomTimelineIfReady() {
        // Does nothing unless the flag in thirdArg is true and the list in secondArg has at least
        // one entry.
        if (!((thirdArg as k2.r2_2<*>).value as Boolean) || (secondArg as List<*>).isEmpty()) return
        val room = firstArg as RoomModel
        val timeline = room.timeline
        // A missing timeline or a load job already in progress skips this run, so repeated calls
        // never start a second load.
        if (timeline == null || room.loadJob != null) return
        jf.b0_2.y(room.scope, null, RoomTask(timeline, room, null, 3), 3)
    }

    /**
     * Shows the copied message when the room state reports COPIED, and otherwise shows the text in
     * thirdArg if there is one; a null text shows nothing.
     */
    private fun copyToClipboard() {
        val state = secondArg as k2.a1_2<*>
        val context = firstArg as Context
        val transfer = thirdArg as String?
        if ((state.value as RoomState).copyStatus == CopyStatus.COPIED) Messages.showRes(context, R.string.bipe_app_copied)
        else transfer?.let { Messages.showText(it) }
    }

    /**
     * The call on thirdArg runs only while the room state has a reply target or an edit in
     * progress, and any exception it throws is discarded.
     */
    private fun releaseIfRoomPresent() {
        val state = firstArg as RoomState
        if (state.replyTo != null || state.editing != null) {
            runCatching { b3.r_2.b(thirdArg as b3.r_2) }
        }
    }

    /**
     * Returns the store key bytes, or null when the store directory holds data from before keys
     * were used, and creates and saves a new key on first use.
     */
    private fun loadOrCreateStoreKey(): ByteArray? {
        val directory = secondArg as File
        val context = firstArg as Context
        // The marker's presence means a key has already been issued for this store, so a missing
        // key after that is an error rather than a reason to make a new one.
        val marker = File(directory, "bipe-store-keyed")
        if (marker.exists()) return StoreKey(context).load() ?: error("store key missing")
        // An existing store without the marker is left alone.
        if (checkNotNull(directory.list()).isNotEmpty()) return null
        val store = StoreKey(context)
        return synchronized(storeKeyLock) {
            // The key is loaded again inside the lock, so a runner that saved one meanwhile is
            // reused rather than overwritten; only a null load creates 32 random bytes.
            store.load() ?: ByteArray(32).also { material ->
                SecureRandom().nextBytes(material)
                val alias = "bipe_store_key"
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(Cipher.ENCRYPT_MODE, ke.d0_2.d(alias))
                // The stored form is the IV followed by the GCM output, which carries the tag;
                // with a 12-byte IV and a 16-byte tag that is 60 bytes before Base64.
                val encrypted = cipher.iv + cipher.doFinal(material)
                val temporary = File(store.file.parentFile, "bipe-store-key.tmp")
                temporary.writeText(Base64.encodeToString(encrypted, Base64.NO_WRAP))
                // The key is written to a temporary file and then renamed over the final file, so
                // the final file is never seen half written; a failed rename throws.
                check(temporary.renameTo(store.file)) { "store key not saved" }
            }
        }.also {
            (thirdArg as File).deleteRecursively()
            marker.writeText("")
        }
    }

    /**
     * Takes a pending link, opens the email link step when it holds one and no step is waiting,
     * and clears the pending link.
     */
    private fun consumeEmailLink() {
        val linkState = secondArg as k2.a1_2<*>
        val link = linkState.value as Uri?
        if (link != null) {
            val coordinator = firstArg as OnboardingModel
            val loginState = thirdArg as SessionState
            EmailLinks.extract(link)?.let { nextLink ->
                if (coordinator.pendingStep.value == null) {
                    coordinator.emailLink = nextLink
                    coordinator.goTo(OnboardingStep.EMAIL_LINK)
                }
            }
            // Cleared whether or not extraction found a link, so the same URI is never handled
            // twice.
            loginState.pendingUri.value = null
        }
    }

    /**
     * Same synchronous write as commitPreference, through the settings store's preferences, and a
     * failed commit throws.
     */
    private fun commitStoredString() {
        val storeValue = firstArg as String?
        val settings = secondArg as SettingsStore
        val storeKey = thirdArg as String
        check(settings.preferences.edit().putString(storeKey, storeValue).commit())
    }

    /**
     * Asks for the permissions a call needs, or reports them to the call controller when all are
     * held; it does nothing once the call is joined.
     */
    private fun requestCallPermissions() {
        val call = secondArg as CallController
        if (call.joined) return
        val activity = firstArg as CallActivity
        val launcher = thirdArg as h.j_2<Array<String>>
        // RECORD_AUDIO is always needed, CAMERA only for video calls, and BLUETOOTH_CONNECT only
        // on API 31 and above.
        val permissions = buildList {
            add(Manifest.permission.RECORD_AUDIO)
            if (call.video) add(Manifest.permission.CAMERA)
            if (Build.VERSION.SDK_INT >= 31) add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        // Only permissions not yet granted are requested; a video call on API 33 with audio alone
        // granted asks for CAMERA and BLUETOOTH_CONNECT.
        val denied = permissions.filter { permission ->
            a5.b_2.a(activity, permission) != PackageManager.PERMISSION_GRANTED
        }
        // Camera status is checked again on its own because an audio call never requests it but
        // may already hold it.
        if (denied.isEmpty()) {
            call.onPermissions(
                true,
                a5.b_2.a(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED,
            )
        } else {
            launcher.L(denied.toTypedArray())
        }
    }

    /**
     * Acts only when info is the incoming call currently shown. It stops the ringing once the user
     * is among the active participants, and dismisses the call when the room no longer has one.
     */
    private fun updateCallParticipation() {
        val room = secondArg as RoomInfo
        val info = firstArg as CallInfo
        val identity = thirdArg as Account
        if (IncomingCalls.current.value == info) {
            if (room.activeRoomCallParticipants.contains(identity.userId)) IncomingCalls.setRinging(false)
            else if (!room.hasRoomCall) IncomingCalls.dismiss(info)
        }
    }

    /**
     * Passes the notification, the call id and the account straight to IncomingCalls.show.
     */
    private fun handleRingNotification() {
        val item = secondArg as NotificationItem
        val call = thirdArg as String
        val login = firstArg as Account
        IncomingCalls.show(item, call, login)
    }

    /**
     * Reads one room state event of a fixed type and returns its raw JSON, or null when the server
     * answers 404.
     */
    private fun fetchRoomState(): String? {
        val client = secondArg as Client
        val room = thirdArg as String
        val key = firstArg as String
        val session = client.session()
        val base = session.homeserverUrl.trimEnd('/')
        // Each path segment is encoded on its own, so a room id such as "!abc:hs" becomes
        // "%21abc%3Ahs" and cannot add extra path levels.
        val encodedRoom = urlEncode(room)
        val encodedType = urlEncode("chat.bipe.assistant")
        val encodedKey = urlEncode(key)
        val url = URL("$base/_matrix/client/v3/rooms/$encodedRoom/state/$encodedType/$encodedKey")
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 30_000
            connection.readTimeout = 30_000
            connection.setRequestProperty("Authorization", "Bearer ${session.accessToken}")
            // Any status other than 200 or 404 throws IllegalStateException with the code; the
            // connection is closed in every case.
            when (connection.responseCode) {
                HttpURLConnection.HTTP_NOT_FOUND -> return null
                HttpURLConnection.HTTP_OK -> Unit
                else -> error("room state: HTTP ${connection.responseCode}")
            }
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Writes thirdArg into firstArg through a sibling ".tmp" file that is then renamed onto the
     * target. The Result holds the rename's boolean, or the exception when writing fails.
     */
    private fun writeFileAtomically(): Result<Boolean> {
        val target = firstArg as File
        val text = thirdArg as String
        return runCatching {
            // The temporary file sits in the same directory as the target so the rename stays
            // within one filesystem.
            val temporary = File(target.parentFile, "${target.name}.tmp")
            temporary.writeText(text)
            temporary.renameTo(target)
        }
    }

    /**
     * Launches two tasks in the scope held in secondArg, which differ only in their last
     * constructor argument, 1 then 2, and returns the result of the second launch.
     */
    private fun dispatchTwice(): Any? {
        val authority = firstArg as p3.x_2
        val session = secondArg as jf.z_2
        val next = thirdArg as r1.a1_2
        jf.b0_2.y(session, null, r1.f0_2(authority, next, null, 1), 1)
        return jf.b0_2.y(session, null, r1.f0_2(authority, next, null, 2), 1)
    }

    /**
     * Removes the keystore entry and the stored preference for the alias in thirdArg. A failure to
     * delete the keystore entry is ignored, so the preference is removed either way.
     */
    private fun deleteStoredKey() {
        val key = firstArg as SecretVault
        val pin = thirdArg as String
        runCatching { SecretVault.keyStore().deleteEntry(KeyAliases.alias(pin)) }
        val handle = key.preferences
        // apply writes in the background, so this returns before the removal reaches storage.
        handle.edit().remove(SecretVault.prefKey(key, pin)).apply()
    }

    /**
     * Stores firstArg under the vault's preference key for thirdArg without waiting; a null value
     * removes the key.
     */
    private fun storeKeyAlias() {
        val vault = secondArg as SecretVault
        vault.preferences.edit().putString(SecretVault.prefKey(vault, thirdArg as String), firstArg as String?).apply()
    }

    /**
     * When the flag in firstArg is true, shows the text in thirdArg and resets messageShown;
     * resetSpaceFlag and resetRoomFlag do the same for their screen models.
     */
    private fun resetTimelineFlag() {
        val isPaginating = firstArg as k2.a1_2<*>
        if (isPaginating.value as Boolean) {
            Messages.showText(thirdArg as String)
            val repository = secondArg as TimelineScreenModel
            repository.messageShown.value = false
        }
    }

    private fun resetSpaceFlag() {
        val isPaginating = firstArg as k2.a1_2<*>
        if (isPaginating.value as Boolean) {
            Messages.showText(thirdArg as String)
            val repository = secondArg as SpaceScreenModel
            repository.messageShown.value = false
        }
    }

    /**
     * Opens a share chooser for pending text, and does nothing when there is none.
     */
    private fun shareText() {
        val ui = (thirdArg as k2.a1_2<*>).value as ShareUiState
        val cf = ui.shareText ?: return
        (secondArg as ShareScreenModel).uiState.update { it.copy(shareText = null) }
        val context = firstArg as Context
        context.startActivity(
            Intent.createChooser(
                Intent("android.intent.action.SEND")
                    .setType("text/plain")
                    .putExtra("android.intent.extra.TEXT", cf),
                null,
            ),
        )
    }

    private fun resetRoomFlag() {
        val isPaginating = firstArg as k2.a1_2<*>
        if (isPaginating.value as Boolean) {
            Messages.showText(thirdArg as String)
            val repository = secondArg as RoomScreenModel
            repository.messageShown.value = false
        }
    }

    /**
     * Launches a ScreenTask for the media controller and the callback in thirdArg within the scope
     * held in secondArg.
     */
    private fun launchSessionTask() {
        jf.b0_2.y(
            secondArg as jf.z_2,
            null,
            ScreenTask(firstArg as MediaController, thirdArg as xe.c_2<*, *>, null, 12),
            3,
        )
    }

    /**
     * Runs secondArg only after the media state reports finished, then dismisses the overlay if
     * the state read afterwards asks for it.
     */
    private fun resumeRecovery() {
        val now = (thirdArg as k2.r2_2<*>).value as MediaState
        if (!now.finished) return
        val tick = secondArg as xe.a_2<*>
        tick.invoke()
        // The state is read again after the tick because the tick may have changed it, and the
        // first read would then be stale.
        val snapshot = (thirdArg as k2.r2_2<*>).value as MediaState
        if (snapshot.closeOverlay) {
            val time = firstArg as Overlay?
            time?.dismiss()
        }
    }

    companion object {
        /** Serializes first-run store key creation across runners. */
        private val storeKeyLock = Any()

        /** URL-encodes [value] as a path segment, with spaces as %20. */
        @JvmStatic
        fun urlEncode(value: String): String =
            URLEncoder.encode(value, "UTF-8").replace("+", "%20")
    }
}
