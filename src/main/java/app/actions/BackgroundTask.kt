/*
 * Runs one of many small jobs, chosen by an integer kind, against a single target object, so one
 * suspend-function type can carry each job. invoke casts the target to the type its kind expects.
 * It then does one of three things: launches work in that target's own coroutine scope, acts on
 * the target directly, or computes and returns a value. The values are an invite snapshot, a QR
 * scan result, a changelog grouped by day, an available update or a stored set of pairs. Every
 * other branch ends by returning Unit, and its outcome shows only through the target's own state.
 */
package app.actions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.SystemClock
import app.agenda.AgendaCommand
import app.agenda.AgendaViewModel
import app.chat.ChatOpener
import app.chat2.ClaimViewModel
import app.chat2.claim
import app.chat3.PinnedBannerData as BannerStore
import app.chat3.BringPeopleStore
import app.chat3.ComponentBaseActivity
import app.chat3.NativeInviteJoinStore
import app.chat3.SearchController
import app.chat3.load
import app.intent.AppUtils
import app.invites.BipeInviteMemoryData as InviteSnapshot
import app.invites.NativeInviteStore
import app.matrix.AppContext as CacheCleanupJob
import calvodex.ImageSource
import app.media.sniff.Payloads
import calvodex.PixCheckedItem
import calvodex.decodeQrCodes
import calvodex.ResultState
import app.media.sniff.ScanResult
import calvodex.Source as SnifferItem
import calvodex.TextSource
import app.media.sniff.TooLargeImage
import app.media.sniff.UnreadableImage
import app.people.PersonProfileViewModel
import app.poll.PollsTimelineController
import app.prompt.PromptSlotStore
import app.prompt.pickPrompt
import app.recovery.RecoveryAlertStore
import app.recovery.RecoveryReminderStore
import app.account.ConversationsViewModel as SearchViewModel
import app.settings2.CallSessionController
import app.settings2.BuildChangelog as ChangelogBuild
import app.settings2.ChangelogDay
import app.settings2.ChangelogUpdate
import app.settings2.PhoneConfirmStore
import app.settings2.markSheetShown
import app.settings2.SessionStateHolder
import app.settings2.SessionsViewModel
import app.settings2.StateModel
import app.settings2.pollStatus
import app.settings2.TheftRepository
import app.settings2.getJsonString as jsonString
import speech.SpeechSession
import app.dalbera.ui.PromptKind
import app.download.DownloadPhase
import app.download.DownloadResult
import app.download.DownloadTask
import app.appearance.AppIconManager
import app.dalbera.ui.BackgroundKind
import chat.bipe.app.MainActivity
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Implements the suspend (CoroutineScope) -> Any? function type, so an instance can be passed
 * wherever such a block is taken. kind picks the branch, and target must be of the type that
 * branch casts to, or a ClassCastException is thrown.
 */
