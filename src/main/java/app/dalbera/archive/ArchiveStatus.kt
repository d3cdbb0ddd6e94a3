package app.dalbera.archive

import androidx.annotation.DrawableRes
import chat.bipe.app.R

/**
 * Icons with their drawables: the seal icons beside a name (verified, verified by a state scheme
 * (filled), and suspended), and the "+" menu's rows.
 */
enum class ArchiveStatus(@param:DrawableRes val iconRes: Int) {
    SEAL_CHECK(R.drawable.phosphor_seal_check),
    SEAL_CHECK_FILL(R.drawable.phosphor_seal_check_fill),
    SEAL_WARNING(R.drawable.phosphor_seal_warning),
    IMAGE(R.drawable.phosphor_image),
    CAMERA(R.drawable.phosphor_camera),
    FILE(R.drawable.phosphor_file),
    MAP_PIN(R.drawable.phosphor_map_pin),
    STICKER(R.drawable.phosphor_sticker),
    CHART_BAR(R.drawable.phosphor_chart_bar),
    CLOSE(R.drawable.phosphor_x),
}
