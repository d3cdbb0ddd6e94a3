package weblink

import app.settings2.LinkSettings
import dto.PendingMessage
import dto.PendingMessageStore
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The web link as BackgroundActionJob kinds 21 and 22 read it: the account's [repository] (its
 * account-server client), and the messages held in [store], shown again by [reload].
 */
class LinkViewModel(val repository: LinkSettings, private val store: PendingMessageStore) {
    val pending = MutableStateFlow<List<PendingMessage>>(store.messages.toList())

    fun reload() {
        pending.value = store.messages.toList()
    }
}
