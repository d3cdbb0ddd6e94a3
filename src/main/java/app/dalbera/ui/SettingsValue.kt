/*
 * Declares every settings row as an enum constant holding its list key, row kind, label string and
 * optional subtitle, URLs and platform. No constant sets subtitleRes or platform, so no row has a
 * subtitle and every row shows on all platforms. Screens find rows by ordinal, so a constant's
 * position matters as much as its fields: PRIVACY_MESSAGING is ordinal 0, and inserting, removing
 * or reordering a constant renumbers every constant after it.
 */
package app.dalbera.ui

import androidx.annotation.StringRes
import chat.bipe.app.R

/**
 * The rows of the settings groups (SettingsItem and SettingsRow were its other names). The screens
 * handle a row by its ordinal (ActionDispatcher, settingsItemContent), so the order is the one their
 * handlers fix: mostly group by group, with the PIN change row last. [key] is the row's key in the list and, for a choice, the name it is stored under in
 * "bipe_settings". A URL row opens [urlPt] for Portuguese and [urlDefault] otherwise. A [platform]
 * of null shows the row everywhere.
 */
enum class SettingsValue(
    val key: String,
    val kind: SettingKind,
    @param:StringRes val labelRes: Int,
    @param:StringRes val subtitleRes: Int? = null,
    val urlPt: String? = null,
    val urlDefault: String? = null,
    val platform: String? = null,
) {
    /**
     * This is one of eleven CHOICE rows, whose keys double as stored names, so changing a choice's
     * key leaves its earlier value unread; all 48 keys are distinct, as list keys must be.
     */
    PRIVACY_MESSAGING("messaging", SettingKind.CHOICE, R.string.bipe_settings_row_messaging),
    PRIVACY_REQUEST_PHOTOS("hide_request_photos", SettingKind.SWITCH, R.string.bipe_settings_row_request_photos),
    PRIVACY_BLOCKED("blocked", SettingKind.LINK, R.string.bipe_settings_row_blocked),
    /**
     * PHONE_NUMBER sits among the privacy rows at ordinal 3, not with the account rows; moving it
     * would renumber every row between its old and new positions.
     */
    PHONE_NUMBER("phone_number", SettingKind.LINK, R.string.bipe_settings_row_phone_number),
    PRIVACY_FIND_BY_PHONE("find_by_phone", SettingKind.SWITCH, R.string.bipe_settings_row_find_by_phone),
    PRIVACY_CONTACT_SYNC("contact_sync", SettingKind.LINK, R.string.bipe_settings_row_contact_sync),
    PRIVACY_PRESENCE("share_presence", SettingKind.SWITCH, R.string.bipe_settings_row_presence),
    PRIVACY_READ_RECEIPTS("read_receipts", SettingKind.SWITCH, R.string.bipe_settings_row_read_receipts),
    PRIVACY_EXPORT("export", SettingKind.LINK, R.string.bipe_settings_row_export),
    PRIVACY_CALLS("calls", SettingKind.CHOICE, R.string.bipe_settings_row_calls),
    PRIVACY_GROUP_INVITES("group_invites", SettingKind.CHOICE, R.string.bipe_settings_row_group_invites),
    /**
     * DEVICES_ASSISTANTS has ordinal 11, ahead of the account rows, while the other device rows
     * start at ordinal 24; its place follows the handlers' numbering, not its group.
     */
    DEVICES_ASSISTANTS("assistants", SettingKind.LINK, R.string.bipe_settings_row_assistants),
    /**
     * ACCOUNT_STATUS is the only INFO row, so it shows a value and opens nothing.
     */
    ACCOUNT_STATUS("status", SettingKind.INFO, R.string.bipe_settings_row_status),
    ACCOUNT_FALLBACK_EMAIL("fallback_email", SettingKind.LINK, R.string.bipe_settings_row_fallback_email),
    ACCOUNT_FALLBACK_PHONE("fallback_phone", SettingKind.LINK, R.string.bipe_settings_row_fallback_phone),
    ACCOUNT_LINKED_ACCOUNTS("linked_accounts", SettingKind.LINK, R.string.bipe_linked_accounts_title),
    ACCOUNT_RECOVERY_KEY("recovery_key", SettingKind.LINK, R.string.bipe_settings_row_recovery_key),
    ACCOUNT_GUARDIANS("guardians", SettingKind.LINK, R.string.bipe_settings_row_guardians),
    ACCOUNT_THEFT_PROTECTION("theft_protection", SettingKind.LINK, R.string.bipe_settings_row_theft_protection),
    /**
     * The PIN toggle (ACCOUNT_PIN, ordinal 19) and the PIN change link (ACCOUNT_PIN_CHANGE,
     * ordinal 47) are separate rows with separate keys.
     */
    ACCOUNT_PIN("pin", SettingKind.SWITCH, R.string.bipe_settings_row_pin),
    ACCOUNT_BIOMETRIC_UNLOCK("biometric_unlock", SettingKind.SWITCH, R.string.bipe_settings_row_biometric_unlock),
    ACCOUNT_REGION("region", SettingKind.CHOICE, R.string.bipe_settings_row_region),
    ACCOUNT_SIGN_OUT("sign_out", SettingKind.DESTRUCTIVE, R.string.bipe_settings_row_sign_out),
    ACCOUNT_DELETE("delete", SettingKind.DESTRUCTIVE, R.string.bipe_settings_row_delete),
    DEVICES_THIS_DEVICE("this_device", SettingKind.LINK, R.string.bipe_settings_row_this_device),
    DEVICES_OTHER_DEVICES("other_devices", SettingKind.LINK, R.string.bipe_settings_row_other_devices),
    DEVICES_VERIFY("verify", SettingKind.LINK, R.string.bipe_settings_row_verify),
    /**
     * PRIVACY_FIND_BY_USERNAME (ordinal 27) and the assistant permissions row (ordinal 28) follow
     * the device rows instead of sitting with their own groups.
     */
    PRIVACY_FIND_BY_USERNAME("find_by_username", SettingKind.SWITCH, R.string.bipe_settings_row_find_by_username),
    DEVICES_ASSISTANT_PERMISSIONS("assistant_permissions", SettingKind.LINK, R.string.bipe_settings_row_assistant_permissions),
    /**
     * The key is "style", not a name derived from the constant, so renaming the constant keeps the
     * stored value while editing the key does not.
     */
    CHATS_APPEARANCE("style", SettingKind.CHOICE, R.string.bipe_settings_row_appearance),
    CHATS_BUBBLE_STYLE("bubble_style", SettingKind.CHOICE, R.string.bipe_settings_row_bubble_style),
    CHATS_WALLPAPER("wallpaper", SettingKind.LINK, R.string.bipe_settings_row_wallpaper),
    CHATS_TEXT_SIZE("text_size", SettingKind.CHOICE, R.string.bipe_settings_row_text_size),
    CHATS_SHOW_MEDIA("show_media", SettingKind.CHOICE, R.string.bipe_settings_row_show_media),
    CHATS_MEDIA_QUALITY("media_quality", SettingKind.CHOICE, R.string.bipe_settings_row_media_quality),
    CHATS_AUTO_DOWNLOAD("auto_download", SettingKind.CHOICE, R.string.bipe_settings_row_auto_download),
    CHATS_LINK_PREVIEWS("link_previews", SettingKind.SWITCH, R.string.bipe_settings_row_link_previews),
    CHATS_STICKER_SUGGESTIONS("sticker_suggestions", SettingKind.SWITCH, R.string.bipe_settings_row_sticker_suggestions),
    CHATS_LIVE_LOCATION("live_location_distance", SettingKind.CHOICE, R.string.bipe_settings_row_live_location),
    CHATS_ARCHIVE("archive", SettingKind.LINK, R.string.bipe_settings_row_archive),
    /**
     * HELP_CENTER, HELP_TERMS and HELP_PRIVACY are the only URL rows and the only ones that set
     * urlPt and urlDefault; each sets both.
     */
    HELP_CENTER(
        "help_center", SettingKind.URL, R.string.bipe_settings_row_help_center,
        urlPt = "https://site.example/ajuda/", urlDefault = "https://site.example/en/help/",
    ),
    HELP_CONTACT_SUPPORT("contact_support", SettingKind.LINK, R.string.bipe_settings_row_contact_support),
    HELP_REPORT_PROBLEM("report_problem", SettingKind.LINK, R.string.bipe_settings_row_report_problem),
    HELP_TERMS(
        "terms", SettingKind.URL, R.string.bipe_settings_row_terms,
        urlPt = "https://site.example/termos/", urlDefault = "https://site.example/en/terms/",
    ),
    HELP_PRIVACY(
        "privacy", SettingKind.URL, R.string.bipe_settings_row_privacy,
        urlPt = "https://site.example/privacidade/", urlDefault = "https://site.example/en/privacy/",
    ),
    HELP_LICENSES("licenses", SettingKind.LINK, R.string.bipe_settings_row_licenses),
    HELP_VERSIONS("versions", SettingKind.LINK, R.string.bipe_settings_row_versions),
    /**
     * The last constant, ordinal 47; a row appended after it leaves every existing ordinal
     * unchanged.
     */
    ACCOUNT_PIN_CHANGE("pin_change", SettingKind.LINK, R.string.bipe_settings_row_pin_change),
}
