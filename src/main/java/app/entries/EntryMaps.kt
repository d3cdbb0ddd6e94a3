package app.entries

/** Entries typed into a form by key, with the extra text kept beside some of them (SessionUpdate's AddEntry/AddExtra). */
data class EntryMaps(
    val values: Map<String, String> = emptyMap(),
    val extras: Map<String, String> = emptyMap(),
)
