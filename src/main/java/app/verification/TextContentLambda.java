/*
 * A single Compose content lambda class in which kind decides what is done with one string. Some
 * kinds hand the string to another composable: the verification body, a live-location banner, link
 * error details, link messages and title, or group text. These then break to the final return. The
 * other kinds draw the string themselves with app.compose.Material3.text, either as is, with a
 * theme colour or style, or as the format argument of a string resource. Every path returns Unit.
 */
package app.verification;

import app.dalbera.ui.BipeColors;
import app.linkdevice.LinkContentKt;
import app.location.LocationViewKt;
import app.room2.GroupScreensKt;
import app.ui.AppThemeKt;
import chat.bipe.app.R;

public final class TextContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Values 0 to 15 have their own branches. Any other value draws plain text, like kinds 4 to 6.
     */
    public final int kind;
    /**
     * The only data shared by every branch, used either as the shown text or as a format argument.
     */
    public final String text;

    public TextContentLambda(String str, int kind) {
        this.kind = kind;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Delegating cases break out and reach the shared return at the end, while drawing cases
        // return from inside their own block.
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Delegating kinds ignore obj2 and pass androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1) as the flags to the called
                // composable.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                // Delegating cases make no shouldExecute check, so the call runs on every
                // invocation.
                VerificationScreensKt.VerificationBody(this.text, composer, changedFlags);
                break;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                // Same pattern as kind 0, with the string handed to the live-location banner for a
                // user.
                LocationViewKt.LiveLocationBannerForUser(this.text, composer, changedFlags);
                break;
            }
            case 2: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Only the low two bits are tested. A value of 2 (binary 10) makes the first
                // argument false so the composer may skip, while 0, 1 or 3 make it true; bit 0 is
                // passed on as the second argument.
                int changed = (Integer) obj2;
                // Skips the content when recomposition is not needed.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The string fills the format argument of the handle-removal body resource,
                    // and every style argument is left at its zero or null value.
                    app.compose.Material3.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.bipe_handle_remove_body, new Object[]{this.text}, composer, 0), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    androidx.compose.ui.text.TextStyle textStyle = ((androidx.compose.material3.Typography) composer.consume(androidx.compose.material3.TypographyKt.getLocalTypography())).getHeadlineSmall();
                    long inkPrimary = ((BipeColors) composer.consume(AppThemeKt.getLocalAppColors())).getInkPrimary();
                    // Uses headlineSmall from the ambient typography, with the monospace family
                    // and primary ink from the theme's local app colours set as explicit
                    // arguments.
                    app.compose.Material3.text(this.text, null, inkPrimary, 0L, null, null, androidx.compose.ui.text.font.FontFamily.Companion.getMonospace(), 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65466);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 4:
            // Kinds 4, 5 and 6 draw the bare string with all style arguments at their defaults,
            // the same as the default branch.
            case 5:
            case 6: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    app.compose.Material3.text(this.text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The theme's danger ink is the only argument besides the string that is not
                    // left at its default.
                    long trustDanger = ((BipeColors) composer.consume(AppThemeKt.getLocalAppColors())).getTrustDangerInk();
                    app.compose.Material3.text(this.text, null, trustDanger, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                // Kind 10 makes the identical ErrorDetails call, so kinds 8 and 10 behave the
                // same.
                LinkContentKt.ErrorDetails(this.text, composer, changedFlags);
                break;
            }
            case 9: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The string is embedded in the error-code resource, then drawn in bodySmall
                    // style with secondary ink and the monospace family.
                    String formattedStringRes = androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.bipe_app_error_code, new Object[]{this.text}, composer, 0);
                    androidx.compose.ui.text.TextStyle errorStyle = ((androidx.compose.material3.Typography) composer.consume(androidx.compose.material3.TypographyKt.getLocalTypography())).getBodySmall();
                    app.compose.Material3.text(formattedStringRes, null, ((BipeColors) composer.consume(AppThemeKt.getLocalAppColors())).getInkSecondary(), 0L, null, null, androidx.compose.ui.text.font.FontFamily.Companion.getMonospace(), 0L, null, 0L, 0, false, 0, 0, errorStyle, composer, 0, 0, 65466);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                LinkContentKt.ErrorDetails(this.text, composer, changedFlags);
                break;
            }
            case 11: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                // Kinds 11, 12 and 13 each pass the string to one link-screen composable: the
                // computer message, the phone message and the title.
                LinkContentKt.LinkComputerMessage(this.text, composer, changedFlags);
                break;
            }
            case 12: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                LinkContentKt.LinkPhoneMessage(this.text, composer, changedFlags);
                break;
            }
            case 13: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                LinkContentKt.LinkTitle(this.text, composer, changedFlags);
                break;
            }
            case 14:
            case 15: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                // Kinds 14 and 15 share this one call.
                GroupScreensKt.showGroupText(this.text, composer, changedFlags);
                break;
            }
            // Any kind outside 0 to 15, negatives included, lands here and draws the plain string.
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    app.compose.Material3.text(this.text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
        // Reached only by the delegating kinds after their break.
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The middle int is ignored. The result is the same as with the two-argument constructor, with
     * kind taken from the last argument.
     */
    public TextContentLambda(String str, int unused, int kind) {
        this.kind = kind;
        this.text = str;
    }
}
