package app.chat3

import android.content.Context
import android.content.Intent
import android.net.Uri
import banners.BannerPhase
import chat.bipe.core.RemoteBanner
import chat.bipe.core.remoteBannerState
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.JsonObject
import t9.bannerResponse
import t9.BipeRemoteBanner

/**
 * The holder of the chat list's remote banner, handed to the home's tabs: the banner the server
 * gives and its phase by the core's rule (hidden once expired or closed; an update when the app is
 * older than it asks).
 */
class PinnedBannerData(val context: Context) {
    private val mutableState = MutableStateFlow(BannerState(null, BannerPhase.HIDDEN))
    val state: StateFlow<BannerState> = mutableState.asStateFlow()

    /** When the banner was last fetched (BackgroundTask's kind 23 fetches it at most once a minute). */
    var lastRefresh = 0L
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Fetches the banner of the moment from the account server and shows it; a failed fetch keeps the banner shown. */
    suspend fun refresh() {
        val api = (context.applicationContext as chat.bipe.app.BipeApplication).matrixClient.homeserver
        val response = runCatching { api.executeRequest("GET", listOf("v1", "banner"), deserializer = JsonObject.serializer()) }.getOrNull() ?: return
        show(bannerResponse(response).banner)
    }

    /** Shows [banner], in the phase the core's rule gives it for this app's version now. */
    fun show(banner: BipeRemoteBanner?) {
        val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: "0"
        val phase = runCatching {
            remoteBannerState(banner?.let { RemoteBanner(it.expiresAt, it.minAppVersion) }, version, Instant.now().toString())
        }.getOrDefault(BannerPhase.HIDDEN)
        mutableState.value = BannerState(banner, phase)
    }

    fun hide() {
        mutableState.value = mutableState.value.copy(state = BannerPhase.HIDDEN)
    }

    /** Opens the banner's link: for an update, the Android update link where the banner gives one. */
    fun start(context: Context) {
        val banner = state.value.banner ?: return
        val link = banner.updateLinks?.android?.takeIf { state.value.state == BannerPhase.UPDATE } ?: banner.link
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}
