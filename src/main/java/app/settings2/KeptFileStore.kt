package app.settings2

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import java.io.File

/**
 * A file that the app keeps for its settings until it is dropped ([source]: the file; the
 * notification settings' DeferredAction kind 1 deletes it and resets the store).
 */
class KeptFileStore(context: Context) {
    val source = mutableStateOf<Any?>(File(context.filesDir, "kept_file"))

    fun reset() {
        source.value = File((source.value as File).parentFile, "kept_file")
    }

    /** One store for the application. */
    object Holder {
        private var store: KeptFileStore? = null

        @Synchronized
        fun get(context: Context): KeptFileStore = store ?: KeptFileStore(context.applicationContext).also { store = it }
    }
}

/** The app's kept-file store (DeviceAuth's companion holds the app-wide stores). */
val DeviceAuth.Companion.store get() = KeptFileStore.Holder
