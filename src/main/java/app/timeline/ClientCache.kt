package app.timeline

import android.content.Context
import app.api.model.AccountApi
import app.matrix.AccountSession
import app.dalbera.model.HandleChangeStore

/**
 * Keeps one store per session user id for the lifetime of the process.
 */
object ClientCache {
    private val clients = mutableMapOf<String, HandleChangeStore>()

    /**
     * Synchronized so two concurrent callers for the same user never create two stores.
     */
    @Synchronized
    fun getOrCreateClient(context: Context, session: AccountSession): HandleChangeStore {
        // Keyed on userId only: a later session for the same user reuses the first store and its
        // token manager.
        return clients[session.userId]
            ?: HandleChangeStore(
                store = AccountApi("https://api.service.example"),
                userId = session.userId,
                file = context.applicationContext.cacheDir,
                openId = session.authTokenManager,
            ).also { clients[session.userId] = it }
    }
}
