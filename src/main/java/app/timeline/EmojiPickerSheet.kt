/*
 * Shows a bottom sheet of the app's default reaction emojis under a search field. Each keystroke
 * updates the remembered query, which recomposes the grid with only the emojis that contain it. A
 * tap hands the emoji to onPick and does nothing else, so the sheet stays open until onDismiss
 * fires or the caller stops showing it.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.timeline

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dalbera.ui.ReactionDefaults
import app.ui.LocalAppColors
import chat.bipe.app.R

// The full emoji picker that a message menu's "+" opens (moved from MessageActionSheets.kt, whose
// other sheets are out of the build).

@Suppress("UNCHECKED_CAST")
val emojis: List<String> = ReactionDefaults.reactionEmojis as List<String>

@Composable
internal fun EmojiPickerSheet(
    onPick: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = LocalAppColors.current
    val focusRequester = remember { FocusRequester() }
    // Starts empty each time the sheet is shown, since it lives only as long as this composable.
    val query = remember { mutableStateOf("") }
    // Runs once per entry into composition. By then the field below has attached focusRequester,
    // so the request lands on the search field.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = colors.surfaceRaised,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            ) {
                BasicTextField(
                    value = query.value,
                    onValueChange = { query.value = it },
                    textStyle = TextStyle(color = colors.inkPrimary, fontSize = 15.sp),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)
                        .focusRequester(focusRequester)
                        .clip(RoundedCornerShape(20.dp))
                        .background(colors.surfaceSunken)
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                    decorationBox = { inner ->
                        Box {
                            // The hint shows only while the field holds nothing. A typed space
                            // hides it, though the filter still treats a blank query as no query.
                            if (query.value.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.bipe_app_emoji_search),
                                    color = colors.inkSecondary,
                                    fontSize = 15.sp,
                                )
                            }
                            inner()
                        }
                    },
                )
                // The query is lowercased and matched as a substring of each emoji's text. A blank
                // query such as "  " keeps the whole emojis list.
                val filtered = if (query.value.isBlank()) emojis else emojis.filter { e -> e.contains(query.value.lowercase()) }
                // Six fixed columns, with the height capped at 360dp so a long list scrolls inside
                // the grid instead of stretching the sheet.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(6),
                    modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp),
                ) {
                    // With no key given, cells are identified by their position in filtered, so a
                    // new query reuses cells by index.
                    items(filtered.size) { idx ->
                        val emoji = filtered[idx]
                        // Padding comes before clip and clickable, so the tap target and its
                        // ripple are the circle inside the 6dp gap, not the whole cell.
                        Box(
                            modifier = Modifier.padding(6.dp).clip(CircleShape).clickable { onPick(emoji) },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(text = emoji, fontSize = 26.sp)
                        }
                    }
                }
                Spacer(Modifier.height(16.dp))
            }
        },
    )
}
