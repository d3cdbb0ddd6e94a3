package app.media2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import chat.bipe.app.R
import java.text.NumberFormat

/**
 * Contenu de la feuille qui explique la source d’un message vocal : un titre,
 * un texte, puis un bouton pleine largeur qui appelle [onClose].
 */
@Composable
fun voiceSourceExplanation(model: BipeColors, onClose: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding()
            .padding(horizontal = 24.dp).padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = stringResource(R.string.bipe_voice_source_title),
            color = model.surfaceBase,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            text = stringResource(R.string.bipe_voice_source_body),
            color = model.surfaceBase,
            style = MaterialTheme.typography.bodyLarge,
        )
        Button(onClick = onClose, modifier = Modifier.fillMaxWidth()) {
            // Platform string, so the label is translated without an app resource.
            Text(stringResource(android.R.string.ok))
        }
    }
}

/**
 * Le libellé de la vitesse de lecture, affiché dans un bouton texte. La vitesse
 * est formatée avec au plus une décimale.
 */
@Composable
fun voiceSpeedBadge(model: BipeColors, speed: PlaybackSpeed) {
    // Uses the default locale, so the separator follows it, and trailing zeros are dropped: 1.5
    // shows "1.5" in English and "1,5" in French, 2.0 shows "2", 1.25 rounds half-even to "1.2".
    val formatted = NumberFormat.getNumberInstance().apply {
        maximumFractionDigits = 1
    }.format(speed.value)

    Text(
        text = stringResource(R.string.bipe_voice_speed, formatted),
        color = model.lineSubtle,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelMedium,
    )
}
