/*
 * Compose screens and helpers for checking Pix payment data: they show the result of a check,
 * share it, send it to a chat, render share images and decode QR codes from bitmaps.
 * showReceiveScreen picks a view from the state's phase and error. For each checked item,
 * showResults draws the code through showPixCodeCheck, showCheckFields and showFieldRow, then the
 * keys and any scam warning, and builds the text to share. openPixPreview packs an optional image
 * copy and text into an intent for MainActivity. showPreviewShare lets the user pick a chat and
 * confirm; text is sent straight to that chat's timeline, while an image is handed to
 * UploadProgressDialog.
 */
@file:JvmName("CalvoDexScreens")

package calvodex

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import app.chat3.RoomListStore
import app.chat3.ChatSummary
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import app.ui.LocalAppColors as LocalBipeColors
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import app.appearance.ProfileRepository
import app.actions.UploadProgressDialog
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.messageEventContentNew
import app.dalbera.model.KeyInfo
import app.dalbera.model.PaymentCode
import app.dalbera.model.PaymentStatus
import app.dalbera.model.TimelineEntryType
import app.dalbera.model.RowKind as ScamWarning
import app.dalbera.ui.BipePalettes.lightPalette as DefaultBipeColors

@Composable
fun showWarningMessage(message: String) {
    // The wash colour fills the rounded background and the ink colour tints both the icon and the
    // text, so one palette pair styles the whole banner.
    val colors = LocalBipeColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.trustDangerWash, RoundedCornerShape(10.dp))
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // contentDescription is null, so accessibility services skip the icon and read only the
        // message.
        Icon(
            painter = painterResource(R.drawable.phosphor_warning_circle),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = colors.trustDangerInk,
        )
        Text(message, color = colors.trustDangerInk, style = MaterialTheme.typography.titleSmall)
    }
}

@Composable
fun showPixCodeCheck(code: PaymentCode) {
    val colors = LocalBipeColors.current
    val typography = MaterialTheme.typography

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            stringResource(R.string.bipe_pix_check_code_title),
            color = colors.inkPrimary,
            style = typography.titleMedium,
        )
        // MALFORMED shows only the warning, with no fields. BAD_CRC shows the warning and still
        // lists the fields, so the user can see what the changed code claims.
        when (code.status) {
            PaymentStatus.VALID -> {
                // A dynamic code gets an explanatory line before its fields, while a static code
                // gets the name hint after them. A code is never shown with both.
                if (code.dynamic) {
                    Text(
                        text = stringResource(R.string.bipe_pix_check_code_dynamic),
                        color = colors.inkSecondary,
                        style = typography.bodyMedium,
                    )
                }
                showCheckFields(code)
                if (!code.dynamic) {
                    Text(
                        text = stringResource(R.string.bipe_pix_check_name_hint),
                        color = colors.inkSecondary,
                        style = typography.bodySmall,
                    )
                }
            }
            PaymentStatus.BAD_CRC -> {
                showWarningMessage(stringResource(R.string.bipe_pix_check_code_bad_crc))
                showCheckFields(code)
            }
            PaymentStatus.MALFORMED -> showWarningMessage(stringResource(R.string.bipe_pix_check_code_malformed))
        }
    }
}

