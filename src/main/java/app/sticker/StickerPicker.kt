package app.sticker

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.dalbera.ui.BipeColors
import app.matrix.AccountSession
import app.stickers.AccountStickers
import app.stickers.MatrixStickerApi
import app.stickers.Room
import app.stickers.Sticker
import app.stickers.StickerPack
import app.stickers.StickerRef
import app.stickers.StickerUpload
import app.dalbera.model.BipeSuspendTask
import app.stickers.createStickerRoom
import app.stickers.resolveStickers
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.gallarel.rustcomponents.sdk.Client

/** The sticker picker's screens: the browser, a pack's import or creation, and a sticker's tags. */
enum class StickerScreen { BROWSE, IMPORT_PACK, CREATE_PACK, EDIT_TAGS }

/** Who asks the sticker store to load: the picker, the only one that loads packs. */
enum class RepositoryObserver { PICKER }

/** What the picker loads for [pickerSource] (its room) through [api]; [loaded] is null while loading. */
class StickerPickerLoader(val entry: RepositoryObserver, val api: MatrixStickerApi?, val pickerSource: String) {
    var loaded: Boolean? = null
    var pickerPacks: List<StickerPack> = emptyList()
    var favouriteStickers: List<StickerRef> = emptyList()
    var recentStickers: List<StickerRef> = emptyList()
    /** The ids of the packs that the account may change. */
    var stickerKeys: Set<String> = emptySet()
}

// The picker's names for the palette's roles.
internal val BipeColors.background: Color get() = surfaceBase
internal val BipeColors.surface: Color get() = surfaceRaised
internal val BipeColors.text: Color get() = inkPrimary
internal val BipeColors.textMuted: Color get() = inkSecondary
internal val BipeColors.accent: Color get() = accentInk

/** A sticker's search words: its tags. */
internal val Sticker.keywords: List<String> get() = tags

/** A pack's title: its name, else "Stickers" for the account's own pack or the room's, else its id. */
@Composable
fun stickerPackTitle(pack: StickerPack, roomId: String): String =
    pack.displayName ?: if (pack.source == AccountStickers || (pack.source as? Room)?.roomId == roomId) stringResource(R.string.bipe_stickers_title) else pack.source.toString()

/** The picker's top bar: [title] and a close button labelled [closeLabel]. */
@Composable
fun StickerPickerHeader(title: String, closeLabel: String, onClose: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
        TextButton(onClick = onClose) { Text(closeLabel) }
    }
}

/**
 * The picker's browser: the favourite stickers, the recent ones and each pack under its title
 * (StickerFavouritesSection). A tap sends the sticker to [roomId]; a long press opens its tags.
 */
fun LazyGridScope.stickerBrowseItems(
    recentStickers: MutableState<List<StickerRef>>,
    packs: MutableState<List<StickerPack>>,
    favoriteStickers: MutableState<List<StickerRef>>,
    stickerSender: ProfileRepository,
    scope: CoroutineScope,
    matrixClient: Client,
    roomId: String,
    stickerStore: MatrixStickerApi,
    onClose: () -> Unit,
    sendFailed: MutableState<Boolean>,
    selectedSticker: MutableState<Sticker?>,
    screen: MutableState<StickerScreen>,
    accountId: String,
    context: Context,
    deviceId: String,
    openMenuPackId: MutableState<String?>,
    sharingPackId: MutableState<String?>,
    shareFailed: MutableState<Boolean>,
) = StickerFavouritesSection(
    favoriteStickers, packs, recentStickers, stickerSender, scope, matrixClient, roomId, stickerStore, onClose, sendFailed,
    selectedSticker, screen, accountId, context, deviceId, openMenuPackId, sharingPackId, shareFailed,
)(this)

/** A grid of [results] (StickerPacksSection): a tap sends the sticker, a long press opens its menu. */
fun LazyGridScope.stickerSearchItems(
    results: List<Sticker>,
    stickerSender: ProfileRepository,
    scope: CoroutineScope,
    matrixClient: Client,
    roomId: String,
    stickerStore: MatrixStickerApi,
    onClose: () -> Unit,
    recentStickers: MutableState<List<StickerRef>>,
    sendFailed: MutableState<Boolean>,
    favoriteStickers: MutableState<List<StickerRef>>,
    selectedSticker: MutableState<Sticker?>,
    screen: MutableState<StickerScreen>,
) = StickerPacksSection(
    ArrayList(results), stickerSender, scope, matrixClient, roomId, stickerStore, onClose, favoriteStickers, sendFailed, recentStickers,
    selectedSticker, screen,
)(this)

