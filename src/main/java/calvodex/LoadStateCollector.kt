package calvodex

import android.graphics.BitmapFactory
import app.intent.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The check that [CalvoDexViewModel.startCheck] launches: the QR codes of each image source and
 * each text source are checked as Pix, each result keeping its source's index. A cancel raises the
 * view model's version, and a check of an older version publishes nothing.
 */
class LoadStateCollector(
    private val version: Int,
    private val viewModel: CalvoDexViewModel,
    private val sources: List<Source>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = runCatching {
            withContext(Dispatchers.IO) {
                val inputs = sources.flatMapIndexed { index, source ->
                    when (source) {
                        is TextSource -> listOf(source.text)
                        is ImageSource -> BitmapFactory.decodeFile(source.file.path)?.let { decodeQrCodes(it) }.orEmpty()
                    }.map { index to it }
                }
                CalvoDexState(CalvoDexPhase.DONE, null, inputs.map { (index, text) -> PixCheckedItem(index, text, AppUtils.scanPix(text)) })
            }
        }.getOrElse { CalvoDexState(CalvoDexPhase.DONE, it.message ?: it.toString()) }
        if (viewModel.version == version) viewModel.stateFlow.value = state
    }
}