@Composable
fun showFieldRow(label: String, value: String?) {
    // Empty fields are not shown at all
    if (value.isNullOrEmpty()) {
        // The early return also smart-casts value to a non-null String for the Text below, because
        // isNullOrEmpty carries a Kotlin contract.
        return
    }
    val colors = LocalBipeColors.current
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(label, color = colors.inkSecondary, style = MaterialTheme.typography.labelSmall)
        // SelectionContainer lets the user select and copy the value, such as a key or txid. The
        // label stays outside it and cannot be selected.
        SelectionContainer {
            Text(value, color = colors.inkPrimary, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * A value that does not parse as a decimal, such as "abc", is returned unchanged. "12.5" is
 * formatted as Brazilian reais using the device's default locale for separators and symbol
 * placement, for example R$ 12,50 under pt-BR.
 */
fun formatCurrency(value: String): String {
    val number: BigDecimal? = value.toBigDecimalOrNull()
    if (number == null) {
        return value
    }
    val locale = Locale.getDefault()
    val formatter = NumberFormat.getCurrencyInstance(locale)
    // Setting the currency replaces the locale's own currency, so amounts always display as BRL
    // whatever the device region is.
    formatter.currency = Currency.getInstance("BRL")
    return formatter.format(number)
}

@Composable
fun showCheckFields(code: PaymentCode) {
    showFieldRow(stringResource(R.string.bipe_pix_check_field_name), code.name)
    showFieldRow(stringResource(R.string.bipe_pix_check_field_city), code.city)
    val amount = code.amount
    // A null amount gives the "open amount" label instead, so the amount row appears even when the
    // code fixes no value.
    val amountText = if (amount != null) {
        formatCurrency(amount)
    } else {
        stringResource(R.string.bipe_pix_check_amount_open)
    }
    showFieldRow(stringResource(R.string.bipe_pix_check_field_amount), amountText)
    if (code.dynamic) {
        // substringBefore('/') keeps only the host part of the charge URL. For example,
        // "host.example/pix/v2/abc" becomes "host.example", and a URL with no slash is returned
        // whole.
        showFieldRow(stringResource(R.string.bipe_pix_check_field_charge_host), code.url?.substringBefore('/'))
    } else {
        showFieldRow(stringResource(R.string.bipe_pix_check_field_key), code.key)
    }
    showFieldRow(stringResource(R.string.bipe_pix_check_field_info), code.info)
    showFieldRow(stringResource(R.string.bipe_pix_check_field_txid), code.txid)
}

@Composable
fun showKeys(keys: ArrayList<KeyInfo>) {
    val colors = LocalBipeColors.current
    val typography = MaterialTheme.typography

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            stringResource(R.string.bipe_pix_check_keys_title),
            color = colors.inkPrimary,
            style = typography.titleMedium,
        )
        // Each key gets a small column with its type label above its selectable value, in the
        // order the list provides.
        for (key in keys) {
            // Every TimelineEntryType is mapped to its localized name. The when has no else
            // branch, so adding an enum value without a label here fails compilation.
            val types = key.types.map { type ->
                when (type) {
                    TimelineEntryType.CPF -> stringResource(R.string.bipe_pix_check_key_type_cpf)
                    TimelineEntryType.CNPJ -> stringResource(R.string.bipe_pix_check_key_type_cnpj)
                    TimelineEntryType.PHONE -> stringResource(R.string.bipe_pix_check_key_type_phone)
                    TimelineEntryType.EMAIL -> stringResource(R.string.bipe_pix_check_key_type_email)
                    TimelineEntryType.RANDOM -> stringResource(R.string.bipe_pix_check_key_type_random)
                    TimelineEntryType.UNKNOWN -> stringResource(R.string.bipe_pix_check_key_type_unknown)
                }
            }
            // A key with no types at all falls back to the "unknown" label.
            val typeLabel = types.firstOrNull()
                ?: stringResource(R.string.bipe_pix_check_key_type_unknown)
            var kindLabel = typeLabel
            // The labels are folded left with the "or" template. Types [CPF, PHONE, EMAIL] give
            // or(or(CPF, PHONE), EMAIL), so three or more types become nested "or" phrases.
            for (t in types.drop(1)) {
                kindLabel = stringResource(R.string.bipe_pix_check_key_types_or, kindLabel, t)
            }
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(kindLabel, color = colors.inkSecondary, style = typography.labelSmall)
                SelectionContainer {
                    Text(key.value, color = colors.inkPrimary, style = typography.bodyMedium)
                }
            }
        }
    }
}