/** A sticker of the picker's grid: a tap sends it ([onClick]); a long press opens its menu, with its favourite mark and, for an own sticker, its tags. */
@Composable
fun StickerItemCell(sticker: Sticker, media: ProfileRepository, favourite: Boolean, onClick: () -> Unit, onFavourite: () -> Unit, onTags: (() -> Unit)?) {
    val menu = remember { mutableStateOf(false) }
    Box {
        StickerCell(sticker, media, onClick) { menu.value = true }
        DropdownMenu(expanded = menu.value, onDismissRequest = { menu.value = false }) {
            DropdownMenuItem(
                text = { Text(stringResource(if (favourite) R.string.bipe_sticker_favourite_remove else R.string.bipe_sticker_favourite_add)) },
                onClick = { menu.value = false; onFavourite() },
            )
            if (onTags != null) {
                DropdownMenuItem(text = { Text(stringResource(R.string.bipe_sticker_edit_tags)) }, onClick = { menu.value = false; onTags() })
            }
        }
    }
}

/** One sticker: its picture once loaded, else its text. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun StickerCell(sticker: Sticker, media: ProfileRepository, onClick: () -> Unit, onLongClick: () -> Unit) {
    val picture by produceState<ImageBitmap?>(null, sticker.url) { value = runCatching { media.fetchProfile(sticker.url) }.getOrNull() }
    Box(
        Modifier.aspectRatio(1f).combinedClickable(onLongClick = onLongClick, onClick = onClick).semantics { contentDescription = sticker.body },
        contentAlignment = Alignment.Center,
    ) {
        val image = picture
        if (image != null) Image(image, null) else Text(sticker.body, style = MaterialTheme.typography.labelSmall)
    }
}

/** A sticker's picture by its [url] once loaded, else its [body]; StickerScreens.StickerPreview draws it. */
@Composable
fun StickerPreviewCell(url: String, body: String, media: ProfileRepository) {
    val picture by produceState<ImageBitmap?>(null, url) { value = runCatching { media.fetchProfile(url) }.getOrNull() }
    Box(Modifier.aspectRatio(1f).semantics { contentDescription = body }, contentAlignment = Alignment.Center) {
        val image = picture
        if (image != null) Image(image, null) else Text(body, style = MaterialTheme.typography.labelSmall)
    }
}

/** A sticker message's content: its text, picture and the picture's size and type. */
fun encodeStickerContent(sticker: Sticker): String = buildJsonObject {
    put("body", sticker.body)
    put("url", sticker.url)
    putJsonObject("info") {
        sticker.width?.let { put("w", it) }
        sticker.height?.let { put("h", it) }
        sticker.mimeType?.let { put("mimetype", it) }
        sticker.size?.let { put("size", it) }
    }
}.toString()

/** Adds [sticker] to the favourites, or takes it out; the list is stored in the account data (StickerStoreSaver kind 1). */
@Suppress("UNCHECKED_CAST")
fun toggleFavourite(sticker: Sticker, favourites: MutableState<List<StickerRef>>, store: MatrixStickerApi, scope: CoroutineScope) {
    val ref = StickerRef(sticker)
    favourites.value = if (ref in favourites.value) favourites.value - ref else listOf(ref) + favourites.value
    scope.launch(block = StickerStoreSaver(store, favourites.value, null, 1) as suspend CoroutineScope.() -> Unit)
}

/** A new pack of the account's own stickers, in a room of its own named [name]. */
@Composable
fun StickerPackCreateScreen(store: MatrixStickerApi, onDone: () -> Unit) {
    val scope = rememberCoroutineScope()
    val name = remember { mutableStateOf("") }
    val failed = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        StickerPickerHeader(stringResource(R.string.bipe_stickers_create_pack), stringResource(R.string.bipe_app_close), onDone)
        OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), singleLine = true)
        if (failed.value) Text(stringResource(R.string.bipe_app_save_error), color = LocalAppColors.current.trustDangerInk)
        Button(enabled = name.value.isNotBlank(), onClick = {
            scope.launch {
                val made = runCatching { store.withTokenRetry { token -> createStickerRoom(store, token, name.value.trim()) } }
                if (made.isSuccess) onDone() else failed.value = true
            }
        }) { Text(stringResource(R.string.bipe_stickers_create_pack)) }
    }
}

/**
 * The import of stickers into the account's own pack: picked images, or zips of images ([importStickerPacks]),
 * or one photo made a sticker ([StickerSaveAction]); [onDone] goes back to the browser, which loads the packs again.
 */
