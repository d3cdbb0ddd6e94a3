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
        // sessionStore.
        return clients[session.userId]
            ?: HandleChangeStore(
                api = AccountApi("https://api.service.example"),
                userId = session.userId,
                cacheDirectory = context.applicationContext.cacheDir,
                sessionStore = session.sessionStore,
            ).also { clients[session.userId] = it }
    }
}