@Composable
fun showStatusMessage(message: String, onAction: (() -> Unit)?) {
    val colors = LocalBipeColors.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message, color = colors.inkPrimary, textAlign = TextAlign.Center)
        // Passing null hides the retry button. showReceiveScreen does this while a check is
        // running.
        if (onAction != null) {
            TextButton(onClick = onAction) {
                Text(stringResource(R.string.bipe_pix_check_retry), color = colors.accentInk)
            }
        }
        // The privacy note is always shown under the message, in both the busy and the error
        // states.
        Text(
            stringResource(R.string.bipe_pix_check_private),
            color = colors.inkSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
fun showResults(
    results: List<PixCheckedItem>,
    canSendToChat: Boolean,
    onSendToChat: (PixCheckedItem) -> Unit,
) {
    val colors = LocalBipeColors.current
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
            .testTag("pix-check-result"),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The "nothing found" line appears only when no item has Pix data. The item cards below
        // are still drawn for every result.
        if (results.none { it.check.hasPixData }) {
            Text(stringResource(R.string.bipe_pix_check_nothing_found), color = colors.inkPrimary)
        }
        for (item in results) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.surfaceRaised, RoundedCornerShape(14.dp))
                    .padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                val check = item.check
                val keys = check.keys
                // The code section, the key list and the scam warning are each optional, so a card
                // may show any mix of them, or none.
                check.code?.let { showPixCodeCheck(it) }
                if (keys.isNotEmpty()) {
                    showKeys(keys)
                }
                check.warning?.let { showScamWarning(it) }

                // Text shared with other apps: the payee of a valid code, a note on an altered one, or the first key
                var shareText: String? = null
                if (check.hasPixData) {
                    // The labelled returns stop at the first rule that applies. A VALID code with
                    // a non-blank name gives the payee text, with the amount or as open. A BAD_CRC
                    // or MALFORMED code gives the altered-code note. A VALID code without a name,
                    // or an item with no code, falls through to the first key. With no keys, the
                    // result is null.
                    shareText = run {
                        val code = check.code
                        if (code != null) {
                            when (code.status) {
                                PaymentStatus.VALID -> {
                                    val name = code.name?.trim()
                                    if (!name.isNullOrEmpty()) {
                                        val amount = code.amount
                                        return@run if (amount != null) {
                                            context.getString(
                                                R.string.bipe_pix_check_share_code,
                                                name,
                                                formatCurrency(amount),
                                            )
                                        } else {
                                            context.getString(R.string.bipe_pix_check_share_code_open_amount, name)
                                        }
                                    }
                                }
                                PaymentStatus.BAD_CRC, PaymentStatus.MALFORMED ->
                                    return@run context.getString(R.string.bipe_pix_check_share_altered)
                            }
                        }
                        keys.firstOrNull()?.let { context.getString(R.string.bipe_pix_check_share_key, it.value) }
                    }
                }
                // A null shareText hides the share button, for example for an item with Pix data
                // but no usable name and no keys.
                if (shareText != null) {
                    // ACTION_SEND with text/plain is wrapped in a chooser with a null title, so
                    // the system asks which app receives the text every time.
                    TextButton(onClick = {
                        val intent = Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, shareText)
                        context.startActivity(Intent.createChooser(intent, null))
                    }) {
                        Text(stringResource(R.string.bipe_pix_check_share), color = colors.accentInk)
                    }
                }
                // Sending to a chat needs both the caller's permission and actual Pix data on this
                // item, so empty results never offer it.
                if (canSendToChat && check.hasPixData) {
                    TextButton(onClick = { onSendToChat(item) }) {
                        Text(stringResource(R.string.bipe_pix_check_send_to_chat), color = colors.accentInk)
                    }
                }
            }
        }
        Text(
            stringResource(R.string.bipe_pix_check_private),
            color = colors.inkSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            stringResource(R.string.bipe_pix_check_bank_name),
            color = colors.inkPrimary,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

@Composable
fun showReceiveScreen(
    state: CalvoDexState,
    onCancel: () -> Unit,
    onClose: () -> Unit,
    onRetry: () -> Unit,
    canSendToChat: Boolean,
    onSendToChat: ((PixCheckedItem) -> Unit)?,
) {
    val colors = LocalBipeColors.current
    // READING and CHECKING both count as busy. Busy takes precedence over an error, and an error
    // takes precedence over results.
    val busy = state.phase == CalvoDexPhase.READING || state.phase == CalvoDexPhase.CHECKING
    // Back cancels a running check, otherwise closes the screen
    BackHandler {
        if (busy) onCancel() else onClose()
    }
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .testTag("pix-check-receive"),
        color = colors.surfaceBase,
    ) {
        val error = state.error
        when {
            busy -> showStatusMessage(stringResource(R.string.bipe_pix_check_checking), null)
            // A non-null error shows the error text with a retry action wired to onRetry.
            error != null -> showStatusMessage(error, onRetry)
            else -> showResults(state.results, canSendToChat && onSendToChat != null) { onSendToChat?.invoke(it) }
        }
    }
}

