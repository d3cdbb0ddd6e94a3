/*
 * Sign-up interface in Compose: shared form widgets plus one screen per step of the flow, each
 * reading StateFlows from JoinGroupViewModel with collectAsState and calling the view model's
 * methods on user actions. SignupFlow collects the model's step stack, handles system back and
 * shows the waitlist dialog above the current screen. Most step screens wrap their content in
 * StepScreen, which lays out the header, step indicator, title, scrolling body and a pinned
 * footer. Colours come from LocalAppColors, and most animations go through motionSpec so they
 * share one animation setting.
 */
@file:JvmName("SignupScreens")

package app.chat

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import app.matrix.AccountSession as Account
import app.matrix.AccountManager
import app.chat.locale.AppLocale
import app.chat.ui.ScreenTag
import app.chat.ui.SignupStep
import app.chat.ui.WaitlistCopy
import app.ui.icons.AppIcon as PhosphorIcon
import app.appearance.SharedDefaults
import app.chat.ui.motion.SquircleShape
import app.chat.ui.motion.motionSpec
import app.ui.LocalAppColors
import chat.bipe.app.R

/**
 * Single-line field that holds its own TextFieldValue so the cursor and selection survive
 * recomposition, while reporting only text to the caller. Each edit is passed through filter
 * before it is stored and sent to onChange, so field and caller always see the same filtered text.
 * For example, a filter that uppercases turns a typed "ab" into "AB" in both places.
 */
@Composable
fun LabeledTextField(
    label: String,
    value: String,
    onChange: (String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
    modifier: Modifier = Modifier,
    codeInput: Boolean = false,
    icon: PhosphorIcon?,
    isError: Boolean = false,
    filter: (String) -> String = { it },
) {
    val colors = LocalAppColors.current
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // Remembered without a key, so the selection is not reset on recomposition. The cursor starts
    // at the end: a value of "abc" puts it at offset 3.
    var fieldValue by remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    // Keeps the local field in sync when the caller replaces the value.
    LaunchedEffect(value) {
        // Comparing text first means the caller echoing back the same string from onChange leaves
        // the cursor where the user put it. Only a different string from outside moves the cursor
        // to the end.
        if (fieldValue.text != value) {
            fieldValue = TextFieldValue(value, TextRange(value.length))
        }
    }
    // The same style is given to the decoration box as well as the editor, so the decoration can
    // match the code-input look.
    val baseStyle = if (codeInput) {
        MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.Monospace)
    } else {
        MaterialTheme.typography.bodyLarge
    }
    BasicTextField(
        value = fieldValue,
        onValueChange = { newValue ->
            val filtered = filter(newValue.text)
            fieldValue = newValue.copy(text = filtered)
            onChange(filtered)
        },
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = SignupDefaults.MinHeight)
            .background(colors.surfaceBase, SignupDefaults.FieldShape)
            .border(
                if (!focused && !isError) 1.dp else 2.dp,
                if (isError) colors.trustDangerLine else if (focused) colors.accentFill else colors.lineSubtle,
                SignupDefaults.FieldShape,
            )
            .padding(horizontal = 16.dp)
            .semantics { contentDescription = label },
        textStyle = baseStyle.copy(color = colors.inkPrimary),
        keyboardOptions = KeyboardOptions(
            capitalization = if (codeInput) KeyboardCapitalization.Characters else KeyboardCapitalization.Unspecified,
            autoCorrectEnabled = if (codeInput) false else null,
            keyboardType = keyboardType,
        ),
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.accentFill),
        decorationBox = { innerTextField ->
            FieldDecoration(innerTextField, icon, colors, focused, value, label, baseStyle)
        },
    )
}

/**
 * Full-screen camera scanner for invite codes. Camera permission is tri-state: null while unknown,
 * then true or false after the check or the request result. An already granted permission skips
 * the system dialog. Back gestures and the close action both go to onClose.
 */
