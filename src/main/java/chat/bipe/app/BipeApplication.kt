package chat.bipe.app

import app.account.ConversationsViewModel
import app.agenda.MemberSessionManager
import android.app.Application
import android.net.ConnectivityManager
import app.appearance.AppIconManager
import app.appearance.ThemeMode
import app.dalbera.model.BipeNotificationOpen
import app.download.DownloadTask
import app.notifications.NotificationHelper2
import app.timeline.ConfigStore
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import app.matrix.AccountManager
import app.dalbera.model.BipeListStore
import app.media2.DataUsage
import app.media2.NetworkStateCallback
import app.notifications.PushRegistration
import org.gallarel.rustcomponents.sdk.LogLevel
import org.gallarel.rustcomponents.sdk.TracingConfiguration
import org.gallarel.rustcomponents.sdk.initPlatform
import app.people.Person
import app.actions.AppShortcut
import app.actions.SessionHolder
import app.appearance.Toaster
import app.chat.ui2.PendingShare
import app.chat.ui2.PendingShareBuilder
import app.matrix.Account
import app.settings2.AppSettingsStore
import calvodex.PixPreview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.ui.TimelineLoader
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.dalbera.ui.BackgroundKind
import app.dalbera.ui.BackgroundSetting

/**
 * Composition root: app-wide services and state. Services are created lazily on first access.
 */
class BipeApplication : Application() {

    /**
     * Volatile makes writes visible across threads; resumed and restored have no such guarantee.
     */
    @Volatile
    var started = false
    var resumed = false
    var restored = false

    val appScope: CoroutineScope = MainScope()

    /** The accounts; with them start the launcher shortcuts, which follow the accounts and the account start. */
    val matrixClient by lazy {
        AccountManager(this, appScope).also {
            appScope.launch { TimelineLoader(0, this@BipeApplication).load() }
            appScope.launch { TimelineLoader(1, this@BipeApplication).load() }
            // The Pix check offers "send to chat" while an account is signed in.
            appScope.launch { it.accounts.collect { accounts -> getSharedPreferences("bipe_pix_check", MODE_PRIVATE).edit().putBoolean("account_available", accounts.isNotEmpty()).apply() } }
        }
    }
    /** The app update: its check, download and install (AppUpdateReceiver). */
    val syncService by lazy { DownloadTask(this, appScope) }
    val roomStore by lazy { MemberSessionManager(this) }
    val dataUsage by lazy {
        ConversationsViewModel(matrixClient, appScope, getString(R.string.bipe_app_timeline_undecryptable))
    }
    /** The account server's API, which also serves the work accounts' member sessions. */
    val workApi get() = matrixClient.homeserver
    /** Notification channels, notifications and the routes that open them. */
    val callManager by lazy { NotificationHelper2(this) }
    /** The same helper, under the name the call notifications use. */
    val notificationHelper get() = callManager
    val notifier by lazy { PushRegistration(this, appScope) }

    /** Process-lifetime UI state. */
    /** The notification that was opened, until the start screen routes it. */
    val loginState = MutableStateFlow<BipeNotificationOpen?>(null)
    /** The account whose notification was opened, until the start screen switches to it. */
    val syncState = MutableStateFlow<String?>(null)
    /** The account that a recovery notification is about. */
    val roomListState = MutableStateFlow<String?>(null)
    /** The account that an invite-joined notification is about. */
    val callState = MutableStateFlow<String?>(null)
    /** The Pix preview that was opened from outside. */
    val paletteState = MutableStateFlow<PixPreview?>(null)
    val backgroundState = MutableStateFlow<BackgroundSetting?>(null)

    /** A share that arrived and waits for the chat list to pick its room. */
    val pendingShare = MutableStateFlow<PendingShare?>(null)

    /** Reads the app lock's record once, off the main thread, before a screen needs it. */
    suspend fun loadSettings() {
        withContext(Dispatchers.IO) { AppSettingsStore.getInstance(this@BipeApplication) }
    }

    /** The first check for an app update (BackgroundTask's kind 24: at most one check an hour). */
    suspend fun prepareNetwork() {
        coroutineScope { app.actions.BackgroundTask(this@BipeApplication, null, 24)(this) }
    }

    /** Turns a share into the pending share, once the account start has settled. */
    suspend fun handleShare(activity: MainActivity, request: SessionHolder) {
        val share = PendingShareBuilder.buildPendingShare(activity.applicationContext, request)
        // A share that loads as null is reported and nothing else happens.
        if (share == null) {
            Toaster.showToastFromResource(activity.applicationContext, R.string.bipe_share_nothing)
            return
        }
        // Waiting for a settled state means the decision is never made before the account has
        // loaded.
        activity.viewModel.startOpening()
        val accountState = activity.viewModel.status.first { it != Account.OPENING }
        if (accountState == Account.NO_ACCOUNT) {
            // A share received while signed out is discarded rather than kept pending.
            share.clearFiles()
            Toaster.showToastFromResource(activity.applicationContext, R.string.bipe_share_signed_out)
        } else {
            // Any earlier pending share is discarded before being replaced.
            pendingShare.value?.clearFiles()
            pendingShare.value = share
        }
    }