@Composable
fun showPreviewShare(
    preview: PixPreview,
    chatList: RoomListStore,
    media: ProfileRepository,
    onDone: () -> Unit,
) {
    val colors = LocalBipeColors.current
    val scope = rememberCoroutineScope()
    // collectAsState recomposes the chat list whenever the store's summaries change.
    val chats = chatList.roomSummaries.collectAsState()
    // Keying by preview.id resets the edited text when a different preview arrives. The other
    // states are not keyed, so they persist across previews.
    val text = remember(preview.id) { mutableStateOf(preview.text ?: "") }
    val pendingChat = remember { mutableStateOf<ChatSummary?>(null) }
    val sending = remember { mutableStateOf(false) }
    val failed = remember { mutableStateOf(false) }
    // This is set only on the image path, once a chat's timeline has opened. That change drives
    // the hand-over branch below.
    val sendTimeline = remember { mutableStateOf<Timeline?>(null) }
    val image = preview.image
    BackHandler(onBack = onDone)

    // Once a chat is opened for an image, hand over to the media sending screen
    val timeline = sendTimeline.value
    if (timeline != null && image != null) {
        // The early return drops the chat picker and dialogs from composition, so only the upload
        // dialog stays on screen until it calls onDone.
        UploadProgressDialog(listOf(image to "image/*"), chatList.session.client, timeline, null, onDone)
        return
    }

    Surface(modifier = Modifier.fillMaxSize(), color = colors.surfaceBase) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The text field appears only for text previews. Images are sent as they are, with no
            // editable caption.
            if (image == null) {
                OutlinedTextField(
                    value = text.value,
                    onValueChange = { text.value = it },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            LazyColumn {
                items(chats.value) { chat ->
                    TextButton(onClick = ViewActionLambda(chat, pendingChat, sending, 0), enabled = !sending.value) {
                        Text(chat.name, color = colors.inkPrimary)
                    }
                }
            }
            TextButton(onClick = onDone) {
                Text(stringResource(R.string.bipe_cancel), color = colors.accentInk)
            }
        }
    }

    val chat = pendingChat.value
    if (chat != null) {
        // Confirming clears pendingChat first so the dialog closes at once, then runs the send in
        // a coroutine tied to this composition.
        AlertDialog(
            onDismissRequest = { pendingChat.value = null },
            confirmButton = {
                TextButton(onClick = {
                    pendingChat.value = null
                    scope.launch {
                        sending.value = true
                        try {
                            // A room that is missing makes the !! throw. The catch below turns
                            // that into the failure dialog, just like a timeline or send error.
                            val chatTimeline = chatList.session.client.getRoom(chat.roomId)!!.timeline()
                            if (image != null) {
                                sendTimeline.value = chatTimeline
                            } else {
                                chatTimeline.send(messageEventContentNew(MessageType.Text(TextMessageContent(text.value, null))))
                                // onDone runs only after a text send succeeds. The image path
                                // waits for UploadProgressDialog instead.
                                onDone()
                            }
                        } catch (e: Exception) {
                            failed.value = true
                        } finally {
                            // sending is cleared on both success and failure, so the chat buttons
                            // become active again after an error.
                            sending.value = false
                        }
                    }
                }) {
                    Text(stringResource(R.string.bipe_pix_preview_send), color = colors.accentInk)
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingChat.value = null }) {
                    Text(stringResource(R.string.bipe_cancel), color = colors.accentInk)
                }
            },
            title = { Text(stringResource(R.string.bipe_pix_preview_send_to, chat.name)) },
            containerColor = colors.surfaceRaised,
            titleContentColor = colors.inkPrimary,
        )
    }
    // The failure dialog only clears the flag. The picker stays open, so the user can choose
    // again.
    if (failed.value) {
        AlertDialog(
            onDismissRequest = { failed.value = false },
            confirmButton = {
                TextButton(onClick = { failed.value = false }) {
                    Text(stringResource(android.R.string.ok), color = colors.accentInk)
                }
            },
            text = { Text(stringResource(R.string.bipe_pix_preview_send_failed)) },
            containerColor = colors.surfaceRaised,
            textContentColor = colors.inkPrimary,
        )
    }
}

