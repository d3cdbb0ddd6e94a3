/*
 * Runs one of several unrelated background jobs, chosen by an integer case. Each case casts the
 * captured receiver and argument to the types it expects. Every case hands back its own result
 * type as Any?, so the caller must know which case it built in order to cast the result. The jobs
 * cover reading a cached sync file, creating or reading a device key pair, key attestation, draft
 * setup, room permission updates, QR login progress, and decoding images into animated drawables
 * or sticker uploads.
 */
package app.dalbera.model

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.util.Base64
import androidx.compose.runtime.MutableState
import app.account2.AccountHelpers
import app.account2.DeviceKeyStore
import app.linkdevice.LinkDeviceController
import app.matrix.AccountSession
import app.errors.WidgetException
import app.room2.RoomMembersModel
import app.room2.RoomPermissionsUpdate
import app.sticker.DownscaleOnHeaderListener
import app.stickers.StickerUpload
import app.stickers.readBytesOrNull
import app.stickers.readZipEntries
import app.stickers.toStickerUpload
import app.timeline.DraftManager
import java.io.ByteArrayOutputStream
import java.security.KeyStore
import java.security.ProviderException
import java.util.Locale
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.GrantQrLoginProgress

/**
 * Background jobs, picked by [caseIndex] and run with the captured [receiver] and [argument].
 */

class BipeSuspendTask(private val caseIndex: Int, private val receiver: Any?, private val argument: Any?) {
    /**
     * Dispatches on caseIndex; some cases leave invoke through an early return, the rest as the
     * value of the when.
     */
    operator fun invoke(): Any? {
    return when (caseIndex) {
    0 -> run {
    val store = argument as HandleChangeStore
    // Yields null when there is no file, the file does not exist, or it is unreadable or not valid
    // SyncCache JSON, because runCatching swallows every failure.
    return runCatching { store.file?.takeIf { it.exists() }?.let { HandleChangeStore.json.decodeFromString(SyncCache.serializer(), it.readText()) } }.getOrNull()
    }

    3 -> run {
    val keyStore = receiver as DeviceKeyStore
    val userId = argument as String
    val publicKey = DeviceKeyStore.keyAlias(userId).let { alias ->
    val store = DeviceKeyStore.loadKeyStore()
    // A stored certificate means the key pair already exists, so it is reused rather than
    // regenerated.
    var certificate = store.getCertificate(alias)
    if (certificate == null) {
    // StrongBox is requested only on API 28 and later, and only when the device reports the
    // feature.
    val strongBox = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && keyStore.context.packageManager.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)
    try {
    DeviceKeyStore.generateKeyPair(alias, strongBox)
    } catch (error: ProviderException) {
    // Only a failed StrongBox attempt gets a retry; a failure without StrongBox propagates to the
    // caller.
    if (!strongBox) throw error
    // Removes any entry left by the failed StrongBox attempt before generating again without
    // StrongBox.
    runCatching { DeviceKeyStore.loadKeyStore().deleteEntry(alias) }
    DeviceKeyStore.generateKeyPair(alias, false)
    }
    certificate = store.getCertificate(alias) ?: throw WidgetException(null)
    }
    // Returns the public key's encoded form as standard Base64 text.
    java.util.Base64.getEncoder().encodeToString(certificate.publicKey.encoded)
    }
    publicKey
    }

    4 -> AccountHelpers.attestationChain(receiver as Context, argument as String)

    5 -> run {
    DraftManager.init(receiver as Context, argument as AccountSession)
    Unit
    }

    6 -> run {
    val model = receiver as RoomMembersModel
    val loading = argument as MutableState<Boolean>
    // Skips the update while loading is true or when the model has no room; otherwise launches it
    // without waiting, so this case returns Unit at once.
    if (!loading.value) model.getRoom()?.let { room ->
    model.scope.launch {
    RoomPermissionsUpdate(room, model).perform()
    }
    }
    Unit
    }

    7 -> run {
    (receiver as LinkDeviceController).onQrLoginProgress(argument as GrantQrLoginProgress)
    Unit
    }

    8 -> run {
    val img = argument as ByteArray
    // Yields null below API 28, on a decode failure, or when the image is not animated.
    val drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) runCatching { android.graphics.ImageDecoder.decodeDrawable(android.graphics.ImageDecoder.createSource(java.nio.ByteBuffer.wrap(img))) }.getOrNull() else null
    return (drawable as? android.graphics.drawable.AnimatedImageDrawable)
    }

    9 -> run {
    val context = receiver as Context
    val uri = argument as Uri
    val source = runCatching {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) android.graphics.ImageDecoder.decodeBitmap(android.graphics.ImageDecoder.createSource(context.contentResolver, uri), DownscaleOnHeaderListener())
    else {
    val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
    context.contentResolver.openInputStream(uri)?.use { stream -> android.graphics.BitmapFactory.decodeStream(stream, null, bounds) }
    // Halve the sample size until the longer side is below 4096 pixels
    var sample = 1
    // Worked example: a long side of 10000 pixels doubles sample to 2, then 4, and stops because
    // 10000 / 8 is below 2048, so the image decodes at about 2500 pixels.
    while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 2048) sample *= 2
    context.contentResolver.openInputStream(uri)?.use { stream -> android.graphics.BitmapFactory.decodeStream(stream, null, android.graphics.BitmapFactory.Options().apply { inSampleSize = sample }) }
    }
    }.getOrNull()
    // Any decode failure or non-bitmap result returns null; a zero side also returns null, on the
    // next check.
    val bitmap = source as? android.graphics.Bitmap ?: return null
    val side = minOf(bitmap.width, bitmap.height)
    if (side <= 0) return null
    // Centre crop to a square: a 1200x800 bitmap gives side 800, an x offset of 200 and a y offset
    // of 0.
    val cropped = android.graphics.Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
    // The output is always 512x512, so smaller crops are scaled up.
    val scaled = android.graphics.Bitmap.createScaledBitmap(cropped, 512, 512, true)
    // WEBP_LOSSY exists only from API 30; earlier versions use the older WEBP format, and both
    // encode at quality 90.
    return ByteArrayOutputStream().also { output -> scaled.compress(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) android.graphics.Bitmap.CompressFormat.WEBP_LOSSY else android.graphics.Bitmap.CompressFormat.WEBP, 90, output) }.toByteArray().toStickerUpload()
    }

    else -> run {
    val uris = receiver as List<Uri>
    val context = argument as Context
    val found = java.util.ArrayList<StickerUpload>()
    uris.forEach { uri ->
    val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
    // Zip detection looks only at the display name's extension, ignoring case; a missing name is
    // handled as a single image.
    val isZip = name?.lowercase(Locale.ROOT)?.endsWith(".zip") == true
    context.contentResolver.openInputStream(uri)?.use { stream ->
    if (isZip) stream.readZipEntries().mapNotNull { it.toStickerUpload() }
    else listOfNotNull(stream.readBytesOrNull()?.toStickerUpload())
    }.orEmpty().forEach(found::add)
    }
    val seen = java.util.HashSet<String>()
    // Keeps the first sticker for each shortcode, in uri order, and drops later duplicates.
    return found.filter { seen.add(it.shortcode) }
    }

    }
    }
}
