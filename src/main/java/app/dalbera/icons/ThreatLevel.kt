package app.dalbera.icons

import androidx.annotation.DrawableRes
import chat.bipe.app.R

/** A device's standing as the account's device list gives it ([key]: "ok" or "warning"), with its icon. */
enum class ThreatLevel(val key: String, @param:DrawableRes val iconRes: Int) {
    OK("ok", R.drawable.phosphor_seal_check),
    WARNING("warning", R.drawable.phosphor_warning_circle),
}