@Composable
fun showScamWarning(warning: ScamWarning) {
    val colors = LocalBipeColors.current
    val typography = MaterialTheme.typography
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.trustCautionWash, RoundedCornerShape(10.dp))
            .padding(8.dp)
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Icon(
            painter = painterResource(R.drawable.phosphor_warning_circle),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colors.trustCautionInk,
        )
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                stringResource(R.string.bipe_scam_warning_title),
                color = colors.trustCautionInk,
                fontWeight = FontWeight.SemiBold,
                style = typography.labelMedium,
            )
            // messageRes is a string resource id on the warning, resolved here in the current
            // locale.
            Text(stringResource(warning.messageRes), color = colors.inkPrimary, style = typography.labelMedium)
        }
    }
}

fun renderShareImage(context: Context, text: String): File {
    val colors = DefaultBipeColors
    val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val typeface = Typeface.DEFAULT_BOLD
    titlePaint.typeface = typeface
    // The title is set smaller than the body (44 against 56 px). Both use bold, with the accent
    // ink for the title and the primary ink for the body.
    titlePaint.textSize = 44f
    titlePaint.color = colors.accentInk.toArgb()
    val bodyPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    bodyPaint.typeface = typeface
    bodyPaint.textSize = 56f
    bodyPaint.color = colors.inkPrimary.toArgb()
    val title = context.getString(R.string.bipe_pix_check_title)
    // The body wraps at 960 px. Drawn at x = 60 inside a 1080 px wide bitmap, this leaves a 60 px
    // margin on each side.
    val layout = StaticLayout.Builder.obtain(text, 0, text.length, bodyPaint, 960)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setLineSpacing(0f, 1.15f)
        .build()
    // The height is the text height plus 208 px: 148 px above the body for the icon and title row,
    // and 60 px below it.
    val bitmap = Bitmap.createBitmap(1080, layout.height + 208, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(colors.surfaceRaised.toArgb())
    // mutate() gives this drawable its own state, so the tint does not change other users of the
    // same resource.
    val drawable = context.getDrawable(R.drawable.phosphor_magnifying_glass)?.mutate()
    if (drawable != null) {
        drawable.setTint(colors.accentInk.toArgb())
        // The icon is a 52 px square at (60, 60), so its centre is at y = 86 and its right edge is
        // at x = 112.
        drawable.setBounds(60, 60, 112, 112)
        drawable.draw(canvas)
    }
    // Title is vertically centred on the icon
    val iconCenterY = 52 / 2f + 60
    val descent = titlePaint.descent()
    // Ascent is negative, so subtracting half of ascent plus descent moves the baseline below the
    // centre. This centres the glyph box on y = 86. The title starts 20 px after the icon, at x =
    // 132.
    canvas.drawText(title, 112 + 20f, iconCenterY - (titlePaint.ascent() + descent) / 2f, titlePaint)
    canvas.save()
    // The translation places the top-left corner of the body layout at (60, 148), under the title
    // row.
    canvas.translate(60f, 148f)
    layout.draw(canvas)
    canvas.restore()
    val dir = File(context.cacheDir, "calvodex-share")
    dir.mkdirs()
    // The file name is fixed, so each call overwrites the previous share image in the same cache
    // folder.
    val file = File(dir, "bipe-conferir-pix.png")
    FileOutputStream(file).use { stream ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
    }
    return file
}

fun decodeQrCodes(bitmap: Bitmap): List<String> {
    val width = bitmap.width
    val pixels = IntArray(bitmap.height * width)
    // The ARGB pixels are read row by row with stride equal to the width. RGBLuminanceSource then
    // reduces them to luminance for the binarizer.
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    val binaryBitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
    val hints = mapOf(
        DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
        DecodeHintType.TRY_HARDER to true,
    )
    return try {
        // decodeMultiple returns every QR code found in the image. When it finds none it throws,
        // and the catch turns that into an empty list.
        val results = QRCodeMultiReader().decodeMultiple(binaryBitmap, hints)
        // Results without decoded text are dropped, so the list holds only readable payloads.
        results.mapNotNull { it.text }
    } catch (e: Exception) {
        emptyList()
    }
}

fun openPixPreview(context: Context, image: File?, text: String?) {
    val id = UUID.randomUUID().toString()
    // The image is copied so that it outlives the caller's temporary file
    val pendingImage = if (image != null) {
        val dir = File(context.filesDir, "pix-pending")
        dir.mkdirs()
        // The random id is used in both the file name and the intent, which ties this copy to its
        // preview. copyTo without overwrite throws if the target already exists.
        val target = File(dir, id + ".img")
        image.copyTo(target)
        target
    } else {
        null
    }
    val intent = Intent(context, MainActivity::class.java)
        .setAction("chat.bipe.app.action.PIX_PREVIEW")
        .putExtra("chat.bipe.app.extra.PIX_PREVIEW_ID", id)
        .putExtra("chat.bipe.app.extra.PIX_PREVIEW_TEXT", if (pendingImage != null) null else text)
        .putExtra("chat.bipe.app.extra.PIX_PREVIEW_IMAGE", pendingImage?.name)
        .putExtra("chat.bipe.app.extra.PIX_PREVIEW_CREATED", System.currentTimeMillis())
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    context.startActivity(intent)
}

/** The QR code of [text] as a PNG in the cache, for a share to attach (the app's FileProvider serves it); null when it can't be encoded. */
fun renderImageFile(context: Context, text: String): java.io.File? {
    val code = app.people.createQrBitmap(text) ?: return null
    // Scaling by 8 with filtering off enlarges each module into a crisp 8×8 block. A 33×33 code
    // becomes 264×264.
    val image = Bitmap.createScaledBitmap(code, code.width * 8, code.height * 8, false)
    // The name qr.png is fixed, so each call overwrites the previous QR image.
    return java.io.File(context.cacheDir, "qr.png").also { file -> file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) } }
}

/** A notice with its action (TextActionLambda kind 0 restarts it): the notice's text is the button that runs [onAction]. */
@Composable
fun showPrivateNotice(text: String, onAction: () -> Unit) {
    TextButton(onClick = onAction) {
        Text(text, color = LocalBipeColors.current.inkSecondary, style = MaterialTheme.typography.bodySmall)
    }
}
