/*
 * Builds the onboarding welcome screen: a gradient card with faint decorative circles, above a
 * bottom area holding the current step's buttons. WelcomeScreen calls model.bootstrap() once, then
 * stacks WelcomeCard, which takes the leftover height and pads for top and side insets, over
 * OnboardingContent, which pads for bottom and side insets. Both read the step from the same
 * JoinGroupViewModel. The card shows the step's label, a learn-more link, a language/region dialog
 * and the app version. OnboardingContent shows a spinner while loadingState is LOADING, and
 * otherwise shows the step's primary button and secondary links.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.dalbera.ui.Constants as RegionSettings
import app.design.AppIconShape
import app.fontloader.FontLoader.Companion.getAppVersion
import app.settings2.currentLanguage
import app.ui.LocalAppColors
import app.chat.ui.openHomePage
import chat.bipe.app.R
import java.util.Locale

/**
 * Padding applied around the bottom action area.
 */
val contentPadding = 28.dp

/**
 * Each field is a fraction of the backdrop's size. x and y place the circle's center against width
 * and height, radius is measured against width only, and alpha is the fill opacity.
 */
data class OrbParams(
	val x: Float,
	val y: Float,
	val radius: Float,
	val alpha: Float,
)

/**
 * For a 400.dp by 800.dp box, the first orb has diameter 400 × 0.5 × 2 = 400.dp and offset (344 −
 * 200, 176 − 200) = (144, −24). The third orb is centered on the right edge, so half of it falls
 * outside.
 */
val orbParams = listOf(
	OrbParams(0.86f, 0.22f, 0.50f, 0.12f),
	OrbParams(0.42f, 0.36f, 0.20f, 0.07f),
	OrbParams(1.00f, 0.66f, 0.30f, 0.09f),
	OrbParams(0.62f, 0.44f, 0.10f, 0.12f),
)

@Composable
private fun Backdrop() {
	/**
	 * Every circle uses this one color, tinted only by its own alpha.
	 */
	val color = LocalAppColors.current.inkOnAccent
	/**
	 * clipToBounds stops circles that extend past the edges from drawing outside the card.
	 * clearAndSetSemantics removes the purely decorative layer from accessibility.
	 */
	BoxWithConstraints(
		modifier = Modifier
			.fillMaxSize()
			.clipToBounds()
			.clearAndSetSemantics { },
	) {
		// Orbs are placed relative to the available size
		orbParams.forEach { orb ->
			val diameter = maxWidth * orb.radius * 2
			// The offset shifts the box's top-left corner by half the diameter so that the
			// circle's center sits at the fractional point.
			Box(
				modifier = Modifier
					.offset(
						x = maxWidth * orb.x - diameter / 2,
						y = maxHeight * orb.y - diameter / 2,
					)
					.size(diameter)
					.background(color.copy(alpha = orb.alpha), CircleShape),
			)
		}
	}
}

/**
 * A null onNext hides the back button on the card.
 */
@Composable
fun WelcomeScreen(
	model: JoinGroupViewModel,
	onNext: (() -> Unit)?,
) {
	val colors = LocalAppColors.current
	// With a Unit key, bootstrap runs once when the screen enters composition, not on each
	// recomposition.
	LaunchedEffect(Unit) {
		model.bootstrap()
	}
	BoxWithConstraints(
		modifier = Modifier
			.fillMaxSize()
			.testTag("onboarding-welcome"),
	) {
		// This background fills the area behind the bottom buttons.
		Column(
			modifier = Modifier
				.fillMaxSize()
				.background(colors.inkOnAccent),
		) {
			// weight(1f) gives the card all height not used by OnboardingContent. The card applies
			// only top and side insets and the content only bottom and side insets, so no inset is
			// padded twice.
			WelcomeCard(
				model = model,
				onNext = onNext,
				insetSides = WindowInsetsSides.Top + WindowInsetsSides.Horizontal,
				modifier = Modifier.weight(1f),
			)
			OnboardingContent(
				viewModel = model,
				modifier = Modifier
					.windowInsetsPadding(
						WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal),
					)
					.padding(contentPadding),
			)
		}
	}
}