@Composable
fun StickerPackImportScreen(store: MatrixStickerApi, onDone: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val importStatus = remember { mutableStateOf("") }
    val importedCount = remember { mutableStateOf(0) }
    val photo = remember { mutableStateOf<StickerSaveAction?>(null) }
    val pickFiles = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { picked ->
        if (picked.isNotEmpty()) {
            importStatus.value = "importing"
            scope.launch { importStickerPacks(store, picked, context, importStatus, importedCount) }
        }
    }
    val pickPhoto = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { picked ->
        if (picked != null) scope.launch {
            // The photo's centre, square, as a 512-pixel sticker (BipeSuspendTask's photo kind).
            val upload = withContext(Dispatchers.IO) { BipeSuspendTask(9, context, picked)() as StickerUpload? } ?: return@launch
            StickerSaveAction(store, upload).also { photo.value = it }.save(onDone)
        }
    }
    val danger = LocalAppColors.current.trustDangerInk
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        StickerPickerHeader(stringResource(R.string.bipe_stickers_import_pack), stringResource(R.string.bipe_app_close), onDone)
        Text(stringResource(R.string.bipe_stickers_empty_body))
        Button(enabled = importStatus.value != "importing", onClick = { pickFiles.launch(arrayOf("image/*", "application/zip")) }) {
            Text(stringResource(R.string.bipe_stickers_import_action))
        }
        TextButton(onClick = { pickPhoto.launch("image/*") }) { Text(stringResource(R.string.bipe_stickers_from_photo)) }
        when (importStatus.value) {
            "done" -> Text(pluralStringResource(R.plurals.bipe_stickers_imported, importedCount.value, importedCount.value))
            "nothingNew" -> Text(stringResource(R.string.bipe_stickers_nothing_new))
            "failed" -> Text(stringResource(R.string.bipe_sticker_save_failed), color = danger)
        }
        photo.value?.let { saving ->
            if (saving.saveStatus == "saved") Text(stringResource(R.string.bipe_sticker_saved))
            saving.saveError?.let { Text(stringResource(it), color = danger) }
        }
    }
}

/** A sticker's tags, one a line; saving hands the set to [onSave]. [onFavourite] adds it to the favourites, or takes it out. */
@Composable
fun StickerTagEditor(tags: Set<String>, favourite: Boolean, onFavourite: () -> Unit, onSave: (Set<String>) -> Unit) {
    val text = remember(tags) { mutableStateOf(tags.joinToString("\n")) }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TextButton(onClick = onFavourite) {
            Text(stringResource(if (favourite) R.string.bipe_sticker_favourite_remove else R.string.bipe_sticker_favourite_add))
        }
        Text(stringResource(R.string.bipe_sticker_edit_tags), style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth().testTag("sticker-tags"), minLines = 3)
        Button(onClick = { onSave(text.value.lines().map { it.trim() }.filter { it.isNotEmpty() }.toSet()) }) { Text(stringResource(R.string.bipe_app_save)) }
    }
}

/**
 * The sticker picker of room [roomId] over the account's packs ([StickerPickerContent]), loaded by
 * [StickerPickerLoader] again at each retry.
 */
@Composable
fun StickerPickerHost(session: AccountSession, api: MatrixStickerApi, media: ProfileRepository, roomId: String, onClose: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val loadResult = remember { mutableStateOf<Boolean?>(null) }
    val reloadKey = remember { mutableStateOf(0) }
    val packs = remember { mutableStateOf<List<StickerPack>>(emptyList()) }
    val recents = remember { mutableStateOf<List<StickerRef>>(emptyList()) }
    val favourites = remember { mutableStateOf<List<StickerRef>>(emptyList()) }
    LaunchedEffect(reloadKey.value) {
        loadResult.value = null
        val loader = StickerPickerLoader(RepositoryObserver.PICKER, api, roomId)
        loader.load()
        packs.value = loader.pickerPacks
        recents.value = loader.recentStickers
        favourites.value = loader.favouriteStickers
        loadResult.value = loader.loaded
    }
    StickerPickerContent(
        LocalAppColors.current, api, onClose, remember { mutableStateOf(StickerScreen.BROWSE) }, remember { mutableStateOf(null) },
        scope, remember { mutableStateOf(false) }, remember { mutableStateOf("") }, media, session.client, roomId, session.userId,
        context, runCatching { session.client.deviceId() }.getOrDefault(""), loadResult, reloadKey, packs, recents, favourites,
        remember { mutableStateOf(false) }, remember { mutableStateOf(null) }, remember { mutableStateOf(null) }, remember { mutableStateOf(false) },
    )()
}
