package app.timeline;

import app.appearance.ProfileRepository;
import app.dalbera.marks.VerificationRepository;
import app.media2.PlayerState;
import app.dalbera.model.BadgePayload;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final BadgePayload $badge;
    /**
     * Kept as received; the forced low bit is added in invoke and never stored.
     */
    public final int $changed;
    public final int $changed1;
    /**
     * Passed straight to RenderRow as its last argument.
     */
    public final int $default;
    public final boolean $dismissed;
    public final Function0 $max;
    public final boolean $read;
    public final boolean $onAction;
    public final Function0 $onClick;
    public final Function1 $onDismiss;
    public final Function0 $onLongPress;
    public final Function1 $onSelect;
    public final boolean $onToggle;
    public final ProfileRepository $profileRepository;
    public final int classId;
    public final Function2 $supplement;
    public final Function2 $trailing;
    public final PlayerState $video;
    public final VerificationRepository $verification;
    public final RoomTimelineViewModel $viewModel;
    public final TimelineRow $visible;

    /**
     * Arguments are stored and later passed to RenderRow in the same order, so each value's
     * position, not its field name, decides which RenderRow parameter it fills. i, i2 and i3
     * become the three masks and i4 becomes the classId.
     */
    public ScreenContentLambda(TimelineRow timelineRow, boolean z, boolean z2, RoomTimelineViewModel roomTimelineViewModel, ProfileRepository profileRepository, Function0 function0, Function0 function02, Function1 function1, boolean z3, boolean z4, PlayerState playerState, Function2 function2, Function2 function22, Function0 function03, Function1 function12, VerificationRepository verificationRepository, BadgePayload badgePayload, int i, int i2, int i3, int i4) {
        this.classId = i4;
        this.$visible = timelineRow;
        this.$dismissed = z;
        this.$read = z2;
        this.$viewModel = roomTimelineViewModel;
        this.$profileRepository = profileRepository;
        this.$max = function0;
        this.$onLongPress = function02;
        this.$onDismiss = function1;
        this.$onAction = z3;
        this.$onToggle = z4;
        this.$video = playerState;
        this.$supplement = function2;
        this.$trailing = function22;
        this.$onClick = function03;
        this.$onSelect = function12;
        this.$verification = verificationRepository;
        this.$badge = badgePayload;
        this.$changed = i;
        this.$changed1 = i2;
        this.$default = i3;
    }

    @Override // xe.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A classId of 0, 1, 2 or anything else gives the same single RenderRow call.
        switch (this.classId) {
            case 0:
                // The Integer second argument is unboxed but never used, so null throws
                // NullPointerException and another type throws ClassCastException.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // With $changed at 6 (binary 110), the value 7 is handed to updateChangedFlags;
                // $changed1 goes in without that extra bit.
                BannerKt.RenderRow(this.$visible, this.$dismissed, this.$read, this.$viewModel, this.$profileRepository, this.$max, this.$onLongPress, this.$onDismiss, this.$onAction, this.$onToggle, this.$video, this.$supplement, this.$trailing, this.$onClick, this.$onSelect, this.$verification, this.$badge, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed1), this.$default);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                BannerKt.RenderRow(this.$visible, this.$dismissed, this.$read, this.$viewModel, this.$profileRepository, this.$max, this.$onLongPress, this.$onDismiss, this.$onAction, this.$onToggle, this.$video, this.$supplement, this.$trailing, this.$onClick, this.$onSelect, this.$verification, this.$badge, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed1), this.$default);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                BannerKt.RenderRow(this.$visible, this.$dismissed, this.$read, this.$viewModel, this.$profileRepository, this.$max, this.$onLongPress, this.$onDismiss, this.$onAction, this.$onToggle, this.$video, this.$supplement, this.$trailing, this.$onClick, this.$onSelect, this.$verification, this.$badge, composer3, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed1), this.$default);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                BannerKt.RenderRow(this.$visible, this.$dismissed, this.$read, this.$viewModel, this.$profileRepository, this.$max, this.$onLongPress, this.$onDismiss, this.$onAction, this.$onToggle, this.$video, this.$supplement, this.$trailing, this.$onClick, this.$onSelect, this.$verification, this.$badge, composer4, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed1), this.$default);
                return Unit.INSTANCE;
        }
    }
}