/**
 * cornerRadius is only added to the bottom padding. With the default of 0, every side gets 28.dp.
 */
@Composable
private fun WelcomeCard(
	model: JoinGroupViewModel,
	onNext: (() -> Unit)?,
	insetSides: WindowInsetsSides,
	modifier: Modifier,
	cornerRadius: Float = 0f,
) {
	val colors = LocalAppColors.current
	// The pending invite is read here only for its group name.
	val step by model.pendingInvite.collectAsState()
	val context = LocalContext.current
	val currentStep = model.currentStep()
	// For INVITED with a group named "team", the label resource is formatted with "@team". If
	// INVITED has no pending invite or no name, and for every other step, the plain label is used.
	val label = when (currentStep) {
		OnboardingState.INVITED -> step?.groupName
			?.let { stringResource(currentStep.label, "@" + it) }
			?: stringResource(currentStep.label)
		else -> stringResource(currentStep.label)
	}
	Box(
		modifier = modifier
			.background(
				brush = Brush.linearGradient(
					colors = listOf(colors.inkPrimary, colors.inkSecondary),
				),
			),
	) {
		Backdrop()
		// For example, a cornerRadius of 16f gives 28 + 16 = 44.dp of bottom padding.
		Column(
			modifier = Modifier
				.fillMaxSize()
				.windowInsetsPadding(WindowInsets.safeDrawing.only(insetSides))
				.padding(
					PaddingValues(
						start = 28f.dp,
						top = 28f.dp,
						end = 28f.dp,
						bottom = 28f.dp + cornerRadius.dp,
					),
				),
			verticalArrangement = Arrangement.spacedBy(12.dp),
			horizontalAlignment = Alignment.Start,
		) {
			// Clicking the arrow calls onNext.
			if (onNext != null) {
				IconButton(onClick = onNext) {
					Icon(
						imageVector = Icons.AutoMirrored.Filled.ArrowBack,
						contentDescription = null,
						tint = colors.inkOnAccent,
					)
				}
			}
			Row(
				verticalAlignment = Alignment.CenterVertically,
				horizontalArrangement = Arrangement.spacedBy(12.dp),
			) {
				// This box is empty; only its shape, shadow and fill are drawn.
				Box(
					modifier = Modifier
						.size(44.dp)
						.shadow(
							elevation = 8.dp,
							shape = AppIconShape,
							ambientColor = colors.inkSecondary,
							spotColor = colors.inkSecondary,
						)
						.background(colors.inkOnAccent, AppIconShape),
				)
				// Locale.ROOT keeps the lowercasing independent of the device locale.
				Text(
					text = stringResource(R.string.bipe_app_name).lowercase(Locale.ROOT),
					modifier = Modifier.semantics { heading() },
					color = colors.inkOnAccent,
					fontSize = 52.sp,
					fontWeight = FontWeight.Bold,
					letterSpacing = (-1).sp,
					style = MaterialTheme.typography.displayMedium,
				)
			}
			// The weighted spacer pushes the label and everything after it to the bottom of the
			// card.
			Spacer(modifier = Modifier.weight(1f))
			Text(
				text = label,
				color = colors.inkOnAccent,
				fontWeight = FontWeight.SemiBold,
				style = MaterialTheme.typography.displaySmall,
			)
			// clip comes before background and clickable so that both the fill and the ripple are
			// round. heightIn keeps a 48.dp touch target. openHomePage(context) runs during
			// composition, and its result is the click handler.
			Row(
				modifier = Modifier
					.heightIn(min = 48.dp)
					.clip(CircleShape)
					.background(colors.inkOnAccent.copy(alpha = 0.16f))
					.clickable(role = Role.Button, onClick = openHomePage(context))
					.padding(horizontal = 16.dp, vertical = 10.dp),
				verticalAlignment = Alignment.CenterVertically,
				horizontalArrangement = Arrangement.spacedBy(4.dp),
			) {
				Text(
					text = stringResource(R.string.bipe_onboarding_learn_more),
					color = colors.inkOnAccent,
					style = MaterialTheme.typography.titleSmall,
				)
				Icon(
					painter = painterResource(R.drawable.phosphor_caret_right),
					contentDescription = null,
					modifier = Modifier.size(14.dp),
					tint = colors.inkOnAccent,
				)
			}
			// The flag survives recomposition through remember, but not recreation of the
			// composition.
			var showLanguageDialog by remember { mutableStateOf(false) }
			val languageRegionLabel = stringResource(R.string.bipe_settings_language_region)
			val languageName = stringResource(
				if (currentLanguage(context).equals("en")) {
					R.string.bipe_language_en
				} else {
					R.string.bipe_language_pt
				},
			)
			// Region code falls back to "br"; shown by its localized name when a resource exists
			var regionLabel = RegionSettings.regionCodes.firstOrNull() ?: "br"
			// With the fallback "br", this looks up bipe_region_br. getIdentifier returns 0 when
			// no such string exists, and then the raw code stays as the label.
			val regionResId = context.resources
				.getIdentifier("bipe_region_$regionLabel", "string", context.packageName)
			if (regionResId != 0) {
				regionLabel = context.getString(regionResId)
			}
			val languageLabel = languageName + " · " + regionLabel
			// onClickLabel names the click action for accessibility services.
			Text(
				text = languageLabel,
				modifier = Modifier
					.heightIn(min = 48.dp)
					.clickable(
						onClickLabel = languageRegionLabel,
						role = Role.Button,
						onClick = { showLanguageDialog = true },
					)
					.wrapContentHeight(),
				color = colors.inkOnAccent,
				style = MaterialTheme.typography.bodyMedium,
			)
			if (showLanguageDialog) {
				// usePlatformDefaultWidth = false lets the picker set its own width. Dismissing
				// the dialog and the picker's own onDismiss both clear the flag.
				Dialog(
					onDismissRequest = { showLanguageDialog = false },
					properties = DialogProperties(usePlatformDefaultWidth = false),
				) {
					LanguageRegionPicker(onDismiss = { showLanguageDialog = false })
				}
			}
			// The version is drawn at 60% opacity.
			Text(
				text = getAppVersion(context),
				color = colors.inkOnAccent.copy(alpha = 0.6f),
				style = MaterialTheme.typography.labelSmall,
			)
		}
	}
}

