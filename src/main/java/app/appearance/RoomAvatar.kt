/*
 * Draws avatars for users and rooms with Compose. buildHeroAvatars turns a room's heroes into at
 * most three Person entries. The avatar function passes them to avatarGroup when there is no image
 * URL, and avatarGroup places each with avatarLayouts and draws it through avatar again. For a
 * single avatar, two remembered states hold the bitmap and the monochrome flag. A LaunchedEffect
 * runs loadAvatar to fill those states, and the initial letter shows until a bitmap arrives.
 * Verified or listed accounts skip all of this and get avatarBackground.
 */
package app.appearance

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dalbera.model.TextFormat
import app.dalbera.ui.Constants
import app.people.Person
import app.ui.LocalAppColors
import org.gallarel.rustcomponents.sdk.RoomInfo

/**
 * One layout per group size, indexed by count minus two. Each slot is (diameter, x, y): x and y are
 * slot centres and diameter is a fraction of the outer avatar size.
 */
val avatarLayouts = listOf(
    // N = 2
    listOf(
        ClusterSlot(0.56f, 0.36f, 0.38f),
        ClusterSlot(0.48f, 0.66f, 0.64f),
    ),
    // N = 3
    listOf(
        ClusterSlot(0.50f, 0.36f, 0.38f),
        ClusterSlot(0.36f, 0.72f, 0.36f),
        ClusterSlot(0.40f, 0.60f, 0.73f),
    ),
)

// Renders one avatar. Listed user IDs (or [verified]) get a placeholder mark; without an
// image but with hero avatars it draws them as a cluster; otherwise it shows the loaded
// image or the first letter of the name.
@Composable
fun avatar(
    name: String,
    imageUrl: String?,
    store: ProfileRepository,
    size: Float = 48f,
    userId: String? = null,
    dimmed: Boolean = false,
    showContour: Boolean = true,
    heroAvatars: List<Person> = emptyList(),
    overlayLetter: String? = null,
    verified: Boolean = false,
) {
    // && binds tighter than ||, so [verified] alone is enough and the ID list is only consulted
    // for a non-null userId.
    if (verified || userId != null && Constants.officialUserIds.contains(userId)) {
        avatarBackground(size)
        return
    }

    // Only a null imageUrl selects the cluster; an empty string still goes down the single-image
    // path.
    if (imageUrl == null && heroAvatars.isNotEmpty()) {
        avatarGroup(heroAvatars, store, size, showContour)
        return
    }

    val context = LocalAppColors.current
    // Starts as dimmed and resets whenever userId or dimmed changes, so a dimmed avatar is drawn
    // as a rounded square before any load finishes.
    val monochrome = remember(userId, dimmed) { mutableStateOf(dimmed) }
    // Cleared to null when userId, imageUrl or showContour change, so the letter fallback shows
    // until the new load writes a bitmap; a change of size alone keeps the old bitmap.
    val processed =
        remember(userId, imageUrl, showContour) { mutableStateOf<ImageBitmap?>(null) }

    // Any key change cancels the running load and starts a new one, so a stale load cannot
    // overwrite state for a different user or URL.
    LaunchedEffect(store, userId, imageUrl, size.dp, dimmed, showContour, overlayLetter) {
        loadAvatar(
            store,
            dimmed,
            userId,
            showContour,
            imageUrl,
            overlayLetter,
            size,
            processed,
            monochrome,
        )
    }

    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(if (!monochrome.value && !dimmed) CircleShape else RoundedCornerShape(25))
            .background(context.accentWash),
        contentAlignment = Alignment.Center,
    ) {
        val image = processed.value
        if (image != null) {
            Image(
                bitmap = image,
                contentDescription = null,
                modifier = Modifier.size(size.dp),
                contentScale = ContentScale.Crop,
            )
        } else {
            // Leading sigils and spaces are skipped, so "@alice" gives "A"; a name made only of
            // those characters, or an empty name, gives an empty string.
            val initial = name
                .trimStart('@', '#', '!', '+', ' ')
                .firstOrNull()?.toString()?.uppercase() ?: ""
            Text(
                text = initial,
                color = context.accentInk,
                fontSize = (size * 0.42f).sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

// Draws up to three avatars overlapping inside one circle.
@Composable
fun avatarGroup(
    avatars: List<Person>,
    store: ProfileRepository,
    size: Float,
    showContour: Boolean,
) {
    // A lone hero is drawn as a normal avatar with its own userId, so it gets the full load and
    // verified lookup.
    if (avatars.size == 1) {
        val only = avatars.single()
        avatar(
            name = only.displayName,
            imageUrl = only.avatarUrl,
            store = store,
            size = size,
            userId = only.userId,
            showContour = showContour,
        )
        return
    }

    val context = LocalAppColors.current
    // Two avatars pick index 0 and three or more pick index 1; the loop below runs over the
    // layout's slots, so with five avatars only the first three are drawn.
    val layout = avatarLayouts[minOf(avatars.size, 3) - 2]

    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(CircleShape)
            .background(context.surfaceSunken),
    ) {
        layout.forEachIndexed { i, slot ->
            val person = avatars[i]
            // At size 48 with two avatars, the first slot has d = 26.88 and is offset by 17.28 -
            // 13.44 = 3.84 on x and 18.24 - 13.44 = 4.8 on y, since x and y are slot centres.
            val d = size * slot.diameter
            Box(
                modifier = Modifier
                    .offset((slot.x * size - d / 2).dp, (slot.y * size - d / 2).dp)
                    .size(d.dp)
                    .clip(CircleShape)
                    .border(
                        maxOf(1.dp, (size * 0.025f).dp),
                        context.surfaceSunken,
                        CircleShape,
                    ),
            ) {
                // No userId or heroAvatars are passed, so this inner call cannot recurse into a
                // cluster and skips the userId lookup in loadAvatar; the official check is
                // therefore done here via verified.
                avatar(
                    name = person.displayName,
                    imageUrl = person.avatarUrl,
                    store = store,
                    size = d,
                    showContour = showContour,
                    verified = person.userId?.let(Constants.officialUserIds::contains) ?: false,
                )
            }
        }
    }
}

/**
 * Draws the mark for verified or listed accounts: a rounded square in accentFill with an inner box
 * of 58 percent of size, painted inkOnAccent in PatternShape.
 */
@Composable
fun avatarBackground(size: Float) {
    val context = LocalAppColors.current
    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(RoundedCornerShape(25))
            .background(context.accentFill),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size((size * 0.58f).dp)
                .background(context.inkOnAccent, PatternShape)
        )
    }
}

