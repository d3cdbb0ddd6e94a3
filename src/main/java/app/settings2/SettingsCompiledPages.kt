/*
 * Builds three settings pages (accessibility, language and region, open-source licences) by
 * driving the Compose Composer directly: each page opens a restart group, uses its dirty bits to
 * run or skip, caches derived values and its row-building lambda in remembered slots, and passes
 * title, test tag, back action and content to SettingsScreen. The content classes are
 * LazyListScope lambdas that are rebuilt only when their inputs change, so SettingsScreen
 * otherwise gets the same instance. The accessibility page re-reads system settings on each
 * lifecycle resume, and the licence page parses a JSON listing with the serializer at the end,
 * then switches between the list and one licence's text through a remembered selection.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings2

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.dalbera.ui.BipeColors
import app.recovery.compose
import app.settings.BipeLicenceList
import app.settings.BipeLicensedComponent
import app.ui.LocalAppColors
import app.ui.isHighContrastEnabled
import chat.bipe.app.R
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

// The settings' accessibility, language and region, and open-source licences pages, as the first
// commit compiled them (moved out of DeviceListItems.kt), with the content each gives its page.

fun AccessibilityScreen(onBack: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(413988714)
    // Bit pattern 4 marks onBack as changed and 2 as unchanged. With changed = 0 and an unchanged
    // onBack, dirty and 3 is 2 and the body may be skipped. A changed onBack gives 4 and 3 = 0, so
    // the body runs.
    val dirty = (if (composer.changedInstance(onBack)) 4 else 2) or changed
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val context = composer.consume(LocalContext)
        val colors = composer.consume(LocalAppColors) as BipeColors
        val empty = androidx.compose.runtime.Composer.Empty
        // Remembered slots are positional. Every composition must read them in this same order, or
        // a slot hands back another value's object.
        var counterValue = composer.rememberedValue()
        if (counterValue === empty) {
            counterValue = mutableIntStateOf(0)
            composer.updateRememberedValue(counterValue)
        }
        val resumeCount = counterValue as MutableIntState
        val lifecycle = (context as? LifecycleOwner)?.lifecycle
        val lifecycleChanged = composer.changedInstance(lifecycle)
        var observer = composer.rememberedValue()
        if (lifecycleChanged || observer === empty) {
            observer = LifecycleResumeObserver(lifecycle, resumeCount, 1)
            composer.updateRememberedValue(observer)
        }
        // The effect is keyed on lifecycle. When the lifecycle changes, the old observer's dispose
        // removes its listener before the new one registers.
        composer.compose { DisposableEffect(lifecycle, observer as DisposableEffectScope.() -> DisposableEffectResult) }
        val fontScale = composer.consume(LocalDensity).fontScale
        // Reading resumeCount here is what makes a resume rerun this body. A change in either the
        // count or the font scale rebuilds the rows.
        val inputsChanged = composer.changed(resumeCount.intValue) or composer.changed(fontScale)
        var rowsValue = composer.rememberedValue()
        // Rebuilt on every resume so changes made in the system settings show up.
        if (inputsChanged || rowsValue === empty) {
            val accessibilityManager = context.getSystemService(AccessibilityManager::class.java)
            // Touch exploration being enabled is what this row reports as the screen reader being
            // on.
            val screenReader = Pair(
                R.string.bipe_accessibility_screen_reader,
                if (accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled)
                    R.string.bipe_accessibility_on else R.string.bipe_accessibility_off
            )
            // A scale above 1.0 reads as larger, below as smaller, and exactly 1.0 as default. For
            // example, 1.15 shows larger.
            val textSize = Pair(
                R.string.bipe_accessibility_text_size,
                if (fontScale > 1.0f) R.string.bipe_accessibility_text_larger
                else if (fontScale < 1.0f) R.string.bipe_accessibility_text_smaller
                else R.string.bipe_accessibility_text_default
            )
            // An animator duration scale of 0 counts as reduced motion. When the setting is
            // absent, the 1.0 default keeps this row off.
            val reduceMotion = Pair(
                R.string.bipe_accessibility_reduce_motion,
                if (Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f) == 0.0f)
                    R.string.bipe_accessibility_on else R.string.bipe_accessibility_off
            )
            val contrastState = if (isHighContrastEnabled(context)) R.string.bipe_accessibility_on
            else R.string.bipe_accessibility_off
            val rows = arrayOf(screenReader, textSize, reduceMotion, Pair(R.string.bipe_accessibility_contrast, contrastState))
            // Storing a new list on each rebuild lets changedInstance below see the change and
            // rebuild the content lambda.
            rowsValue = rows.toList()
            composer.updateRememberedValue(rowsValue)
        }
        val list = rowsValue as List<*>
        val title = composer.compose { stringResource(R.string.bipe_chats_accessibility) }
        val contentChanged = composer.changed(colors) or composer.changedInstance(list) or composer.changedInstance(context)
        var content = composer.rememberedValue()
        if (contentChanged || content === empty) {
            content = AccessibilityRows(colors, list as List<Pair<Int, Int>>)
            composer.updateRememberedValue(content)
        }
        // dirty shl 6 moves onBack's bits 1 to 3 into bits 7 to 9, the slot of SettingsScreen's
        // third parameter. For example, 4 becomes 256, which still means changed.
        SettingsScreen(title, "accessibility-settings", onBack, content as LazyListScope.() -> Unit, composer, (dirty shl 6) and 0x380)
    } else {
        composer.skipToGroupEnd()
    }
    // The scope lets the runtime rerun this function alone when state it read changes. changed or
    // 1 sets the force bit, so that rerun is not skipped.
    composer.endRestartGroup()?.updateScope { c, _ -> AccessibilityScreen(onBack, c, updateChangedFlags(changed or 1)) }
}

fun LanguageRegionScreen(onBack: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(-921772668)
    // Nonzero bits under 6 mean the caller already stated whether onBack changed. The instance
    // check runs only when the caller did not.
    val dirty = if ((changed and 6) == 0) (if (composer.changedInstance(onBack)) 4 else 2) or changed else changed
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val context = composer.consume(LocalContext)
        val view = composer.consume(LocalView)
        // A context that is not an Activity passes null to the rows.
        val activity = context as? Activity
        val language = LanguageSetting.current(context)
        val title = composer.compose { stringResource(R.string.bipe_settings_language_region) }
        // Keying on the ordinal rebuilds the rows when the current language changes, which moves
        // the selection mark.
        val contentChanged = composer.changed(language.ordinal) or composer.changedInstance(view) or composer.changedInstance(activity) or
            composer.changedInstance(context)
        var contentValue = composer.rememberedValue()
        if (contentChanged || contentValue === androidx.compose.runtime.Composer.Empty) {
            val content = LanguageRows(language, activity)
            composer.updateRememberedValue(content)
            contentValue = content
        }
        SettingsScreen(title, "language-region", onBack, contentValue as LazyListScope.() -> Unit, composer, (dirty shl 6) and 0x380)
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> LanguageRegionScreen(onBack, c, updateChangedFlags(changed or 1)) }
}

fun OpenSourceLicencesScreen(onBack: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(847620942)
    val dirty = changed or (if (composer.changedInstance(onBack)) 4 else 2)
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val context = composer.consume(LocalContext)
        val empty = androidx.compose.runtime.Composer.Empty
        var licencesValue = composer.rememberedValue()
        // This is read once for the life of this composition. No key is checked, so the asset is
        // not read again on recomposition.
        if (licencesValue === empty) {
            // A missing or unreadable asset leaves the list empty instead of failing.
            licencesValue = runCatching {
                val companion = BipeLicenceList.Companion
                val text = context.assets.open("open_source_licences.json").use { stream ->
                    stream.readBytes().decodeToString()
                }
                BipeLicenceList.json.decodeFromString(companion.serializer(), text)
            }.getOrNull()
            // A null result is stored too, so a failed read is not retried while the page stays
            // composed.
            composer.updateRememberedValue(licencesValue)
        }
        val licences = licencesValue as BipeLicenceList?
        var selectedValue = composer.rememberedValue()
        if (selectedValue === empty) {
            // A null selection shows the list; a selected licence shows its text on the same page.
            selectedValue = mutableStateOf<BipeLicence?>(null)
            composer.updateRememberedValue(selectedValue)
        }
        val selected = selectedValue as MutableState<BipeLicence?>
        val colors = composer.consume(LocalAppColors) as BipeColors
        val licence = selected.value as BipeLicence?
        if (licence != null) {
            // The text branch and the list branch use different replace-group keys, so the runtime
            // drops one branch's slots when the selection switches.
            composer.startReplaceGroup(1363063753)
            var back = composer.rememberedValue()
            if (back === empty) {
                // Both back and close only clear the selection. System back and the page's own
                // back therefore return to the list instead of leaving the page.
                back = { selected.value = null }
                composer.updateRememberedValue(back)
            }
            composer.compose { BackHandler(onBack = back as () -> Unit) }
            val name = licence.name
            var close = composer.rememberedValue()
            if (close === empty) {
                close = { selected.value = null }
                composer.updateRememberedValue(close)
            }
            val onClose = close as () -> Unit
            val contentChanged = composer.changedInstance(licences) or composer.changedInstance(licence) or composer.changed(colors)
            var content = composer.rememberedValue()
            if (contentChanged || content === empty) {
                content = LicenceText(licences, licence, colors)
                composer.updateRememberedValue(content)
            }
            // 384 is 3 shl 7, the static state in onBack's slot, because onClose is remembered
            // once and never changes.
            SettingsScreen(name, "open-source-licences", onClose, content as LazyListScope.() -> Unit, composer, 384)
            composer.endReplaceGroup()
            // This branch closes its own groups and returns, so the code after it runs only while
            // no licence is selected.
            composer.endRestartGroup()?.updateScope { c, _ -> OpenSourceLicencesScreen(onBack, c, updateChangedFlags(changed or 1)) }
            return
        }
        composer.startReplaceGroup(1361142900)
        composer.endReplaceGroup()
        val title = composer.compose { stringResource(R.string.bipe_help_licenses) }
        val licencesChanged = composer.changedInstance(licences)
        var content = composer.rememberedValue()
        if (licencesChanged || content === empty) {
            // Only a change in the loaded listing rebuilds the row lambda; selected is the same
            // remembered state object every time.
            content = LicenceRows(licences, selected)
            composer.updateRememberedValue(content)
        }
        SettingsScreen(title, "open-source-licences", onBack, content as LazyListScope.() -> Unit, composer, (dirty shl 6) and 0x380)
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> OpenSourceLicencesScreen(onBack, c, updateChangedFlags(changed or 1)) }
}


/** A settings page: [title] with back, [tag] for tests, and its rows ([content]). */
fun SettingsScreen(title: String, tag: String, onBack: () -> Unit, content: LazyListScope.() -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.compose { showSettingsScaffold(title, tag, onBack, content) }
}

