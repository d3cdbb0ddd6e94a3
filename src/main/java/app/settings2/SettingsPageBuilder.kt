/*
 * Fills one settings page by adding keyed items to a LazyListScope in a fixed order: a
 * company-owner row, the account-deletion and phone-move banners, a ways-back warning, a
 * linked-devices block, and then a header, rows and footer for each section. Which of the leading
 * items appear depends on kind, on the values in accountState, on the devices inputs and on the
 * saved account preferences. Those values are read once, when invoke runs, and decide which items
 * exist. Most constructor values are only passed on to the row composables.
 */
package app.settings2

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.account2.PhoneMove
import app.accounts.accountDisplayName
import app.settings.PrivacyInfo
import app.dalbera.ui.SettingsGroup
import app.dalbera.ui.BipeSettingsSection
import app.verification.EncryptionStatusModel
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

/**
 * Implements the function type (LazyListScope) -> Unit, so an instance can be used wherever
 * lazy-list content is expected. Every key it adds must be unique within the list, because Compose
 * lazy lists reject duplicate keys.
 */
class SettingsPageBuilder(
    val kind: SettingsGroup,
    val context: Context,
    val session: SettingsModel,
    val devices: RoomSummaryComparator?,
    val devicesState: ErrorPolicy?,
    val sections: List<Pair<BipeSettingsSection, List<app.dalbera.ui.SettingsValue>>>,
    val accountState: MutableState<AccountSettingsState>,
    val scope: CoroutineScope,
    val accountPath: String,
    val referrer: String,
    val supportEmail: String,
    val companyState: MutableState<PrivacyInfo?>,
    val moveUrl: String,
    val phoneMoveState: MutableState<PhoneMove?>,
    val preferences: SharedPreferences,
    val rowAction: (SettingsInteraction) -> Unit,
    val locale: String,
    val featureFlags: AppLockModel,
    val appVersion: String,
    val platform: String,
    val deviceId: String,
    val menuState: MutableState<Any?>,
    val anchorView: View,
    val eventBus: EncryptionStatusModel,
    val pendingState: MutableState<Int?>,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<Any?>,
    val bannerState: MutableState<Any?>,
    val dialogState: MutableState<Any?>,
    val sessionState: MutableState<Any?>,
    val styles: InviteSession,
) : (LazyListScope) -> Unit {
    override fun invoke(page: LazyListScope) {
        // The company name is resolved only on ACCOUNT pages. It looks up the owner id stored
        // under "owner_" plus companyId in the bipe_accounts preferences. For example, with a
        // saved order of ["a","b"] and an owner of "c", the owner is dropped and no row is added.
        val companyName = if (kind == SettingsGroup.ACCOUNT) {
            val accounts = context.getSharedPreferences("bipe_accounts", 0)
            val companyId = session.account.companyId
            var owner = accounts.getString("owner_$companyId", null)
            if (owner != null) {
                // When "order" is missing, order is null, orEmpty gives an empty list, and any
                // owner fails the membership check.
                val order = accounts.getString("order", null)?.let { json ->
                    val array = JSONArray(json)
                    List(array.length()) { array.getString(it) }
                }
                // The owner only counts while it is still in the saved account order.
                if (owner !in order.orEmpty()) owner = null
                owner?.let { id ->
                    accountDisplayName(id, null, accounts.getString("name_$id", null), null, "").ifEmpty { null }
                }
            } else {
                null
            }
        } else {
            null
        }
        if (companyName != null) {
            page.item(key = "company-owner") {
                app.accounts.CompanyOwnerRow(companyName)
            }
        }

        val phone = accountState.value.phone
        // This banner appears only on ACCOUNT pages whose phone state is flagged for deletion. The
        // same phone object is passed on as deletion.
        if (kind == SettingsGroup.ACCOUNT && phone != null && phone.deletion) {
            page.item(key = "deletion-banner") {
                app.accounts.AccountDeletionBanner(
                    context = context,
                    session = session,
                    accountPath = accountPath,
                    referrer = referrer,
                    supportEmail = supportEmail,
                    scope = scope,
                    companyNameState = companyState,
                    deletion = phone,
                )
            }
        }

        val move = accountState.value.phoneMove
        // The pending phone move is shown only on PRIVACY pages, even though it is read from the
        // same accountState.
        if (kind == SettingsGroup.PRIVACY && move != null) {
            page.item(key = "phone-move-banner") {
                app.accounts.PhoneMoveBanner(
                    pending = move,
                    scope = scope,
                    session = session,
                    moveUrl = moveUrl,
                    phoneMoveState = phoneMoveState,
                )
            }
        }

        // The warning is chosen by the number of paths: 0 gives the fallback reminder, 1 gives the
        // paths warning, and 2 or more give none. A null waysBack also gives none.
        val warningText = accountState.value.waysBack()?.let { model ->
            when (model.paths.size) {
                0 -> R.string.bipe_fallback_reminder
                1 -> R.string.bipe_account_paths_warning
                else -> null
            }
        }
        if (kind == SettingsGroup.ACCOUNT && warningText != null) {
            page.item(key = "ways-back-warning") {
                // Only the resource id is picked while building the list. The text is resolved
                // with stringResource inside the item content because that call must run in
                // composition.
                app.accounts.InfoCard(text = stringResource(warningText))
            }
        }

        // The devices block needs both inputs. Its header and footer are always added, and the
        // rows between them depend on loadState.
        if (devices != null && devicesState != null) {
            page.item(key = "linked-devices-header") {
                app.devices.LinkedDevicesSectionHeader()
            }
            when (devicesState.loadState) {
                DevicesLoading -> {
                    page.item(key = "linked-devices-loading") {
                        app.devices.LinkedDevicesLoadingRow()
                    }
                }
                DevicesFailed -> {
                    page.item(key = "linked-devices-failed") {
                        app.devices.LinkedDevicesError(devices)
                    }
                }
                is DevicesLoaded -> {
                    if (devicesState.linkedDevices().isEmpty()) {
                        page.item(key = "linked-devices-empty") {
                            app.devices.LinkedDevicesEmptyRow()
                        }
                    } else {
                        // Linked devices are keyed by platformType, so each one shown needs a
                        // distinct platformType to keep the keys unique.
                        page.items(devicesState.linkedDevices(), key = { it.platformType }) { device ->
                            app.devices.LinkedDeviceRow(device, devicesState, devices)
                        }
                        // The sign-out-others row is counted over deviceRows rather than
                        // linkedDevices. It appears only when at least two rows can sign out, so a
                        // count of 1 hides it and a count of 2 shows it.
                        val signOutCount = devicesState.deviceRows().count { row -> row.canSignOut }
                        if (signOutCount >= 2) {
                            page.item(key = "linked-devices-sign-out-others") {
                                app.devices.LinkedDevicesSignOutAllRow(devices)
                            }
                        }
                    }
                }
            }
            page.item(key = "linked-devices-footer") {
                app.common.SettingsSupportFooter()
            }

            // The programs header and rows are added only when there is at least one program, and
            // they come after the devices footer.
            if (devicesState.programs().isNotEmpty()) {
                page.item(key = "linked-programs-header") {
                    app.devices.PrivacyModalProgramsHeader()
                }
                page.items(devicesState.programs(), key = { it.platformType }) { program ->
                    app.devices.LinkedProgramRow(program, devicesState, devices)
                }
            }
        }

        // Each section adds "header-" and "footer-" items built from its key, with its rows keyed
        // by id. Section keys and row ids must therefore stay unique across the whole page.
        for ((section, items) in sections) {
            page.item(key = "header-" + section.key) {
                app.devices.SettingsHeader(section)
            }
            page.items(items, key = { it.id }) { row ->
                SettingsItemContent(row, context, preferences, rowAction, scope, locale, featureFlags, appVersion, platform, deviceId, menuState, session, anchorView, eventBus, pendingState, loadingState, errorState, bannerState, accountState, dialogState, sessionState, styles)
            }
            page.item(key = "footer-" + section.key) {
                app.devices.SettingsFooter(
                    section = section,
                    group = kind,
                    session = session,
                    resources = context,
                    anchorView = anchorView,
                )
            }
        }
    }
}
