package app.verification;

import app.dalbera.ui.BipeColors;
import app.linkdevice.LinkContentKt;
import app.location.LocationViewKt;
import app.room2.GroupScreensKt;
import app.ui.AppThemeKt;
import chat.bipe.app.R;

/**
 * Renders text for many screens. Kind selects the renderer and text is the only data. Kinds 4, 5
 * and 6 render exactly like the default branch, as does any unknown kind.
 */
public final class ActionContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String text;

    public ActionContent(String str, int kind) {
        this.kind = kind;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Delegating kinds ignore obj2 and pass androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1) as the flags to the called
                // composable.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                VerificationScreens.showBodyText(this.text, composer, changedFlags);
                // Delegating branches break to the shared return at the end; the inline branches
                // return directly.
                break;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                LocationViewKt.showLocationText(this.text, composer, changedFlags);
                break;
            }
            case 2: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changed = (Integer) obj2;
                // Skips the content when recomposition is not needed.
                if (chat.bipe.app.R(changed & 1, (changed & 3) != 2)) {
                    // Text is substituted as the format argument of the removal message, not shown
                    // on its own.
                    h2.ga_2.b(n3.c_2.v0(R.string.bipe_handle_remove_body, new Object[]{this.text}, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changed = (Integer) obj2;
                if (chat.bipe.app.R(changed & 1, (changed & 3) != 2)) {
                    // Style and color are read from theme locals at composition time, so a theme
                    // change alters the output without a new instance.
                    g4.n0_2 textStyle = ((h2.ma_2) composer.consume(h2.na_2.a)).f;
                    long inkPrimary = ((BipeColors) composer.consume(AppThemeKt.LocalAppColors)).inkPrimary;
                    h2.ga_2.b(this.text, null, inkPrimary, 0L, null, null, k4.q_2.c, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65466);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 4:
            case 5:
            case 6: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changed = (Integer) obj2;
                if (chat.bipe.app.R(changed & 1, (changed & 3) != 2)) {
                    h2.ga_2.b(this.text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changed = (Integer) obj2;
                if (chat.bipe.app.R(changed & 1, (changed & 3) != 2)) {
                    // Only the color differs from the plain branch; it is the theme's danger
                    // color.
                    long trustDanger = ((BipeColors) composer.consume(AppThemeKt.LocalAppColors)).trustDanger;
                    h2.ga_2.b(this.text, null, trustDanger, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                // Kinds 8 and 10 render the same way.
                LinkContentKt.showNonEmptyText(this.text, composer, changedFlags);
                break;
            }
            case 9: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changed = (Integer) obj2;
                if (chat.bipe.app.R(changed & 1, (changed & 3) != 2)) {
                    // Text is the code placed into the formatted error message, shown in the
                    // secondary ink color.
                    String formattedStringRes = n3.c_2.v0(R.string.bipe_app_error_code, new Object[]{this.text}, composer);
                    g4.n0_2 errorStyle = ((h2.ma_2) composer.consume(h2.na_2.a)).l;
                    h2.ga_2.b(formattedStringRes, null, ((BipeColors) composer.consume(AppThemeKt.LocalAppColors)).inkSecondary, 0L, null, null, k4.q_2.c, 0L, null, 0L, 0, false, 0, 0, errorStyle, composer, 0, 0, 65466);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                LinkContentKt.showNonEmptyText(this.text, composer, changedFlags);
                break;
            }
            case 11: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                LinkContentKt.showDetailText(this.text, composer, changedFlags);
                break;
            }
            case 12: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                LinkContentKt.showTitleText(this.text, composer, changedFlags);
                break;
            }
            case 13: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                LinkContentKt.showHintText(this.text, composer, changedFlags);
                break;
            }
            // Kinds 14 and 15 share the group renderer.
            case 14:
            case 15: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                GroupScreensKt.showGroupText(this.text, composer, changedFlags);
                break;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changed = (Integer) obj2;
                if (chat.bipe.app.R(changed & 1, (changed & 3) != 2)) {
                    h2.ga_2.b(this.text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
        // Reached only by the delegating branches after break.
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The second argument is ignored; this constructor sets the same two fields as the other one.
     */
    public ActionContent(String str, int unused, int kind) {
        this.kind = kind;
        this.text = str;
    }
}
