package app.settings2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.api.model.BipeAgenda

/** The label of a person's agenda chip (LazyItemContent's kind 3): the agenda's name. */
internal class LabelContent(private val kind: Int, private val agenda: BipeAgenda) {
    @Composable
    operator fun invoke() {
        Text(agenda.name)
    }
}
