package app.matrix

import app.dispatch2.SessionStore
import org.gallarel.rustcomponents.sdk.ClientException
import org.gallarel.rustcomponents.sdk.ClientSessionDelegate
import org.gallarel.rustcomponents.sdk.Session

/** Lets the SDK read and save a client's session (refreshed tokens) in the encrypted session store. */
class SessionDelegate(private val sessionStore: SessionStore) : ClientSessionDelegate {
    override fun retrieveSessionFromKeychain(userId: String): Session =
        SessionStore.readSession(sessionStore.sessionFile(userId))
            ?: throw ClientException.Generic("no saved session", null)

    override fun saveSessionInKeychain(session: Session) {
        sessionStore.saveSession(session)
    }
}
