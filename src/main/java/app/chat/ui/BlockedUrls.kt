package app.chat.ui

import kotlinx.coroutines.flow.MutableStateFlow

/** Media urls that the server reported as not found, so they are not fetched again. */
object BlockedUrls {
    val urls = MutableStateFlow<Set<String>>(emptySet())
}
