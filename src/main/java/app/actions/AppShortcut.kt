package app.actions

import chat.bipe.app.R

/**
 * The launcher's dynamic shortcuts, which open MainActivity with [action]. They are published in
 * this order (ActionEmitter kind 2); switching accounts only while there is more than one.
 */
enum class AppShortcut(val id: String, val labelRes: Int, val iconRes: Int, val action: String) {
    SWITCH_ACCOUNT("switch_account", R.string.bipe_shortcut_switch_account, R.drawable.phosphor_users_three, "chat.bipe.app.SWITCH_ACCOUNT"),
}
