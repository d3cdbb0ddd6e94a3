package app.agenda

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** Champ de texte d'au moins trois lignes, désactivé tant que [locked] vaut true. */
@Composable
fun AgendaRowField(
    field: MutableState<String>,
    locked: MutableState<Boolean>
) {
    // The change callback is remembered once, keeping the same instance across recompositions; it
    // writes into field, whose value is read here, so each keystroke recomposes the text field.
    OutlinedTextField(
        value = field.value,
        onValueChange = remember { { value: String -> field.value = value } },
        modifier = Modifier.fillMaxWidth(),
        enabled = !locked.value,
        minLines = 3
    )
}

/** Retient l'événement et le salon choisis. */
fun selectionUpdater(
    selectedEvent: MutableState<String>,
    selectedRoom: MutableState<String>
): (String, String) -> Unit = { room, event ->
    selectedEvent.value = event
    selectedRoom.value = room
}
