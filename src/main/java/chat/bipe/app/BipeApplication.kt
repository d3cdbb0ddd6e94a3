package chat.bipe.app

import app.account.ConversationsViewModel
import actions.PixPreview
import agenda.CredentialStore
import app.agenda.MemberSessionManager
import android.app.Application
import android.net.ConnectivityManager
import app.appearance.AppIconManager
import appearance.SystemStyle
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
import push.FcmPushProvider
import sync.SyncService
import timeline.DeliveredStore
import app.dalbera.ui.BackgroundKind
import app.dalbera.ui.BackgroundSetting
import app.dalbera.ui.SettingsValue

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

    val matrixClient by lazy { AccountManager(this, appScope, retryPolicy) }
    val syncService by lazy { SyncService(matrixClient, retryPolicy) }
    val roomStore by lazy { MemberSessionManager(matrixClient, syncService, appScope) }
    val dataUsage by lazy { ConversationsViewModel(context = this) }
    val credentials by lazy { CredentialStore(this, appScope) }
    val notifier by lazy { PushRegistration(this) }

    /** Process-lifetime UI state. */
    val loginState = MutableStateFlow<LoginState?>(null)
    val syncState = MutableStateFlow<SyncState?>(null)
    val roomListState = MutableStateFlow<RoomListState?>(null)
    val callState = MutableStateFlow<CallUiState?>(null)
    val paletteState = MutableStateFlow<BackgroundKind?>(null)
    val backgroundState = MutableStateFlow<BackgroundSetting?>(null)

    /**
     * Constructed before onCreate runs. The lazy services above read it only on first access, so
     * declaring it after them still works.
     */
    val retryPolicy = PixPreview(22, false)

    override fun onCreate() {
        super.onCreate()
        // Point the signed-list store at its app-private directory.
        synchronized(BipeListStore) {
            BipeListStore.instance = BipeListStore(File(filesDir, "signed-lists"))
        }
        // The factory is stored, not called, so matrixClient is created only when a loader first
        // runs.
        Person.loaderFactory = { matrixClient.currentAccount() }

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
        AppIconManager.systemState.value = SystemStyle.fromStored(
            getSharedPreferences("bipe_settings", MODE_PRIVATE).getString(SettingsValue.STYLE.key, null))

        // Persisted missed-call stamps.
        call.preferences = getSharedPreferences("bipe_missed_calls", MODE_PRIVATE)
        // Persisted "delivered" marks.
        DeliveredStore.prefs = getSharedPreferences("bipe_delivered", MODE_PRIVATE)
        // This shares the bipe_settings file with the palette, background and style keys.
        timeline.preferences = getSharedPreferences("bipe_settings", MODE_PRIVATE)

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
            DataUsage.counted = ArrayDeque(counted ?: emptyList())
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
        // The roomStore read above creates the session manager, account manager and sync service
        // during onCreate. With no FirebaseApp the provider stays null.
        sessionManager.pushProvider = if (firebaseReady) FcmPushProvider(22, this) else null
    }
}
