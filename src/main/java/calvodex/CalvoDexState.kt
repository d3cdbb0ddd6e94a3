package calvodex

/** Where a Pix check stands: reading the shared images' QR codes, checking the texts, done, or cancelled. */
enum class CalvoDexPhase { READING, CHECKING, DONE, CANCELLED }

/** What the Pix check screen shows: its phase (none before a share arrives), an error, and the checked items. */
data class CalvoDexState @JvmOverloads constructor(
    val phase: CalvoDexPhase? = null,
    val error: String? = null,
    val results: List<PixCheckedItem> = emptyList(),
)