class BackgroundTask(
    private val kind: Int,
    private val target: Any,
) : suspend (CoroutineScope) -> Any? {
    /** The form its first-commit callers make: the target, the continuation slot, the kind. */
    constructor(target: Any, continuation: Continuation<*>?, kind: Int) : this(kind, target)

    /** The activity's palette task (kind 14): its launch theme follows the selected palette. */
    constructor(activity: MainActivity) : this(14, activity)

    /** The speech session's end (kind 6): its recognizer is destroyed. */
    constructor(session: SpeechSession) : this(6, session)

    /** Runs this task in a scope of its own, as the speech session's end does. */
    suspend fun run(): Any? = coroutineScope { invoke(this) }

    /**
     * Launching branches use the target's own scope rather than the one passed in. Their work is
     * therefore not awaited and keeps running after invoke returns.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Kind 2, and any kind not listed below, reaches the final else branch and casts the
        // target to AgendaCommand.
        when (kind) {
            0 -> {
                val media = target as MediaType
                // Launched in the media object's scope; the refresh itself runs after this call
                // returns.
                media.scope.launch { ChatRowCommands.refresh(media) }
            }
            1 -> {
                val store = target as NativeInviteStore
                // Looks up the store's current user in byUser; a user with no entry yields a new
                // InviteSnapshot instead of null.
                return store.readLocked().byUser[store.userId] ?: InviteSnapshot()
            }
            3 -> {
                val profile = target as PersonProfileViewModel
                profile.scope.launch { profile.loadDetails() }
            }
            4 -> {
                val inputs = target as List<SnifferItem>
                // Only the first ten inputs are scanned; the rest count as unsupported.
                var invalidInputs = maxOf(0, inputs.size - 10)
                // visited counts every scanned text and every QR payload decoded, so one image
                // holding three codes adds three. emptyImages counts images that decoded but held
                // no code.
                var visited = 0
                var emptyImages = 0
                var unreadableImage = false
                var missingImage = false
                // The index given to each PixCheckedItem is the position in the original input
                // list, so all payloads from one image share that image's index.
                val items = inputs.take(10)
                    .flatMapIndexed { index, item ->
                        when (item) {
                            is TextSource -> {
                                val body = item.text
                                // Length is measured in code points, not UTF-16 chars, so 100,000
                                // emoji (200,000 chars) are still accepted. One more code point
                                // counts the text as invalid and it yields no item.
                                if (body.codePointCount(0, body.length) > 100_000) {
                                    invalidInputs += 1
                                    emptyList()
                                } else {
                                    visited += 1
                                    listOf(PixCheckedItem(index, body, AppUtils.scanPix(body)))
                                }
                            }
                            is ImageSource -> {
                                val file = item.file
                                val decoded = when {
                                    // A missing file is tested first because File.length() returns
                                    // 0 for a missing file, which would pass the size check. Files
                                    // over 10,485,760 bytes are rejected without decoding.
                                    !file.exists() -> UnreadableImage
                                    file.length() > 10_485_760L -> TooLargeImage
                                    else -> {
                                        // This first decode only reads the header into bounds, so
                                        // no pixel memory is allocated. A non-positive width or
                                        // height means the data could not be recognised as an
                                        // image.
                                        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                                        BitmapFactory.decodeFile(file.path, bounds)
                                        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                                            UnreadableImage
                                        } else {
                                            // Double the sample size until the decoded image fits the pixel budget.
                                            var sampleSize = 1
                                            // Example: a 6000x4000 image has 24,000,000 pixels.
                                            // Sample 2 gives 3000x2000 = 6,000,000, still over the
                                            // budget. Sample 4 gives 1500x1000 = 1,500,000, so
                                            // sampleSize ends at 4. The Long arithmetic keeps the
                                            // product from overflowing Int.
                                            while (
                                                bounds.outWidth.toLong() / sampleSize *
                                                (bounds.outHeight / sampleSize) > 4_000_000L
                                            ) sampleSize *= 2
                                            // The second decode allocates pixels at the reduced
                                            // size; a null result is treated the same as an
                                            // unreadable file.
                                            val bitmap = BitmapFactory.decodeFile(
                                                file.path,
                                                BitmapFactory.Options().apply { inSampleSize = sampleSize },
                                            )
                                            if (bitmap == null) {
                                                UnreadableImage
                                            } else {
                                                // The decoded size can differ from the integer
                                                // estimate above, so the pixel count is checked
                                                // again. Above 4,000,000 pixels, each side is scaled
                                                // by sqrt(budget / pixels). Example: 2500x2000
                                                // scales by about 0.894 to 2236x1788.
                                                val qrBitmap =
                                                    if (bitmap.width.toLong() * bitmap.height <= 4_000_000L) {
                                                        bitmap
                                                    } else {
                                                        val scale =
                                                            sqrt(4_000_000.0 / (bitmap.width.toLong() * bitmap.height))
                                                        Bitmap.createScaledBitmap(
                                                            bitmap,
                                                            (bitmap.width * scale).toInt(),
                                                            (bitmap.height * scale).toInt(),
                                                            true,
                                                        )
                                                    }
                                                // Recycling happens in finally, so both bitmaps are
                                                // freed even when decodeQrCodes throws. The scaled
                                                // bitmap is recycled separately only when it is a
                                                // different object from the source.
                                                try {
                                                    // distinct() drops repeated payloads, so a code read
                                                    // twice from one image yields one item.
                                                    Payloads(decodeQrCodes(qrBitmap).distinct())
                                                } finally {
                                                    if (qrBitmap !== bitmap) qrBitmap.recycle()
                                                    bitmap.recycle()
                                                }
                                            }
                                        }
                                    }
                                }
                                when (decoded) {
                                    TooLargeImage -> {
                                        invalidInputs += 1
                                        emptyList()
                                    }
                                    UnreadableImage -> {
                                        // missingImage is set only for a file absent at this
                                        // point; a file that exists but cannot be decoded sets
                                        // only unreadableImage.
                                        if (!file.exists()) missingImage = true
                                        unreadableImage = true
                                        emptyList()
                                    }
                                    is Payloads -> {
                                        // An image with no codes adds no item but counts toward
                                        // NO_QR. Each payload found is checked with
                                        // AppUtils.scanPix and becomes one item.
                                        if (decoded.values.isEmpty()) emptyImages += 1
                                        decoded.values.map { payload ->
                                            visited += 1
                                            PixCheckedItem(index, payload, AppUtils.scanPix(payload))
                                        }
                                    }
                                }
                            }
                        }
                    }
                    .toList()
                // The first matching case wins. A plain text plus an unreadable image gives
                // NOTHING_FOUND, because visited is 1. Two images with no codes give NO_QR, and an
                // empty input list gives MISSING_INPUT.
                val state = when {
                    items.any { it.check.hasPixData } -> ResultState.READY
                    unreadableImage && visited == 0 -> ResultState.FAILED
                    visited > 0 -> ResultState.NOTHING_FOUND
                    emptyImages > 0 -> ResultState.NO_QR
                    invalidInputs > 0 -> ResultState.UNSUPPORTED
                    else -> ResultState.MISSING_INPUT
                }
                // The third value is true only when the scan failed and at least one failing image
                // was a file that did not exist.
                return ScanResult(state, items, state == ResultState.FAILED && missingImage)
            }
            5 -> {
                val timeline = target as PollsTimelineController
                timeline.scope.launch { timeline.paginateBackwards() }
            }
            6 -> {
                // The recognizer is destroyed and its reference cleared, so a repeated end finds
                // null and does nothing further.
                val session = target as SpeechSession
                session.recognizer?.destroy()
                session.recognizer = null
            }
            7 -> {
                val repository = target as TheftRepository
                repository.scope.launch { repository.checkTheftAlert() }
            }
            8 -> {
                val holder = target as SessionStateHolder
                // Restarts only when holder.job is null; any stored job, whatever its state, skips
                // the restart.
                if (holder.job == null) holder.restart()
            }
            9 -> {
                val model = target as StateModel
                model.scope.launch { model.pollStatus() }
            }
            10 -> (target as CallSessionController).start()
            11 -> {
                val sessions = target as SessionsViewModel
                sessions.scope.launch { sessions.load() }
            }
            12 -> {
                // Here target is the changelog URL as a String; both timeouts are 15,000 ms.
                val connection = (URL(target as String).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 15_000
                    readTimeout = 15_000
                }
                val text = try {
                    // Any status other than 200 throws IllegalStateException carrying the code.
                    // The finally block still disconnects, and the exception propagates to the
                    // caller of invoke.
                    check(connection.responseCode == HttpURLConnection.HTTP_OK) {
                        "changelog.json: HTTP ${connection.responseCode}"
                    }
                    connection.inputStream.bufferedReader().use { it.readText() }
                } finally {
                    connection.disconnect()
                }
                // The LinkedHashMap keeps dates in the order they first appear in the JSON, and
                // builds within a date keep their file order too.
                val grouped = linkedMapOf<String, MutableList<ChangelogBuild>>()
                Json.parseToJsonElement(text).jsonArray.forEach { element ->
                    val build = element as? JsonObject ?: return@forEach
                    val number = build["build"]?.jsonPrimitive?.intOrNull ?: return@forEach
                    val date = jsonString("date", build) ?: return@forEach
                    // Inside this lambda the local kind shadows the class's kind. An update is
                    // kept only if its platforms list android and it has an id and a headline. A
                    // missing kind or detail becomes an empty string.
                    val updates = (build["updates"] as? JsonArray).orEmpty().mapNotNull { entry ->
                        val update = entry as? JsonObject ?: return@mapNotNull null
                        val platforms = (update["platforms"] as? JsonArray).orEmpty()
                            .mapNotNull { platform -> platform.jsonPrimitive.contentOrNull }
                        if (!platforms.contains("android")) return@mapNotNull null
                        val id = jsonString("id", update) ?: return@mapNotNull null
                        val kind = jsonString("kind", update).orEmpty()
                        val headline = jsonString("headline", update) ?: return@mapNotNull null
                        val detail = jsonString("detail", update).orEmpty()
                        ChangelogUpdate(id, kind, headline, detail)
                    }
                    // A build with no kept updates is dropped, so a date appears only if at least
                    // one of its builds has an android update.
                    if (updates.isNotEmpty()) {
                        grouped.getOrPut(date) { mutableListOf() }.add(
                            ChangelogBuild(
                                buildNumber = number,
                                version = jsonString("version", build),
                                updates = updates,
                            ),
                        )
                    }
                }
                return grouped.map { (date, builds) -> ChangelogDay(date, builds) }
            }
            13 -> {
                val opener = target as ChatOpener
                opener.scope.launch { opener.resolveDmRoomId() }
            }
            14 -> {
                // setSplashScreenTheme exists only from API 33, so on older versions this branch
                // changes nothing.
                if (Build.VERSION.SDK_INT >= 33) {
                    (target as MainActivity).splashScreen.setSplashScreenTheme(
                        when (AppIconManager.getPalette()) {
                            BackgroundKind.DEFAULT -> R.style.Theme_Bipe_Launch_Acai
                            BackgroundKind.ROSE -> R.style.Theme_Bipe_Launch_Goiaba
                            BackgroundKind.CARAMEL -> R.style.Theme_Bipe_Launch_Pitanga
                            BackgroundKind.OLIVE -> R.style.Theme_Bipe_Launch_Maracuja
                            BackgroundKind.OCEAN -> R.style.Theme_Bipe_Launch_Jenipapo
                            BackgroundKind.VIOLET -> R.style.Theme_Bipe_Launch_Jabuticaba
                        },
                    )
                }
            }
            15 -> {
                val task = target as DownloadTask
                val context = task.context
                // Same fetch pattern as the changelog, with 30,000 ms timeouts, and a non-200
                // status throws the same way.
                val connection =
                    (URL("https://downloads.example/baixar/android/latest.json").openConnection() as HttpURLConnection).apply {
                        connectTimeout = 30_000
                        readTimeout = 30_000
                    }
                val text = try {
                    check(connection.responseCode == HttpURLConnection.HTTP_OK) {
                        "latest.json: HTTP ${connection.responseCode}"
                    }
                    connection.inputStream.bufferedReader().use { it.readText() }
                } finally {
                    connection.disconnect()
                }
                // jsonObject throws if the top level is not an object. Every other mismatch below
                // returns null, meaning no update is offered.
                val manifest = Json.parseToJsonElement(text).jsonObject
                val result = run {
                    // The manifest's app_id must equal this app's package name.
                    if (task.field(manifest, "app_id") != context.packageName) return@run null
                    val latestBuild = manifest["build"]?.jsonPrimitive?.longOrNull ?: return@run null
                    val info = context.packageManager.getPackageInfo(context.packageName, 0)
                    // longVersionCode exists from API 28; earlier versions fall back to the int
                    // versionCode.
                    val current =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode
                        else @Suppress("DEPRECATION") info.versionCode.toLong()
                    // Only a strictly newer build is offered: manifest build 120 against installed
                    // 120 gives null.
                    if (latestBuild <= current) return@run null
                    // Devices listing arm64-v8a among their supported ABIs read the arm64 entry;
                    // all others read universal.
                    val variantName = if (Build.SUPPORTED_ABIS.contains("arm64-v8a")) "arm64" else "universal"
                    val variant = manifest[variantName] as? JsonObject ?: return@run null
                    val url = task.field(variant, "url") ?: return@run null
                    val sha = task.field(variant, "sha256") ?: return@run null
                    // The download URL must start with the fixed downloads prefix and the hash
                    // must match DownloadTask.checksum, or nothing is offered.
                    if (
                        !url.startsWith("https://downloads.example/baixar/android/") ||
                        !DownloadTask.checksum.matches(sha)
                    ) return@run null
                    // A missing version becomes an empty string, unlike build, url and sha256,
                    // which are required.
                    DownloadResult(task.field(manifest, "version").orEmpty(), url, latestBuild, sha)
                }
                return result
            }
            16 -> (target as AgendaViewModel).reload()
            17 -> {
                val claim = target as ClaimViewModel
                claim.scope.launch { claim.claim() }
            }
            18 -> (target as SearchViewModel).showSearch()
            19 -> PromptSlotStore.pickPrompt((target as BringPeopleStore).scope, PromptKind.X)
            20 -> (target as RecoveryAlertStore).checkAlert()
            21 -> {
                val store = target as PhoneConfirmStore
                // The sheet is marked shown only while visibleState is null; otherwise this branch
                // does nothing.
                if (store.visibleState.value == null) {
                    store.scope.launch { store.markSheetShown() }
                }
            }
            22 -> {
                val cleanup = target as CacheCleanupJob
                // isActive != true holds for a null job as well as a finished or cancelled one, so
                // this path never starts a second cleanup while one is active.
                if (cleanup.job?.isActive != true) {
                    cleanup.job = cleanup.scope.launch { cleanup.invoke() }
                }
            }
            23 -> {
                val store = target as BannerStore
                val now = System.currentTimeMillis()
                // Within 60,000 ms of the last refresh the cached banner is shown again. Otherwise
                // lastRefresh is stamped before launching, so a call during the running refresh
                // also reuses the cache.
                if (now - store.lastRefresh < 60_000L) {
                    store.show(store.state.value.banner)
                } else {
                    store.lastRefresh = now
                    store.scope.launch { store.refresh() }
                }
            }
            24 -> {
                // NEEDS_PERMISSION is reset to IDLE once the package manager reports that this app
                // may request package installs.
                val task = (target as BipeApplication).syncService
                if (
                    task.state.value.phase == DownloadPhase.NEEDS_PERMISSION &&
                    task.context.packageManager.canRequestPackageInstalls()
                ) {
                    task.state.update { it.copy(phase = DownloadPhase.IDLE) }
                }
                // elapsedRealtime counts from boot and ignores wall-clock changes. A lastChecked
                // of 0 forces a check; otherwise checks run at most once per 3,600,000 ms. The
                // stamp is set before launching, so calls during a running check start no other.
                val now = SystemClock.elapsedRealtime()
                if (task.lastChecked == 0L || now - task.lastChecked >= 3_600_000L) {
                    task.lastChecked = now
                    task.scope.launch { task.check() }
                }
            }
            25 -> {
                val store = target as RecoveryReminderStore
                store.scope.launch { store.checkSnooze() }
            }
            26 -> {
                val store = target as NativeInviteJoinStore
                // A missing key yields an empty set. toSet copies the result, because the set
                // returned by getStringSet must not be modified.
                return store.context.getSharedPreferences("bipe_native_invite_joins", Context.MODE_PRIVATE)
                    .getStringSet("pairs_" + store.user.userId, emptySet<String>())
                    .orEmpty()
                    .toSet()
            }
            27 -> {
                val controller = (target as ComponentBaseActivity).queryHolder
                controller.scope.launch { controller.load() }
            }
            28 -> {
                val controller = target as SearchController
                controller.scope.launch { controller.load() }
            }
            else -> (target as AgendaCommand).invoke()
        }
        // Every branch without its own return ends here, so launched jobs and direct actions all
        // report Unit.
        return Unit
    }
}
