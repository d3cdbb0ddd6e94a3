package app.chat.ui

/** Looks the given id up through the shared client and hands back its result. */
internal val fetchKeptMedia: suspend (String) -> Any? = { id ->
    apiClient.getKeptMedia(id)
}
