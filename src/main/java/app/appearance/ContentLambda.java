/*
 * Holds one of several composable calls together with its arguments and replays it when Compose
 * invokes it with a Composer. The tag picks the target: 0 and 1 call
 * BadgeComposables.BadgeContent, 2 and 3 call BadgeComposables.SealBadge, and any other value
 * calls AppHelpers.showToast. The untyped fields text and modifier hold different types depending
 * on the constructor, so each branch casts them back to what its target needs.
 */
package app.appearance;

import app.dalbera.marks.VerificationRepository;
import app.dalbera.ui.BipeColors;
import app.input.AppHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int tag;
    public final float alpha;
    public final int changed;
    public final int flags;
    /**
     * A String for tags 0 to 3, and a BipeColors for the showToast branch; the cast in invoke
     * fails if the tag and the constructor used disagree.
     */
    public final Object text;
    public final androidx.compose.ui.Modifier style;
    /**
     * A VerificationRepository for tags 0 to 3, or a ComposableLambdaImpl for the showToast
     * branch.
     */
    public final Object modifier;

    /**
     * Feeds the badge branches, so the caller must pass a tag from 0 to 3. Any other tag reaches
     * the default branch, whose BipeColors cast would throw on the stored String.
     */
    public ContentLambda(String str, androidx.compose.ui.Modifier modifier, VerificationRepository verificationRepository, float f, int j, int k, int i) {
        this.tag = i;
        this.text = str;
        this.style = modifier;
        this.modifier = verificationRepository;
        this.alpha = f;
        this.flags = j;
        this.changed = k;
    }

    /**
     * Fixes the tag at 4, which falls through to the default branch and its showToast call.
     */
    public ContentLambda(androidx.compose.ui.Modifier modifier, float f, BipeColors bipeColors, androidx.compose.runtime.internal.ComposableLambdaImpl composableLambda, int j, int k) {
        this.tag = 4;
        this.style = modifier;
        this.alpha = f;
        this.text = bipeColors;
        this.modifier = composableLambda;
        this.flags = j;
        this.changed = k;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Object object3;
        switch (this.tag) {
            case 0: {
                androidx.compose.runtime.Composer composer;
                String string2 = (String) this.text;
                VerificationRepository verificationRepository = (VerificationRepository) this.modifier;
                composer = (androidx.compose.runtime.Composer) object;
                ((Integer) object2).getClass();
                // The saved flags with the lowest bit set, normalised by updateChangedFlags,
                // become the composer flags for the re-run; changed is passed unchanged as the
                // second mask.
                int j = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                BadgeComposables.BadgeContent(string2, this.style, verificationRepository, this.alpha, composer, j, this.changed);
                object3 = Unit.INSTANCE;
                break;
            }
            case 1: {
                androidx.compose.runtime.Composer composer;
                String string3 = (String) this.text;
                VerificationRepository verificationRepository2 = (VerificationRepository) this.modifier;
                composer = (androidx.compose.runtime.Composer) object;
                ((Integer) object2).getClass();
                int j2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                BadgeComposables.BadgeContent(string3, this.style, verificationRepository2, this.alpha, composer, j2, this.changed);
                object3 = Unit.INSTANCE;
                break;
            }
            case 2: {
                androidx.compose.runtime.Composer composer;
                String string4 = (String) this.text;
                VerificationRepository verificationRepository3 = (VerificationRepository) this.modifier;
                composer = (androidx.compose.runtime.Composer) object;
                ((Integer) object2).getClass();
                int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Same arguments as the badge branches above, but routed to SealBadge.
                BadgeComposables.SealBadge(string4, this.style, verificationRepository3, this.alpha, composer, i, this.changed);
                object3 = Unit.INSTANCE;
                break;
            }
            case 3: {
                androidx.compose.runtime.Composer composer;
                String string5 = (String) this.text;
                VerificationRepository verificationRepository4 = (VerificationRepository) this.modifier;
                composer = (androidx.compose.runtime.Composer) object;
                ((Integer) object2).getClass();
                int k = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                BadgeComposables.SealBadge(string5, this.style, verificationRepository4, this.alpha, composer, k, this.changed);
                object3 = Unit.INSTANCE;
                break;
            }
            default: {
                androidx.compose.runtime.Composer composer;
                BipeColors bipeColors = (BipeColors) this.text;
                androidx.compose.runtime.internal.ComposableLambdaImpl composableLambda = (androidx.compose.runtime.internal.ComposableLambdaImpl) this.modifier;
                composer = (androidx.compose.runtime.Composer) object;
                ((Integer) object2).getClass();
                int l = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Here the modifier comes first, followed by alpha, the colours and the content
                // lambda.
                AppHelpers.showToast(this.style, this.alpha, bipeColors, composableLambda, composer, l, this.changed);
                object3 = Unit.INSTANCE;
                break;
            }
        }
        return object3;
    }
}