/** Counts the resumes of [lifecycle] into [resumeCount] while the page shows, so that it reads the system settings again. */
class LifecycleResumeObserver(private val lifecycle: Lifecycle?, private val resumeCount: MutableIntState, private val kind: Int) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Each effect run adds a new observer and returns a result that removes that same observer. A
     * null lifecycle registers nothing, and the count stays at 0.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A LifecycleRegistry replays events up to its current state to a new observer.
        // Registering on a resumed screen therefore raises the count to 1 straight away.
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) resumeCount.intValue++ }
        lifecycle?.addObserver(observer)
        return object : DisposableEffectResult {
            override fun dispose() {
                lifecycle?.removeObserver(observer)
            }
        }
    }
}

/** The accessibility page's rows: each system setting (label) and how it stands (value). */
class AccessibilityRows(private val colors: BipeColors, private val rows: List<Pair<Int, Int>>) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Each pair is destructured into two string resources, and a null onClick leaves the rows
        // without a tap action.
        scope.items(rows) { (label, value) -> showLabeledRow(stringResource(label), value = stringResource(value), onClick = null) }
    }
}

/** The app's languages, each in Brazil, the region offered; a tap on another applies it. Then the regions, the first commit's LazyItemContent rows (kind 1). */
class LanguageRows(private val language: LanguageSetting, private val activity: Activity?) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The list is fixed to two languages, and the one equal to the current setting is marked
        // selected.
        scope.items(listOf(LanguageSetting.PT to R.string.bipe_language_pt, LanguageSetting.EN to R.string.bipe_language_en)) { (setting, label) ->
            val view = androidx.compose.ui.platform.LocalView.current
            showLabeledRow(stringResource(label), subtitle = stringResource(R.string.bipe_region_br), selected = setting == language,
                onClick = calvodex.ViewActionLambda(view, activity, setting, 1))
        }
        val regions = app.dalbera.ui.Constants.regionCodes
        // Regions are emitted by count. Each index is drawn by calling LazyItemContent with the
        // item's composer and no changed bits.
        scope.items(regions.size) { index -> LazyItemContent(regions, androidx.compose.ui.platform.LocalContext.current, 1)(this, index, currentComposer, 0) }
    }
}

