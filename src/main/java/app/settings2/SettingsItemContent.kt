/*
 * Returns the per-index content of a lazy settings list, rendering one row for items[index]. The
 * row is chosen by the entry's ordinal. A fixed set of ordinals become switch rows: their checked
 * value comes from the caller's MutableState or the account state, and their change handler is
 * built once and remembered. Other SWITCH entries render as an unchecked, disabled switch. Every
 * remaining entry becomes a SettingsRow with a derived value text, colors, chevron and click
 * handler. State values are read during composition, so writing any passed state recomposes the
 * rows that read it.
 */
package app.settings2

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.account.ProfileVisibility
import app.account2.ConfirmSoon
import app.account2.Expired
import app.account2.NoExpiry
import app.appearance.AppearanceManager
import app.dalbera.ui.Constants
import app.dalbera.ui.SettingKind
import app.dalbera.ui.SettingsValue
import app.lists.IdSetStore
import app.options.MediaOption
import app.options.OptionToggle
import app.optionstore.load
import app.ui.LocalAppColors
import app.verification.EncryptionStatusModel
import chat.bipe.app.R
import chat.bipe.core.displayPhone
import kotlinx.coroutines.CoroutineScope

/**
 * index must be a valid position in items, since items[index] throws otherwise.
 */
fun settingsItemContent(
 items: List<SettingsValue>,
 context: Context,
 preferences: SharedPreferences,
 onClick: (SettingsValue) -> Unit,
 scope: CoroutineScope,
 keyguardTitle: String,
 settings: Settings,
 accountName: String,
 biometricTitle: String,
 biometricSubtitle: String,
 biometricEnabled: MutableState<Boolean>,
 account: SettingsModel,
 anchorView: View,
 linkHandler: EncryptionStatusModel,
 enabledState: MutableState<Boolean>,
 readReceiptsEnabled: MutableState<Boolean>,
 sharingEnabled: MutableState<Boolean>,
 notifyEnabled: MutableState<Boolean>,
 stateFlow: MutableState<AccountSettingsState>,
 emailState: MutableState<AccountSettingsState>,
 privacyState: MutableState<AccountSettingsState>,
 navigator: ScreenStateHolder,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
 val item = items[index]
 val kind = item.kind
 val label = stringResource(item.labelRes)
 val subtitle = item.subtitleRes?.let { stringResource(it) }
 // Rows are matched by the position of the entry in SettingsValue
 when (item.ordinal) {
  // These ordinals follow SettingsValue's declaration order, so reordering that enum changes which
  // rows get which handler.
  1 -> {
   val checked = enabledState.value
   // Keyed only on context, so the handler keeps the enabledState it was first built with.
   val onCheckedChange = remember(context) { OptionToggle(13, context, enabledState) }
   SettingsSwitchRow(label, subtitle, checked, onCheckedChange = onCheckedChange)
  }
  4 -> {
   val notLinked = stateFlow.value.phone == NoExpiry
   val rowSubtitle = if (notLinked) stringResource(R.string.bipe_phone_not_linked) else subtitle
   val checked = stateFlow.value.phoneDiscoverable ?: false
   // The switch is enabled only when discoverability and phone are both loaded and a phone is
   // linked. While phoneDiscoverable is null, the row shows unchecked and disabled.
   val enabled = stateFlow.value.phoneDiscoverable != null && stateFlow.value.phone != null && !notLinked
   val onCheckedChange = remember(scope, account, anchorView) { AccountSwitchChange(scope, account, anchorView, 0) }
   SettingsSwitchRow(label, rowSubtitle, checked, enabled, onCheckedChange)
  }
  26 -> {
   val checked = stateFlow.value.directoryVisible ?: false
   val enabled = stateFlow.value.directoryVisible != null
   val onCheckedChange = remember(scope, account, anchorView) { AccountSwitchChange(scope, account, anchorView, 1) }
   SettingsSwitchRow(label, subtitle, checked, enabled, onCheckedChange)
  }
  35 -> {
   // Built once, with no keys, and kept across recompositions of this row.
   val store = remember { IdSetStore.from(context) }
   // collectAsState subscribes to the id set, so the row rechecks itself when the current user's
   // id is added or removed.
   val checked = store.ids.collectAsState().value.contains(account.session.userId)
   val onCheckedChange = remember(store, account, context, anchorView) {
    SelectionSwitchChange(store, account, context, anchorView)
   }
   SettingsSwitchRow(label, subtitle, checked, onCheckedChange = onCheckedChange)
  }
  6 -> {
   val checked = readReceiptsEnabled.value
   val onCheckedChange = remember(preferences) { OptionToggle(14, preferences, readReceiptsEnabled) }
   SettingsSwitchRow(label, subtitle, checked, onCheckedChange = onCheckedChange)
  }
  7 -> {
   val checked = sharingEnabled.value
   val onCheckedChange = remember(preferences, context) {
    PreferenceSwitchChange(preferences, context, sharingEnabled, 0)
   }
   SettingsSwitchRow(label, subtitle, checked, onCheckedChange = onCheckedChange)
  }
  18 -> {
   val checked = notifyEnabled.value
   val onCheckedChange = remember(onClick, context, scope, keyguardTitle, settings) {
    KeyguardSwitchChange(onClick, context, scope, keyguardTitle, settings)
   }
   SettingsSwitchRow(label, subtitle, checked, onCheckedChange = onCheckedChange)
  }
  19 -> {
   // Formats the account name into the title instead of using the entry's label.
   val title = stringResource(R.string.bipe_account_biometric_unlock, accountName)
   val checked = biometricEnabled.value
   val onCheckedChange = remember(scope, context, biometricTitle, biometricSubtitle, settings, biometricEnabled) {
    BiometricSwitchChange(scope, context, biometricTitle, biometricSubtitle, settings, biometricEnabled)
   }
   SettingsSwitchRow(title, subtitle, checked, onCheckedChange = onCheckedChange)
  }
  else -> if (kind == SettingKind.SWITCH) {
   // SWITCH entries without their own case show a disabled, unchecked switch that uses one shared
   // handler.
   val onCheckedChange = remember { DefaultSwitchChange }
   SettingsSwitchRow(label, subtitle, false, false, onCheckedChange)
  } else {
   val state = stateFlow.value
   // Each value text is null when the state field it needs is null, and unlisted ordinals also
   // give null.
   val value = when (item.ordinal) {
    0 -> state.profileVisibility?.let {
     context.getString(
      when (it) {
       ProfileVisibility.EVERYONE -> R.string.bipe_settings_privacy_summary_everyone
       ProfileVisibility.VERIFIED -> R.string.bipe_settings_privacy_summary_verified
       ProfileVisibility.CONTACTS -> R.string.bipe_settings_privacy_summary_contacts
      },
     )
    }
    3 -> state.phone?.let { phone ->
     val number = state.phoneNumber
     // If phone is NoExpiry or no number is stored, only the phone state's label is shown.
     // Otherwise the formatted number and that label go into one string.
     if (phone == NoExpiry || number.isNullOrEmpty()) {
      phone.label(context)
     } else {
      context.getString(R.string.bipe_privacy_number_value, displayPhone(number), phone.label(context))
     }
    }
    15 -> context.getString(
     if (state.hasRecoveryKey) R.string.bipe_account_recovery_key_saved
     else R.string.bipe_account_recovery_key_missing,
    )
    20 -> {
     // An empty region list falls back to br. If there is no bipe_region_ string resource for the
     // code, getIdentifier returns 0 and the raw code is shown instead.
     val code = Constants.regionCodes.firstOrNull() ?: "br"
     val identifier = context.resources.getIdentifier("bipe_region_$code", "string", context.packageName)
     if (identifier != 0) context.getString(identifier) else code
    }
    37 -> {
     val stored = context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE)
      .getString("live_location_distance", null)
     // A missing, non-numeric or unlisted stored distance falls back to 50, so the row reads 50 m.
     // A stored value is used only if LIVE_LOCATION_DISTANCES contains it.
     val distance = stored?.toIntOrNull()?.takeIf { it in Constants.LIVE_LOCATION_DISTANCES } ?: 50
     context.getString(R.string.bipe_chats_live_location_distance, "$distance m")
    }
    12 -> state.sessionStatus()?.label(context)
    // A null email gives no value. An email with a null address shows the none string.
    13 -> state.email?.let { it.address ?: context.getString(R.string.bipe_account_email_none) }
    28 -> context.getString(AppearanceManager.theme.value.labelRes)
    29 -> context.getString(themeVariantLabel(AppearanceManager.themeVariant()))
    31 -> context.getString(DisplayOption.load(context).labelRes)
    32 -> {
     val stored = context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE)
      .getString("show_media", null)
     // A missing or unknown stored key falls back to ALWAYS.
     context.getString((ShowMediaOption.entries.firstOrNull { it.key == stored } ?: ShowMediaOption.ALWAYS).labelRes)
    }
    33 -> context.getString(MediaOption.load(context).labelRes)
    else -> null
   }
   // Only the phone row in a ConfirmSoon or Expired state gets the warning color, and the same
   // condition sets emphasis below.
   val valueColor = if (item == SettingsValue.PHONE_NUMBER &&
    stateFlow.value.phone.let { it is ConfirmSoon || it is Expired }
   ) {
    LocalAppColors.current.warning
   } else {
    null
   }
   val valueEmphasized = item == SettingsValue.PHONE_NUMBER &&
    stateFlow.value.phone.let { it is ConfirmSoon || it is Expired }
   val titleColor = if (kind == SettingKind.DESTRUCTIVE) LocalAppColors.current.error else null
   val showChevron = kind == SettingKind.LINK || kind == SettingKind.CHOICE
   // INFO rows get no click handler. Every other row remembers one for its item.
   val onRowClick: (() -> Unit)? = if (kind == SettingKind.INFO) {
    null
   } else {
    // emailState, privacyState and navigator are not keys, so the remembered click keeps the ones
    // from its first composition.
    remember(context, onClick, linkHandler, scope, account, item) {
     SettingsItemClick(item, context, onClick, linkHandler, scope, emailState, privacyState, account, navigator)
    }
   }
   SettingsRow(
    label,
    value = value,
    subtitle = subtitle,
    titleColor = titleColor,
    valueColor = valueColor,
    valueEmphasized = valueEmphasized,
    showChevron = showChevron,
    onClick = onRowClick,
   )
  }
 }
}