@Composable
fun InviteCodeScanner(onScanned: (String) -> Unit, onClose: () -> Unit) {
    val context = LocalContext.current
    val colors = LocalAppColors.current
    var cameraGranted by remember { mutableStateOf<Boolean?>(null) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        cameraGranted = it
    }
    // Keyed on Unit, so the check runs once each time the scanner enters composition. Leaving the
    // scanner and opening it again repeats the check.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraGranted = true
        } else {
            launcher.launch(Manifest.permission.CAMERA)
        }
    }
    BackHandler(onBack = onClose)
    Surface(Modifier.fillMaxSize(), color = colors.surfaceBase) {
        ScannerContent(onClose, colors, context, onScanned, cameraGranted)
    }
}

/**
 * Full-screen splash clipped to its bounds. clearAndSetSemantics with an empty block removes it
 * and its children from the accessibility tree, so it is purely decorative.
 */
@Composable
fun SignupSplash(modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    BoxWithConstraints(
        modifier
            .fillMaxSize()
            .background(colors.surfaceBase, RectangleShape)
            .clipToBounds()
            .clearAndSetSemantics { },
    ) {
        SplashContent(colors)
    }
}

/**
 * Decorative busy animation. One infinite transition value moves from 0 to 1 over 1200 ms and
 * back, and drives three stacked shapes. At phase 0 the wash circle is at scale 0.92 and the ring
 * is at scale 1.0 and fully opaque. At phase 1 the circle is at 1.08 and the ring at 1.25 with
 * alpha 0, so the ring fades as it grows.
 */
@Composable
fun BusyIndicator(size: Dp = 128.dp) {
    val colors = LocalAppColors.current
    // Read as a reduce-motion flag. The transition keeps running either way, but its value is
    // ignored when the flag is set.
    val reduceMotion = SharedDefaults.defaultValue.current
    val breath by rememberInfiniteTransition(label = "busy").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1200), RepeatMode.Reverse),
        label = "breath",
    )
    // A fixed mid-phase keeps the indicator still when motion is reduced.
    val phase = if (reduceMotion) 0.5f else breath
    // The outer box is 1.3 times the size, so the ring fits at its largest scale of 1.25. With the
    // default of 128dp, the box is 166.4dp and the ring reaches 160dp.
    Box(
        Modifier
            .size(size * 1.3f)
            .clearAndSetSemantics { },
        contentAlignment = Alignment.Center,
    ) {
        Box(
            Modifier
                .size(size)
                .scale(0.92f + 0.16f * phase)
                .background(colors.accentWash, CircleShape)
        )
        Box(
            Modifier
                .size(size)
                .scale(1f + 0.25f * phase)
                .alpha(1f - phase)
                .border(2.dp, colors.accentFill.copy(alpha = 0.25f), CircleShape)
        )
        // The inner squircle is half the size and moves only between scale 0.96 and 1.04, which is
        // steadier than the outer layers.
        Box(
            Modifier
                .size(size / 2)
                .scale(0.96f + 0.08f * phase)
                .background(Brush.linearGradient(listOf(colors.accentFill, colors.accentFillPressed)), SquircleShape)
        )
    }
}

/**
 * Bordered rounded container for grouping form fields, with 14dp between its children.
 */
@Composable
fun FormCard(content: @Composable ColumnScope.() -> Unit) {
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(20.dp)
    Column(
        Modifier
            .fillMaxWidth()
            .background(colors.surfaceBase, shape)
            .border(1.dp, colors.lineSubtle, shape)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        content()
    }
}

/**
 * Checkbox visual. The check icon springs from scale 0.3 to 1 with a bouncy damping of 0.5. The
 * icon is only composed while selected, so deselecting removes it at once instead of shrinking it.
 * The scale still animates back to 0.3, so the next selection starts small.
 */
@Composable
fun SelectionCheck(selected: Boolean) {
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(7.dp)
    val checkScale by animateFloatAsState(
        if (selected) 1f else 0.3f,
        motionSpec(spring(dampingRatio = 0.5f)),
        label = "check",
    )
    Box(
        Modifier
            .size(26.dp)
            .background(if (selected) colors.accentFill else colors.surfaceBase, shape)
            .border(2.dp, if (selected) colors.accentFill else colors.lineStrong, shape),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            Icon(
                painterResource(R.drawable.phosphor_check),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .scale(checkScale),
                tint = colors.inkOnAccent,
            )
        }
    }
}

