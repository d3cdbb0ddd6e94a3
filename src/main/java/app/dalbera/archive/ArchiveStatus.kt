package app.dalbera.archive

import androidx.annotation.DrawableRes
import chat.bipe.app.R

/** The seal icons beside a name: verified, verified by a state scheme (filled), and suspended. */
enum class ArchiveStatus(@param:DrawableRes val iconRes: Int) {
    SEAL_CHECK(R.drawable.phosphor_seal_check),
    SEAL_CHECK_FILL(R.drawable.phosphor_seal_check_fill),
    SEAL_WARNING(R.drawable.phosphor_seal_warning),
}
