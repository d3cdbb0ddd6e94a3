package mediasend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.actions.MediaSender
import chat.bipe.app.R
import java.io.File
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Timeline

/** Sends the given files to a chat's timeline through [MediaSender], the first with [caption]; done once every file went out. */
@Composable
fun SendMediaScreen(files: List<Pair<File, String?>>, client: Client, timeline: Timeline, inReplyTo: String?, onDone: () -> Unit, caption: String = "") {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val sender = remember(files, timeline) { MediaSender(context, files, client, timeline, inReplyTo, scope, caption) }
    val items by sender.itemsFlow.collectAsState()
    val sending by sender.sendingFlow.collectAsState()
    val finished by sender.finishedFlow.collectAsState()
    LaunchedEffect(finished) { if (finished) onDone() }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        items.forEach { Text(it.filename) }
        Button(onClick = { scope.launch { sender.sendAll() } }, enabled = MediaSender.isSendable(items, sending)) {
            Text(stringResource(R.string.bipe_pix_preview_send))
        }
    }
}