typealias BipeLicence = BipeLicensedComponent

/** The components the app is built with, each opening its licence: the first commit's ListItemContent rows (variant 0). */
class LicenceRows(private val licences: BipeLicenceList?, private val selected: MutableState<BipeLicence?>) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // A failed load leaves licences null, which gives an empty list and no rows.
        val components = licences?.components.orEmpty()
        val rows = ListItemContent(components, selected, 0)
        scope.items(components.size) { index -> rows(this, index, currentComposer, 0) }
    }
}

/** One component's licence text: its own, or the listing's text of its licence. */
class LicenceText(private val licences: BipeLicenceList?, private val licence: BipeLicence, private val colors: BipeColors) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The component's own text wins. Otherwise its licence key is looked up in the listing's
        // texts, and a missing key or a missing listing gives an empty string.
        scope.item { Text(licence.text ?: licences?.texts?.get(licence.licence).orEmpty(), Modifier.padding(16.dp), color = colors.inkPrimary) }
    }
}

/** The licence listing as the app ships it (assets/open_source_licences.json): its components and the licences' texts. */
fun BipeLicenceList.Companion.serializer(): KSerializer<BipeLicenceList> = object : KSerializer<BipeLicenceList> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.settings.BipeLicenceList")

    override fun serialize(encoder: Encoder, value: BipeLicenceList) = throw UnsupportedOperationException("the app only reads the listing")

    override fun deserialize(decoder: Decoder): BipeLicenceList {
        // This works only with a JSON decoder and an object at the root. Anything else throws, and
        // the screen's runCatching turns that into no listing.
        val json = (decoder as JsonDecoder).decodeJsonElement() as JsonObject
        // Returns null for a missing key, a non-primitive value or JSON null.
        fun text(entry: JsonObject, key: String) = (entry[key] as? JsonPrimitive)?.contentOrNull
        // A missing components array gives no components. Each element must be an object, name and
        // licence are required (a missing one throws), and text is optional.
        val components = (json["components"] as? JsonArray).orEmpty().map { it as JsonObject }.map { BipeLicensedComponent(text(it, "name")!!, text(it, "licence")!!, text(it, "text")) }
        // Each text value must be a primitive, and its content is kept as the string for its
        // licence key.
        val texts = (json["texts"] as? JsonObject).orEmpty().mapValues { (it.value as JsonPrimitive).content }
        return BipeLicenceList(components, texts)
    }
}