    /** Runs a launcher shortcut: switching goes to the next signed-in account. */
    fun openShortcut(activity: MainActivity, shortcut: AppShortcut) {
        when (shortcut) {
            AppShortcut.SWITCH_ACCOUNT -> {
                val manager = activity.viewModel
                val ids = manager.accounts.value.map { it.userId }
                val next = ids.getOrNull((ids.indexOf(manager.activeUserId.value) + 1) % ids.size.coerceAtLeast(1))
                if (next != null) manager.switchAccount(next)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Point the signed-list store at its app-private directory.
        synchronized(BipeListStore) {
            BipeListStore.instance = BipeListStore(File(filesDir, "signed-lists"))
        }
        // The factory is stored, not called, so the label is read only when a loader first runs.
        Person.loaderFactory = { getString(R.string.bipe_person_no_name) }

        // Apply the saved palette and chat background; unknown or missing keys fall back to the default.
        val savedPalette = getSharedPreferences("bipe_settings", MODE_PRIVATE).getString("palette", null)
        // A stored key matching no entry, for example after an entry was removed, falls back to
        // DEFAULT.
        AppIconManager.paletteState.value =
            BackgroundKind.entries.firstOrNull { it.key == savedPalette } ?: BackgroundKind.DEFAULT
        val savedBackground = getSharedPreferences("bipe_settings", MODE_PRIVATE).getString("chatBackground", null)
        AppIconManager.backgroundState.value =
            BackgroundSetting.entries.firstOrNull { it.key == savedBackground } ?: BackgroundSetting.DEFAULT
        // Restore the saved style setting.
        AppIconManager.systemState.value = ThemeMode.fromStored(
            getSharedPreferences("bipe_settings", MODE_PRIVATE).getString("style", null))

        // Persisted missed-call stamps.
        app.call.preferences = getSharedPreferences("bipe_missed_calls", MODE_PRIVATE)
        // Persisted "delivered" marks.
        ConfigStore.prefs = getSharedPreferences("bipe_delivered", MODE_PRIVATE)
        // This shares the bipe_settings file with the palette, background and style keys.
        app.timeline.preferences = getSharedPreferences("bipe_settings", MODE_PRIVATE)

        // Install the SDK's tracing at WARN level.
        initPlatform(
            config = TracingConfiguration(
                logLevel = LogLevel.WARN,
                traceLogPacks = emptyList(),
                extraTargets = emptyList(),
                writeToStdoutOrSystem = false,
                writeToFiles = null,
                sentryDsn = null,
            ),
            useLightweightTokioRuntime = false,
        )

        // Restore the counted data-usage entries (newline-separated, blanks skipped).
        val appContext = applicationContext
        val dataUsePrefs = appContext.getSharedPreferences("bipe_data_use", MODE_PRIVATE)
        // Prefs and the counted list are set under one lock, so code locking DataUsage.lock never
        // sees one without the other.
        synchronized(DataUsage.lock) {
            DataUsage.prefs = dataUsePrefs
            val counted = dataUsePrefs.getString("counted", null)
                ?.split('\n')
                ?.filter { it.isNotEmpty() }
            // A missing key or an all-blank value gives an empty deque, never null.
            DataUsage.countedUrls = ArrayDeque(counted ?: emptyList())
        }
        // Track the default network to count data use.
        val connectivity = appContext.getSystemService(ConnectivityManager::class.java)
        // With no ConnectivityManager, DataUsage.connectivity stays unset and no callback is
        // registered.
        if (connectivity != null) {
            DataUsage.connectivity = connectivity
            connectivity.registerDefaultNetworkCallback(NetworkStateCallback())
        }

        // Push needs a complete Firebase config and an initialized FirebaseApp.
        val sessionManager = roomStore
        val firebaseConfig = listOf(
            "YOUR_FIREBASE_APP_ID",
            "YOUR_FIREBASE_PROJECT_ID",
            "YOUR_FIREBASE_API_KEY",
            "YOUR_FCM_SENDER_ID",
        )
        // Any blank entry disables push without touching FirebaseApp.
        val firebaseReady = if (firebaseConfig.any { it.isBlank() }) {
            false
        } else if (FirebaseApp.getApps(this).isNotEmpty()) {
            true
        } else {
            // A failed initializeApp is caught and turns into "no push" rather than a crash in
            // onCreate.
            runCatching {
                FirebaseApp.initializeApp(
                    this,
                    FirebaseOptions.Builder()
                        .setApplicationId("YOUR_FIREBASE_APP_ID")
                        .setApiKey("YOUR_FIREBASE_API_KEY")
                        .setGcmSenderId("YOUR_FCM_SENDER_ID")
                        .setProjectId("YOUR_FIREBASE_PROJECT_ID")
                        .build(),
                )
            }.isSuccess
        }
        // The roomStore read above creates the session manager during onCreate. With no
        // FirebaseApp the push host stays null, and no push token is asked for.
        notifier.host = if (firebaseReady) this else null
    }
}