/**
 * Small hint line. The error variant adds a warning icon and the danger ink. The icon has no
 * content description because the text carries the meaning, and its 2dp top padding lines it up
 * with the first text line.
 */
@Composable
fun FieldHint(text: String, isError: Boolean = false) {
    val color = if (isError) LocalAppColors.current.trustDangerInk else LocalAppColors.current.inkSecondary
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        if (isError) {
            Icon(
                painterResource(R.drawable.phosphor_warning_circle),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 2.dp)
                    .size(14.dp),
                tint = color,
            )
        }
        Text(text, color = color, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Lock notice. The emphasized variant adds a wash background and inner padding through then();
 * otherwise the row has no extra modifier.
 */
@Composable
fun LockedNotice(text: String, emphasized: Boolean = false) {
    val colors = LocalAppColors.current
    Row(
        Modifier
            .fillMaxWidth()
            .then(
                if (emphasized) {
                    Modifier
                        .background(colors.accentWash, RoundedCornerShape(16.dp))
                        .padding(14.dp)
                } else {
                    Modifier
                }
            ),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Icon(
            painterResource(R.drawable.phosphor_lock_simple),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = colors.inkSecondary,
        )
        Text(text, color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Main call-to-action button. active = enabled || loading, so a loading button keeps the accent
 * colour and shadow while clicks stay disabled until loading ends. Cases: disabled and not loading
 * gives a sunken look, disabled ink, no shadow and no click. Enabled and loading shows the spinner
 * on accent with no click. Enabled only is clickable.
 */
@Composable
fun PrimaryButton(title: String, enabled: Boolean = true, loading: Boolean = false, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val active = enabled || loading
    val scale by animateFloatAsState(if (pressed) 0.98f else 1f, motionSpec(spring()), label = "press")
    // The lift drops from 8dp to 0 while the button is pressed or inactive. Together with the 0.98
    // scale, this reads as pushing the button down.
    val elevation by animateDpAsState(if (!pressed && active) 8.dp else 0.dp, motionSpec(spring()), label = "lift")
    Box(
        Modifier
            .fillMaxWidth()
            .heightIn(min = SignupDefaults.MinHeight)
            .scale(scale)
            .shadow(elevation, SignupDefaults.ButtonShape, ambientColor = colors.accentFill, spotColor = colors.accentFill)
            .background(
                if (!active) colors.surfaceSunken else if (pressed) colors.accentFillPressed else colors.accentFill,
                SignupDefaults.ButtonShape,
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled && !loading,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(horizontal = 20.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (loading) {
            CircularProgressIndicator(Modifier.size(22.dp), color = colors.inkOnAccent, strokeWidth = 2.5.dp)
        } else {
            Text(
                title,
                color = if (active) colors.inkOnAccent else colors.inkDisabled,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}

/**
 * Progress pill for three steps, because the range 1 until 4 covers indices 1, 2 and 3. Indices at
 * or below step are filled, and only index == step is widened. For step = 2, the widths are 14, 28
 * and 14dp, and the first two are accent. Step 0 leaves all three subtle. Any step above 3 fills
 * all three with none widened.
 */
@Composable
fun StepIndicator(step: Int) {
    val colors = LocalAppColors.current
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        for (index in 1 until 4) {
            // Calling the animation inside the loop is stable because the loop always runs exactly
            // three times, in the same order.
            val width by animateDpAsState(
                if (index == step) 28.dp else 14.dp,
                motionSpec(spring()),
                label = "progress",
            )
            Box(
                Modifier
                    .width(width)
                    .height(6.dp)
                    .background(if (index <= step) colors.accentFill else colors.lineSubtle, CircleShape)
            )
        }
    }
}

/**
 * Secondary outlined button. Two backgrounds are layered: the base wash, then a press overlay at
 * 12% accent that is fully transparent when not pressed. The content colour and the border alpha
 * (0.28 versus 0.1) both dim when disabled.
 */
@Composable
fun ActionCard(
    title: String,
    modifier: Modifier = Modifier,
    icon: PhosphorIcon? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val colors = LocalAppColors.current
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val scale by animateFloatAsState(if (pressed) 0.98f else 1f, motionSpec(spring()), label = "press")
    val contentColor = if (enabled) colors.inkSecondary else colors.inkDisabled
    Row(
        modifier
            .fillMaxWidth()
            .heightIn(min = SignupDefaults.MinHeight)
            .scale(scale)
            .background(colors.accentWash, SignupDefaults.ButtonShape)
            .background(
                if (pressed) colors.accentFill.copy(alpha = 0.12f) else colors.accentWash.copy(alpha = 0f),
                SignupDefaults.ButtonShape,
            )
            .border(1.5.dp, colors.accentFill.copy(alpha = if (enabled) 0.28f else 0.1f), SignupDefaults.ButtonShape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Icon(
                painterResource(icon.drawableRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = contentColor,
            )
        }
        Text(
            title,
            color = contentColor,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Row with a gradient badge on the left and, when step is given, the progress pill pushed to the
 * right by the weighted spacer. Semantics are cleared because the step title carries the meaning.
 */
@Composable
fun StepHeader(icon: PhosphorIcon, step: Int? = null) {
    val colors = LocalAppColors.current
    Row(
        Modifier
            .fillMaxWidth()
            .clearAndSetSemantics { },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(56.dp)
                .shadow(6.dp, SignupDefaults.BadgeShape, ambientColor = colors.accentFill, spotColor = colors.accentFill)
                .background(
                    Brush.linearGradient(listOf(colors.accentFill, colors.accentFillPressed)),
                    SignupDefaults.BadgeShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painterResource(icon.drawableRes),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = colors.inkOnAccent,
            )
        }
        Spacer(Modifier.weight(1f))
        if (step != null) {
            StepIndicator(step)
        }
    }
}

/**
 * Common layout for a sign-up step. The body scrolls and takes all remaining height through
 * weight(1f), so the optional footer below it stays on screen however long the content is. The
 * title is marked as a heading for accessibility, and tag.tag becomes the test tag.
 */
@Composable
fun StepScreen(
    tag: ScreenTag,
    icon: PhosphorIcon,
    title: String,
    step: Int? = null,
    subtitle: String? = null,
    footer: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = LocalAppColors.current
    Box(
        Modifier
            .fillMaxSize()
            .testTag(tag.tag)
    ) {
        Column(Modifier.fillMaxSize()) {
            // weight is applied before verticalScroll so the scrolling column has a bounded
            // height. Without a bound, the content would not scroll and would push the footer off
            // screen.
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                StepHeader(icon, step)
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text(
                        title,
                        modifier = Modifier.semantics { heading() },
                        color = colors.inkPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineLarge,
                    )
                    if (subtitle != null) {
                        Text(subtitle, color = colors.inkSecondary, style = MaterialTheme.typography.bodyLarge)
                    }
                }
                content()
            }
            if (footer != null) {
                // Fades the scrolling content out behind the footer.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(
                                0f to colors.surfaceBase.copy(alpha = 0f),
                                0.3f to colors.surfaceBase,
                            )
                        )
                        .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    footer()
                }
            }
        }
    }
}

/**
 * Borderless text action with a minimum 48dp touch height. It keeps the default click indication,
 * unlike the custom buttons above.
 */
@Composable
fun TextLinkButton(title: String, enabled: Boolean = true, onClick: () -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            title,
            color = LocalAppColors.current.inkSecondary,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/**
 * Eight PIN boxes, where filled is the number of digits entered. Boxes below filled show a dot,
 * and when active, the box at index == filled is highlighted as current. For filled = 3: boxes 0
 * to 2 have dots, box 3 gets the 2dp accent border, and boxes 4 to 7 are empty. At filled = 8, no
 * box is current because the indices stop at 7.
 */
@Composable
fun PinEntry(filled: Int, active: Boolean, showError: Boolean) {
    val colors = LocalAppColors.current
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp, Alignment.CenterHorizontally),
    ) {
        // Eight digits, shown as two groups of four.
        for (group in listOf(0 until 4, 4 until 8)) {
            Row(
                Modifier.weight(1f, fill = false),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                for (index in group) {
                    val hasDigit = index < filled
                    val isCurrent = active && index == filled
                    val shape = RoundedCornerShape(12.dp)
                    val dotScale by animateFloatAsState(
                        if (hasDigit) 1f else 0f,
                        motionSpec(spring(dampingRatio = 0.45f)),
                        label = "pin",
                    )
                    // Each box shrinks between 28 and 44dp wide (fill = false), so both groups fit
                    // on narrow screens.
                    Box(
                        Modifier
                            .weight(1f, fill = false)
                            .widthIn(min = 28.dp, max = 44.dp)
                            .height(52.dp)
                            .background(if (hasDigit) colors.accentWash else colors.surfaceBase, shape)
                            .border(
                                if (!isCurrent && !showError) 1.dp else 2.dp,
                                when {
                                    // showError takes precedence, turning every border red at 2dp.
                                    // Next come the current box, then boxes with digits, which use
                                    // a faint accent.
                                    showError -> colors.trustDangerLine
                                    isCurrent -> colors.accentFill
                                    hasDigit -> colors.accentFill.copy(alpha = 0.35f)
                                    else -> colors.lineSubtle
                                },
                                shape,
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The dot springs from scale 0 when a digit is entered and springs back to
                        // 0 when it is removed.
                        Box(
                            Modifier
                                .size(12.dp)
                                .scale(dotScale)
                                .background(colors.accentFill, CircleShape)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the busy animation and creating text until createState is FAILED. It then shows an error
 * badge, a message for the error and one action button. The weighted spacers at top and bottom
 * centre the content vertically in both states.
 */
@Composable
fun CreateAccountScreen(model: JoinGroupViewModel) {
    val colors = LocalAppColors.current
    val createState by model.createState.collectAsState()
    val createError by model.createError.collectAsState()
    Box(
        Modifier
            .fillMaxSize()
            .testTag("signup-create")
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.weight(1f))
            if (createState == CreateState.FAILED) {
                Box(
                    Modifier
                        .size(72.dp)
                        .background(colors.trustDangerWash, RoundedCornerShape(22.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painterResource(R.drawable.phosphor_warning_circle),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        tint = colors.trustDangerInk,
                    )
                }
                // An empty message is shown for SignupError.None. The collected createError
                // triggers recomposition, and the when expression maps the flow's current value to
                // a localized string.
                val message = if (createError == SignupError.None) {
                    ""
                } else {
                    val context = model.context
                    when (val error = model.createError.value) {
                        SignupError.None -> ""
                        SignupError.Network -> context.getString(R.string.bipe_error_network)
                        SignupError.RateLimited -> context.getString(R.string.bipe_error_rate_limited)
                        SignupError.InviteInvalid -> context.getString(R.string.bipe_error_invite_invalid)
                        SignupError.TermsRequired -> context.getString(R.string.bipe_signup_terms_required)
                        is SignupError.Server -> error.message.toMessage(context)
                        SignupError.EmailTaken -> context.getString(R.string.bipe_error_email_taken)
                        SignupError.AttestationInvalid -> context.getString(R.string.bipe_error_attestation_invalid)
                        SignupError.SignInFailed -> context.getString(R.string.bipe_signup_signin_failed)
                        SignupError.Generic -> context.getString(R.string.bipe_error_generic)
                    }
                }
                Text(
                    message,
                    color = colors.inkPrimary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge,
                )
                Spacer(Modifier.weight(1f))
                val currentError = model.createError.value
                // Errors the user has to correct go back to the form instead of retrying.
                if (currentError != SignupError.InviteInvalid &&
                    currentError != SignupError.TermsRequired &&
                    currentError !is SignupError.Server &&
                    currentError != SignupError.EmailTaken
                ) {
                    PrimaryButton(stringResource(R.string.bipe_app_retry), onClick = model::retryCreate)
                } else {
                    PrimaryButton(stringResource(R.string.bipe_action_continue), onClick = model::fix)
                }
            } else {
                BusyIndicator()
                Text(
                    stringResource(R.string.bipe_app_signup_creating),
                    color = colors.inkPrimary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge,
                )
                Spacer(Modifier.weight(1f))
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * Final screen. The done-state holder is created once per accountManager, and start() is launched
 * once per holder instance. A tap anywhere on the surface calls continueFlow, and the status flow
 * drives the content.
 */
@Composable
fun SignupDoneScreen(accountManager: AccountManager, account: Account, onContinue: (Account) -> Unit) {
    val scope = rememberCoroutineScope()
    val state = remember(accountManager) { SignupDoneState(accountManager, account, scope, onContinue) }
    val status by state.status.collectAsState()
    val colors = LocalAppColors.current
    LaunchedEffect(state) {
        state.start()
    }
    var revealed by remember { mutableStateOf(false) }
    // revealed starts false and only turns true after the first composition, so the badge is first
    // drawn at scale 0.3 and springs to 1. Starting it at true would skip the animation.
    LaunchedEffect(Unit) {
        revealed = true
    }
    val badgeScale by animateFloatAsState(
        if (revealed) 1f else 0.3f,
        motionSpec(spring(dampingRatio = 0.45f)),
        label = "badge",
    )
    Surface(
        Modifier
            .fillMaxSize()
            .clickable(onClick = state::continueFlow)
            .testTag("signup-done"),
        color = colors.surfaceBase,
    ) {
        DoneContent(colors, badgeScale, revealed, status)
    }
}

/**
 * Fallback step, shown as step 3 of the indicator. prepareFallback runs once per model instance.
 * The footer receives the message and attestation State objects rather than their values, so it
 * reads the latest values itself.
 */
@Composable
fun FallbackScreen(model: JoinGroupViewModel) {
    val fallbackValue by model.fallbackValue.collectAsState()
    val fallbackMessageState = model.fallbackMessage.collectAsState()
    val fallbackMessage by fallbackMessageState
    val fallbackError by model.fallbackError.collectAsState()
    val attestation = model.attestationState.collectAsState()
    val fallbackBusy by model.fallbackBusy.collectAsState()
    LaunchedEffect(model) {
        model.prepareFallback()
    }
    val step = SignupStep.FALLBACK
    val title = stringResource(step.titleRes)
    val subtitle = step.subtitleRes?.let { stringResource(it) }
    StepScreen(
        tag = ScreenTag.SIGNUP_FALLBACK,
        icon = PhosphorIcon.KEY,
        title = title,
        step = 3,
        subtitle = subtitle,
        footer = { OnboardingStepContent(step, model, fallbackMessageState, attestation, 0)(this, currentComposer, 0) },
    ) {
        FallbackContent(fallbackValue, model, fallbackMessage, fallbackError)
    }
}

/**
 * Root of the sign-up flow. System back calls goBack only when the stack is non-empty and
 * stepsState holds more entries than initialSteps. On the starting steps, back is left to the
 * enclosing handlers.
 */
@Composable
fun SignupFlow(model: JoinGroupViewModel, onFinished: ((Account) -> Unit)? = null) {
    val screenStack by model.steps.collectAsState()
    val showWaitlist by model.showWaitlist.collectAsState()
    BackHandler(enabled = screenStack.isNotEmpty() && model.stepsState.value.size > model.initialSteps.size) {
        model.goBack()
    }
    val view = LocalView.current
    // Holds the previously shown screen between stack changes. trackStackChange receives it on
    // every new stack value, together with the view.
    val lastScreen = remember { mutableStateOf(screenStack.lastOrNull()) }
    LaunchedEffect(screenStack) {
        trackStackChange(view, screenStack, lastScreen)
    }
    val header: @Composable () -> Unit = { SignupHeader(onFinished, model) }
    Surface(Modifier.fillMaxSize(), color = LocalAppColors.current.surfaceBase) {
        SignupBody(model, onFinished, screenStack, header)
    }
    // The waitlist dialog is drawn over the flow while showWaitlist is true. Turning off
    // usePlatformDefaultWidth lets the card size itself, and dismissing the dialog calls
    // closeWaitlist.
    if (showWaitlist) {
        Dialog(onDismissRequest = model::closeWaitlist, properties = androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false)) {
            WaitlistCard(model)
        }
    }
}

/**
 * Invite-code step. The local scanning flag swaps the whole screen for the scanner. A scanned code
 * is passed to setCodeInput and the scanner closes, and closing without a result just returns to
 * the form.
 */
@Composable
fun InviteCodeScreen(model: JoinGroupViewModel) {
    val inviteCodeState = model.inviteCode.collectAsState()
    val inviteCode by inviteCodeState
    val inviteStatus by model.inviteStatus.collectAsState()
    val inviteError by model.inviteError.collectAsState()
    var scanning by remember { mutableStateOf(false) }
    if (scanning) {
        InviteCodeScanner(
            onScanned = { code ->
                model.setCodeInput(code)
                scanning = false
            },
            onClose = { scanning = false },
        )
        // The early return skips StepScreen while scanning. The scanning state is remembered
        // before this point, so it survives.
        return
    }
    val step = SignupStep.INVITE_CODE
    // checking is derived from inviteStatus and passed to both the footer and the content, so both
    // react to the same pending check.
    val checking = inviteStatus == InviteStatus.CHECKING
    val title = stringResource(step.titleRes)
    val subtitle = step.subtitleRes?.let { stringResource(it) }
    StepScreen(
        tag = ScreenTag.SIGNUP_INVITE_CODE,
        icon = PhosphorIcon.HANDSHAKE,
        title = title,
        subtitle = subtitle,
        footer = { OnboardingStepContent2(step, checking, model, inviteCodeState)(this, currentComposer, 0) },
    ) {
        InviteCodeContent(model, checking, inviteCode, inviteError, onScan = { scanning = true })
    }
}

/**
 * Name step, shown as step 1. The footer receives the first-name State and the model's isBusy
 * State.
 */
@Composable
fun NameScreen(model: JoinGroupViewModel) {
    val colors = LocalAppColors.current
    val firstNameState = model.firstName.collectAsState()
    val firstName by firstNameState
    val lastName by model.lastName.collectAsState()
    val nameError by model.nameError.collectAsState()
    val termsAccepted = model.isBusy.collectAsState()
    val nameHint by model.pendingInvite.collectAsState()
    val step = SignupStep.NAME
    // The sign-up knows no business invitation yet, so the step shows the personal icon.
    val icon = PhosphorIcon.USER_CIRCLE
    StepScreen(
        tag = ScreenTag.SIGNUP_NAME,
        icon = icon,
        title = stringResource(step.titleRes),
        step = 1,
        footer = { OnboardingStepContent(step, model, firstNameState, termsAccepted, 1)(this, currentComposer, 0) },
    ) {
        NameContent(colors, nameHint, model, icon, firstName, lastName, nameError)
    }
}

/**
 * The same screen serves both PIN creation and confirmation. The confirming key requests focus
 * again when the mode switches, as well as on first composition. Only the creation mode shows a
 * subtitle.
 */
@Composable
fun PinScreen(model: JoinGroupViewModel, confirming: Boolean) {
    val colors = LocalAppColors.current
    val pin by model.pin.collectAsState()
    val pinError by model.pinError.collectAsState()
    val focusRequester = remember { FocusRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    LaunchedEffect(confirming) {
        focusRequester.requestFocus()
    }
    val title = stringResource(if (confirming) R.string.bipe_pin_confirm_title else R.string.bipe_pin_create_title)
    // Passes 8 as the format argument, the same number of boxes that PinEntry draws.
    val subtitle = if (confirming) null else stringResource(R.string.bipe_pin_create_body, "8")
    StepScreen(
        tag = ScreenTag.SIGNUP_PIN,
        icon = PhosphorIcon.LOCK_SIMPLE,
        title = title,
        step = 2,
        subtitle = subtitle,
    ) {
        PinContent(model, colors, focusRequester, interactionSource, pin, pinError, focused)
    }
}

/**
 * Waitlist dialog content. Once waitlistStatus is DONE, the form is replaced by a success row;
 * otherwise it shows the email field, at most one hint and the join button. The close link is
 * shown in both states. The solid surface is drawn first, with the wash gradient layered over it
 * inside the clipped corners.
 */
@Composable
fun WaitlistCard(model: JoinGroupViewModel) {
    val colors = LocalAppColors.current
    val waitlistEmail by model.waitlistEmail.collectAsState()
    val waitlistStatus by model.waitlistStatus.collectAsState()
    val emailInvalid by model.waitlistEmailInvalid.collectAsState()
    val waitlistError by model.waitlistError.collectAsState()
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .background(colors.surfaceBase, RectangleShape)
            .background(Brush.verticalGradient(listOf(colors.accentWash, colors.surfaceBase)))
            .padding(24.dp)
            .testTag("signup-waitlist"),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        StepHeader(PhosphorIcon.BELL)
        Text(
            stringResource(WaitlistCopy.title),
            color = colors.inkPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge,
        )
        if (waitlistStatus == WaitlistStatus.DONE) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(colors.accentWash, RoundedCornerShape(16.dp))
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painterResource(R.drawable.phosphor_check_circle),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = colors.statusSuccess,
                )
                Text(
                    stringResource(WaitlistCopy.done),
                    color = colors.statusSuccess,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        } else {
            LabeledTextField(
                label = stringResource(R.string.bipe_signup_email),
                value = waitlistEmail,
                onChange = model::editWaitlistEmail,
                keyboardType = KeyboardType.Email,
                icon = PhosphorIcon.BELL,
                isError = emailInvalid || waitlistError != null,
            )
            // An invalid email takes precedence over a server error, so only one hint is shown at
            // a time. Both conditions mark the field as in error.
            if (emailInvalid) {
                FieldHint(stringResource(R.string.bipe_signup_email_invalid), isError = true)
            } else if (waitlistError != null) {
                // waitlistError is a delegated property, so Kotlin cannot smart-cast it after the
                // null check. The elvis supplies the non-null String that FieldHint needs.
                FieldHint(waitlistError ?: "", isError = true)
            }
            PrimaryButton(
                stringResource(WaitlistCopy.joinAction.labelRes),
                loading = waitlistStatus == WaitlistStatus.SENDING,
                onClick = model::joinWaitlist,
            )
        }
        TextLinkButton(stringResource(R.string.bipe_app_close), onClick = model::closeWaitlist)
    }
}

/**
 * Checkbox row whose sentence embeds the two link labels. Each label is located with indexOf, and
 * a clickable link is attached over exactly its characters. For example, a label found at index 13
 * with length 5 is linked over 13 to 18. Only the first occurrence is linked, and a label missing
 * from the translated sentence (index -1) gets no link.
 */
@Composable
fun TermsAcceptance(checked: Boolean, onToggle: () -> Unit) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val termsLabel = stringResource(R.string.bipe_signup_terms_link)
    val privacyLabel = stringResource(R.string.bipe_signup_privacy_link)
    val text = stringResource(R.string.bipe_signup_terms_accept, termsLabel, privacyLabel)
    val linkStyles = TextLinkStyles(SpanStyle(color = colors.inkSecondary, fontWeight = FontWeight.SemiBold))
    val annotated = remember(text, colors) {
        // trimEnd('/') on the base ensures that joining it with a path starting with '/' never
        // produces a double slash. The language "en" selects the English paths, and any other
        // language selects the alternative ones.
        val termsUrl = "https://site.example".trimEnd('/') +
            (if (AppLocale.language() == "en") "/en/terms/" else "/termos/")
        val privacyUrl = "https://site.example".trimEnd('/') +
            (if (AppLocale.language() == "en") "/en/privacy/" else "/privacidade/")
        buildAnnotatedString {
            append(text)
            // Turns each link label found in the sentence into a clickable link.
            for ((label, url) in listOf(termsLabel to termsUrl, privacyLabel to privacyUrl)) {
                val start = text.indexOf(label)
                if (start >= 0) {
                    addLink(
                        LinkAnnotation.Clickable(label, linkStyles, ContextAction(context, url)),
                        start,
                        start + label.length,
                    )
                }
            }
        }
    }
    // The whole row toggles the checkbox. The Checkbox role and toggleableState let accessibility
    // services announce it as checked or unchecked, while the links inside the text handle their
    // own taps.
    Row(
        Modifier
            .heightIn(min = 48.dp)
            .clickable(role = Role.Checkbox, onClick = onToggle)
            .semantics { toggleableState = ToggleableState(checked) },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SelectionCheck(checked)
        Text(annotated, style = MaterialTheme.typography.bodyMedium.copy(color = colors.inkPrimary))
    }
}
