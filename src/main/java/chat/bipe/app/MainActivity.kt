/*
 * Main activity that turns incoming intents into shared state on the application object and the
 * account manager, which the Compose content reads. Each handle* method checks one intent shape,
 * writes its result into shared state or launches work on an application scope, then clears the
 * action or extras it used so the same intent is not acted on again. onCreate runs the view, share
 * and shortcut handlers only on a fresh start, while onNewIntent runs all six. onResume and onStop
 * flip the application's resumed flag, and onResume also starts refresh and sync work.
 */
package chat.bipe.app

import app.actions.SessionHolder
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch
import app.people.DeepLinks
import app.matrix.Account
import app.matrix.AccountManager
import app.matrix.DevAccount
import app.dalbera.model.BipeLinks
import app.dalbera.model.BipeListStore
import app.dalbera.model.InviteLinkParser
import app.dalbera.model.BipeNotificationOpen as NotificationOpen
import app.dalbera.model.RoomListKind
import app.notifications.NotificationHelper2
import calvodex.PixPreview
import app.recovery.CustomTabLauncher
import app.recovery.recoveryTokenFromUri
import app.settings2.AppSettingsStore
import app.settings2.DeviceAuth
import app.chat.ui2.Target as ShareTarget
import app.actions.AppShortcut
import app.targets.parseNotificationTarget
import app.ui.MainActivityContent
import app.appearance.SettingsSync

class MainActivity : ComponentActivity() {
    /**
     * Each access reads matrixClient again. Nothing is cached here.
     */
    val viewModel: AccountManager get() = (application as BipeApplication).matrixClient

