package calvodex

import app.dalbera.model.CalvoDex

/** A parsed Pix check together with the input it came from and that input's index. */
data class PixCheckedItem(
    val sourceIndex: Int,
    val input: String,
    val check: CalvoDex,
)