/**
 * Callers supply the modifier, which carries the inset and contentPadding handling from
 * WelcomeScreen.
 */
@Composable
fun OnboardingContent(
	viewModel: JoinGroupViewModel,
	modifier: Modifier,
) {
	val colors = LocalAppColors.current
	val steps by viewModel.loadingState.collectAsState()
	Column(
		modifier = modifier.fillMaxWidth(),
		verticalArrangement = Arrangement.spacedBy(12.dp),
		horizontalAlignment = Alignment.Start,
	) {
		// While loading, this box stands in for the action rows and the column returns early. Its
		// height is two SignupDefaults.MinHeight rows plus one 12.dp gap, matching spacedBy(12.dp):
		// with 56.dp rows, 124.dp.
		if (steps == OnboardingState.LOADING) {
			Box(
				modifier = Modifier
					.fillMaxWidth()
					.height(SignupDefaults.MinHeight * 2 + 12.dp),
				contentAlignment = Alignment.Center,
			) {
				CircularProgressIndicator(color = colors.inkPrimary)
			}
			// Returning here means no buttons are composed while loading.
			return@Column
		}
		val currentStep = viewModel.currentStep()
		val actionTitle = currentStep.primaryButton.title
		// While isBusy is true, the primary button is disabled, so next cannot be triggered again
		// until the work ends.
		val isLoading by viewModel.isBusy.collectAsState()
		ActionCard(
			title = stringResource(actionTitle),
			enabled = !isLoading,
			onClick = viewModel::next,
		)
		// Links appear in list order, and each one gets the same onOptionClick handler, whichever
		// option it shows.
		currentStep.secondaryButtons.forEach { option ->
			TextLinkButton(
				title = stringResource(option.title),
				onClick = viewModel.onOptionClick,
			)
		}
	}
}