internal fun buildHeroAvatars(info: RoomInfo, ownUserId: String): List<Person> {
    // Only group rooms without their own avatar get heroes; an empty avatarUrl counts as missing.
    if (info.isDm || info.avatarUrl.isNullOrEmpty().not()) return emptyList()
    // The own user is removed before take(3), so it never uses up one of the three slots.
    val others = info.heroes.filter { it.userId != ownUserId }.take(3)
    // The user ID doubles as missingText, so a hero without a usable profile name is still
    // labelled.
    return others.map { hero ->
        val resolved = TextFormat.resolveDisplayName(
            userId = hero.userId,
            profileName = hero.displayName,
            missingText = hero.userId,
        )
        Person(userId = hero.userId, displayName = resolved, avatarUrl = hero.avatarUrl)
    }
}

// Loads what avatar shows: the image of imageUrl, or else of userId's avatar, at three times size
// into processed, and whether userId is a verified account into monochrome (drawn as a rounded
// square). A dimmed avatar keeps its rounded square.
private suspend fun loadAvatar(
    store: ProfileRepository,
    dimmed: Boolean,
    userId: String?,
    showContour: Boolean,
    imageUrl: String?,
    overlayLetter: String?,
    size: Float,
    processed: MutableState<ImageBitmap?>,
    monochrome: MutableState<Boolean>,
) {
    // The bitmap result is written through the processed state passed in, which the Box in avatar
    // reads on recomposition.
    AvatarLoader.load(true, imageUrl, userId, null, store, size, processed)
    // Dimmed avatars skip the lookup, since monochrome already started as true for them.
    if (!dimmed && userId != null) StateLoader.loadVerified(store, userId, monochrome)
}