    /**
     * Below API 33 the stored app language is applied by wrapping the base context in a
     * configuration with that locale and setting the JVM default locale. On API 33 and above, or
     * when the stored tag is null, the base context passes through unchanged.
     */
    override fun attachBaseContext(newBase: Context) {
        var context = newBase
        if (Build.VERSION.SDK_INT < 33) {
            val appLanguage = DeviceAuth.getAppLanguage(newBase)
            val tag = appLanguage.languageTag
            if (tag != null) {
                val locale = Locale.forLanguageTag(tag)
                Locale.setDefault(locale)
                // The configuration is copied so the base context's own resources configuration is
                // not changed.
                val configuration = Configuration(newBase.resources.configuration)
                configuration.setLocale(locale)
                context = newBase.createConfigurationContext(configuration)
            }
        }
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place before any window content is
        // built.
        setTheme(android.R.style.Theme_Material_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The same intent comes back through getIntent after recreation, so one-shot actions
        // (saving links, sharing, opening shortcuts) run only when there is no saved state. The
        // handlers that run every time strip their extras or action once used, so a replayed
        // intent no longer matches them.
        if (savedInstanceState == null) handleViewIntent(intent)
        handleDevLogin(intent)
        handleOpenChatIntent(intent)
        handlePixPreviewIntent(intent)
        if (savedInstanceState == null) handleShareIntent(intent)
        if (savedInstanceState == null) handleShortcutIntent(intent)
        val application1 = application as BipeApplication
        // The started and restored flags live on the application, so settings load and network
        // preparation each run once per process however often the activity is created.
        if (!application1.started) {
            application1.started = true
            application1.appScope.launch { application1.loadSettings() }
        }
        val application2 = application as BipeApplication
        if (!application2.restored) {
            application2.restored = true
            application2.appScope.launch { application2.prepareNetwork() }
        }
        viewModel.startOpening()
        setContent { MainActivityContent(this@MainActivity) }
    }

    /**
     * A new intent is always fresh, so every handler runs with no saved-state check.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleViewIntent(intent)
        handleDevLogin(intent)
        handleOpenChatIntent(intent)
        handlePixPreviewIntent(intent)
        handleShareIntent(intent)
        handleShortcutIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        (application as BipeApplication).resumed = true
        val manager = viewModel
        val resumeCount = manager.resumeCount
        // This counts every resume, for example from 3 to 4, so observers of resumeCount can react
        // to each return to the foreground.
        resumeCount.value = resumeCount.value + 1
        (manager.context.applicationContext as BipeApplication).notifier.refreshFirebaseToken()
        // Refresh and sync are two separate coroutines for each account, so no order between them
        // is enforced.
        for (session in manager.accounts.value) {
            manager.scope.launch { manager.refreshSession(session) }
            manager.scope.launch { manager.syncSession(session) }
        }
        val pending = CustomTabLauncher.tabSession
        if (pending != null) {
            // The pending reference is captured now, and its resume runs on the main thread 1500
            // ms later even if tabSession changes in the meantime.
            Handler(Looper.getMainLooper()).postDelayed({ pending.resume() }, 1500L)
        }
        val store = BipeListStore.getInstance()
        // Start the shared store job only once across resumes.
        synchronized(store.lock) {
            // Check and set happen under the store lock, so two callers cannot both launch start.
            // startJob is never reset here, so later resumes skip this step.
            if (store.startJob == null) {
                store.startJob = BipeListStore.scope.launch { store.start() }
            }
        }
        // Refresh runs on every resume and may overlap a start that is still running.
        BipeListStore.scope.launch { store.refresh() }
        SettingsSync.scheduleSync(this.applicationContext)
    }

    override fun onStop() {
        super.onStop()
        (application as BipeApplication).resumed = false
        val appSettings = AppSettingsStore.getInstance(this)
        // The flag is raised only when the setting is enabled, and nothing in this activity clears
        // it.
        if (appSettings.settings.isEnabled()) {
            appSettings.flag.value = true
        }
    }

    fun handleDevLogin(intent: Intent?) {
        // Debuggable builds only: sign in with credentials passed as intent extras.
        if (applicationInfo.flags and 2 != 0 && intent != null) {
            // Both extras are removed right after being read, so they are consumed even when no
            // login follows. Login needs a non-blank user and a non-empty password.
            val user = intent.getStringExtra("bipe.dev.user")
            val password = intent.getStringExtra("bipe.dev.password")
            intent.removeExtra("bipe.dev.user")
            intent.removeExtra("bipe.dev.password")
            if (user != null && !user.isBlank()) {
                if (password != null && password.length != 0) {
                    val manager = viewModel
                    val devAccount = DevAccount(user, password)
                    manager.pendingLogin = devAccount
                    val accountState = manager.status
                    // With status NO_ACCOUNT or FAILED, opening restarts and pendingLogin stays
                    // set. With READY and no session for that user id, pendingLogin is cleared and
                    // login is launched. With READY and a matching session, or with any other
                    // status, the method returns and pendingLogin stays set.
                    if (accountState.value != Account.NO_ACCOUNT && accountState.value != Account.FAILED) {
                        if (accountState.value == Account.READY) {
                            if (manager.accounts.value.any { it.userId == devAccount.userId }) {
                                return
                            }
                            manager.pendingLogin = null
                            manager.scope.launch { manager.login(devAccount) }
                            return
                        }
                    } else {
                        manager.startOpening()
                    }
                }
            }
        }
    }

    fun handleViewIntent(intent: Intent?) {
        // Links are tried in a fixed order and the first match wins: claim link, deep link, token
        // link (only when READY), recovery token, invite code (only when READY), and finally
        // storing the uri with any group code.
        if (intent != null && intent.action == "android.intent.action.VIEW") {
            val data = intent.data
            if (data != null) {
                val context = applicationContext
                val link = data.toString()
                if (BipeLinks.claimFromUrl(link) != null) {
                    // A claim link is only saved, with the time it was saved, in private
                    // preferences; no other handling follows.
                    context.getSharedPreferences("bipe.shopClaim", 0).edit().putString("link", link)
                            .putLong("savedAt", System.currentTimeMillis()).apply()
                    return
                }
                if (DeepLinks.emitDeepLink(data)) return
                if (viewModel.status.value == Account.READY && DeepLinks.emitTokenLink(data)) return
                val manager = viewModel
                val inviteCode = InviteLinkParser.extractCode(data, "convite")
                if (recoveryTokenFromUri(data) != null) {
                    manager.recoveryLink.value = data
                    manager.startRecovery()
                    return
                }
                // An invite code found while the status is not READY falls through and is kept as
                // manager.uri like any other link.
                if (inviteCode != null && manager.status.value == Account.READY) {
                    manager.mutableInviteCode.value = inviteCode
                    return
                }
                manager.uri = data
                val target = InviteLinkParser.extractGroupCode(data)
                if (target != null) {
                    manager.savePendingCode(target)
                }
            }
        }
    }

    fun handleShareIntent(intent: Intent?) {
        if (intent != null) {
            val request: SessionHolder?
            if (intent.action != "android.intent.action.SEND" && intent.action != "android.intent.action.SEND_MULTIPLE") {
                request = null
            } else {
                val arrayList = ArrayList<Uri>()
                val SEND_MULTIPLE = "android.intent.action.SEND_MULTIPLE"
                if (intent.action == SEND_MULTIPLE) {
                    // API 34 and above use the typed getter; older levels use the untyped one, and
                    // for a single stream the safe cast drops a value that is not a Uri.
                    val streams = if ((Build.VERSION.SDK_INT) >= 34) {
                        intent.getParcelableArrayListExtra("android.intent.extra.STREAM", Uri::class.java)
                    } else {
                        intent.getParcelableArrayListExtra<Uri>("android.intent.extra.STREAM")
                    }
                    if (streams != null) {
                        arrayList.addAll(streams)
                    }
                } else {
                    val key = "android.intent.extra.STREAM"
                    val parcelable = if ((Build.VERSION.SDK_INT) >= 34) {
                        intent.getParcelableExtra(key, Uri::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>(key) as? Uri
                    }
                    if (parcelable != null) {
                        arrayList.add(parcelable)
                    }
                }
                val clipData = intent.clipData
                // ClipData is read only when the stream extra gave no URIs, so the two sources are
                // never merged.
                if (arrayList.isEmpty() && clipData != null) {
                    val itemCount = clipData.getItemCount()
                    for (i in 0 until itemCount) {
                        val uri = clipData.getItemAt(i).getUri()
                        if (uri != null) {
                            arrayList.add(uri)
                        }
                    }
                }
                val uris = arrayList.toList()
                val charSequenceExtra = intent.getCharSequenceExtra("android.intent.extra.TEXT")
                // Missing text becomes an empty string, never null.
                val text = charSequenceExtra?.toString()?.trim() ?: ""
                val stringExtra = intent.getStringExtra("android.intent.extra.shortcut.ID")
                // The action is cleared so this intent is not shared a second time.
                intent.setAction(null)
                val split = if (stringExtra != null && stringExtra.startsWith("share|", false)) {
                    val replace = stringExtra.removePrefix("share|")
                    // With limit 2, "share|abc|room|x" splits into "abc" and "room|x". "share|abc"
                    // gives a single part and so no target.
                    replace.split('|', limit = 2)
                } else {
                    null
                }
                val shareTarget = if (split != null && split.size == 2 && split[0].length != 0 && split[1].length != 0) {
                    ShareTarget(split[0], split[1])
                } else {
                    null
                }
                request = SessionHolder(11, uris, shareTarget, text)
            }
            if (request != null) {
                val app = application as BipeApplication
                app.appScope.launch { app.handleShare(this@MainActivity, request) }
            }
        }
    }

    fun handleShortcutIntent(intent: Intent?) {
        // The first AppShortcut entry whose action equals the intent's action is opened. When none
        // matches, the method returns.
        val shortcut = AppShortcut.entries.firstOrNull { it.action == intent?.action } ?: return
        val app = application as BipeApplication
        app.appScope.launch { app.openShortcut(this@MainActivity, shortcut) }
    }

    companion object {
        const val NONE = 0
    }

    fun handleOpenChatIntent(intent: Intent?) {
        if (intent != null) {
            if (intent.action == "chat.bipe.app.OPEN_CHAT") {
                val app = application as BipeApplication
                val loginState = app.loginState
                val stringExtra = intent.getStringExtra("notification_kind")
                val kinds = NotificationHelper2.ACCOUNT_NOTIFICATION_KINDS
                // Account notification kinds are handled apart from chat notifications and always
                // end by removing the four extras.
                if (stringExtra in kinds) {
                    val callManager = app.callManager
                    var userIdForRoute: String? = intent.getStringExtra("account_user_id")
                    val route = intent.getStringExtra("account_route")
                    // The user id is kept only when route and user id are both present and the
                    // session cache maps that route to the same user. Otherwise no state is
                    // written, but the extras are still removed.
                    if (stringExtra !in kinds || route == null || userIdForRoute == null || callManager.sessionCache.userIdFor(route) != userIdForRoute) {
                        userIdForRoute = null
                    }
                    if (userIdForRoute != null) {
                        // Only groupLinkJoined tries to open a room. Without a parseable room id,
                        // the user id goes to syncState instead.
                        val parseNotificationTarget = if (stringExtra == "groupLinkJoined") parseNotificationTarget(userIdForRoute, intent.getStringExtra("room_id")) else null
                        if (parseNotificationTarget != null) {
                            loginState.value = NotificationOpen(parseNotificationTarget, RoomListKind.CHAT)
                        } else {
                            app.syncState.value = userIdForRoute
                        }
                        if (stringExtra == "recovery") {
                            app.roomListState.value = userIdForRoute
                        }
                        if (stringExtra == "inviteJoined") {
                            app.callState.value = userIdForRoute
                        }
                    }
                    intent.removeExtra("room_id")
                    intent.removeExtra("notification_kind")
                    intent.removeExtra("account_route")
                    intent.removeExtra("account_user_id")
                    return
                }
                val parseNotificationTarget2 = app.callManager.targetFromIntent(intent)
                if (parseNotificationTarget2 != null) {
                    // A missing or unknown kind opens the INBOX list.
                    val listKind = when (intent.getStringExtra("notification_kind")) {
                        "chatRequest" -> RoomListKind.REQUESTS
                        "groupInvite" -> RoomListKind.GROUPS
                        "message" -> RoomListKind.CHAT
                        else -> RoomListKind.INBOX
                    }
                    loginState.value = NotificationOpen(parseNotificationTarget2, listKind)
                    // Extras are removed only when a target was found, so an intent with no target
                    // keeps them.
                    intent.removeExtra("notification_kind")
                    intent.removeExtra("account_route")
                    intent.removeExtra("account_user_id")
                    intent.removeExtra("room_id")
                }
            }
        }
    }

    fun handlePixPreviewIntent(intent: Intent?) {
        var pixPreview: PixPreview? = null
        if (intent != null) {
            if (intent.action == "chat.bipe.app.action.PIX_PREVIEW") {
                // A preview needs the id extra; the text and image are optional, and the created
                // time is 0 when absent.
                val stringExtra = intent.getStringExtra("chat.bipe.app.extra.PIX_PREVIEW_ID")
                if (stringExtra != null) {
                    val stringExtra2 = intent.getStringExtra("chat.bipe.app.extra.PIX_PREVIEW_TEXT")
                    val stringExtra3 = intent.getStringExtra("chat.bipe.app.extra.PIX_PREVIEW_IMAGE")
                    // Only the file name is kept from the passed image path.
                    val file = if (stringExtra3 == null) null else File(File(stringExtra3).getName())
                    val longExtra = intent.getLongExtra("chat.bipe.app.extra.PIX_PREVIEW_CREATED", 0L)
                    pixPreview = PixPreview(stringExtra, stringExtra2, file, longExtra)
                    // The action is cleared only after a preview is built, so an intent without an
                    // id keeps its action.
                    intent.setAction(null)
                }
            }
        }
        if (pixPreview != null) {
            (application as BipeApplication).paletteState.value = pixPreview
        }
    }

}
