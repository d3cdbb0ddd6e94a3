// The official badge of a row (app code waiting, not built yet): moved unchanged out of support.ServiceHelper,
// to become ServiceHelper.OfficialBadge, which app/timeline/ChatListItemContent.kt calls, once the app
// colours (LocalAppColors in app/ui/AppTheme.kt) are in the build.
package support

        @JvmStatic
        fun officialBadge(modifier: Modifier?, style: TextStyle?, composer: Composer, changed: Int, defaults: Int) {
            composer.startRestartGroup(1178065413)
            val base = changed or 6
            var resolvedStyle = style
            val styleBits = if ((defaults and 2) == 0) {
                if (composer.changed(style)) 32 else 16
            } else {
                16
            }
            var dirty = base or styleBits
            val resolvedModifier: Modifier?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    if ((defaults and 2) != 0) {
                        dirty = dirty and 0x70.inv()
                    }
                    resolvedModifier = modifier
                } else {
                    val styleDefault = defaults and 2
                    val companion = ModifierCompanion.INSTANCE
                    if (styleDefault != 0) {
                        // When the style is defaulted, it comes from the current typography's
                        // label style, and its change bits are cleared.
                        resolvedStyle = (composer.consume(TypographyLocals.localTypography) as Typography).labelStyle
                        dirty = dirty and 0x70.inv()
                    }
                    resolvedModifier = companion
                }
                composer.endDefaults()
                val colors = composer.consume(ThemeLocals.localColors) as AppColors
                val description = StringResources.stringResource(R.string.bipe_badge_official_a11y, composer)
                val shape = RoundedShapes.percent(50)
                val label = StringResources.stringResource(R.string.bipe_badge_official, composer)
                val weight = FontWeight.emphasized
                val textColor = colors.badgeText
                val descriptionChanged = composer.changed(description)
                var semanticsBlock = composer.rememberedValue()
                // The semantics block is keyed on the localized description and is rebuilt when
                // that string changes, for example after a locale switch.
                if (descriptionChanged || semanticsBlock === ComposerHelpers.empty) {
                    semanticsBlock = SemanticsLambda(description, 29)
                    composer.updateRememberedValue(semanticsBlock)
                }
                val background = androidx.compose.foundation.a_2.b(
                    SemanticsModifiers.clearedSemantics(resolvedModifier, semanticsBlock as Lambda1),
                    colors.badgeBackground,
                    shape,
                )
                val borderWidth = 1f
                TextComponent.text(
                    label,
                    androidx.compose.foundation.layout.a_2.n(
                        BorderModifiers.border(background, borderWidth, colors.badgeBorder, shape),
                        6f,
                        borderWidth,
                    ),
                    textColor, 0L, null, weight,
                    null, 0L, null, 0L, 0, false, 1, 0, resolvedStyle, composer, 196608,
                    ((dirty shl 15) and 0x380000) or 0xc00, 57304,
                )
            } else {
                composer.skipToGroupEnd()
                resolvedModifier = modifier
            }
            composer.endRestartGroup()?.let { scope ->
                scope.updateBlock = ComposableRestartLambda(resolvedModifier, resolvedStyle, changed, defaults, 22)
            }
        }

