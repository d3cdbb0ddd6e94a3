/*
 * Renders the content of one timeline message by choosing a single view from the message's fields.
 * The checks run in a fixed order, live location, location, media, voice, then plain body, so a
 * message carrying several of these shows only the first non-null one. Each branch reads a cached
 * callback with O(), builds a new one when the change checks on its inputs are true or the cached
 * value is k2.m_2.a, and stores that new one with k0.
 */
package app.timeline;

import app.actions.ActionRunner;
import app.appearance.ProfileRepository;
import app.dispatch3.SwitchLambda;
import app.location.LiveLocationMessage;
import app.location.LocationMessage;
import app.location.LocationViewKt;
import app.media2.MediaMessage;
import app.media2.MediaViewsKt;
import app.media2.MessageViewsKt;
import app.media2.PlayerState;
import app.media2.VoiceMessage;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda for a message's content: live location, location, media, voice or the plain body,
 * each with remembered callbacks.
 */
public final class RoomContentComposable implements Function2 {
    public final TimelineMessage message;
    /**
     * Captured together with row by the NameCallbackAction callbacks built for the live location,
     * location and media branches.
     */
    public final Function1 rowCallback;
    public final TimelineRow row;
    public final ProfileRepository profileRepository;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final RoomTimelineViewModel viewModel;
    public final PlayerState playerState;
    /**
     * Read only in the voice branch: voiceAction goes into the ActionRunner callback and
     * voiceCallback into the SwitchLambda callback.
     */
    public final Function2 voiceAction;
    public final Function2 voiceCallback;
    public final Function0 action;
    /**
     * Only its scamWarning is read, to pass true to VoiceMessageContent when a warning is present.
     */
    public final MessageDetails details;

    public RoomContentComposable(TimelineMessage RoomMessageEntry, Function1 function1, TimelineRow TimelineRow, ProfileRepository
            SettingsRepository, boolean firstFlag, boolean secondFlag, RoomTimelineViewModel RoomTimelineViewModel, PlayerState MessageStatusState,
                          Function2 function2, Function2 function22, Function0 function0, MessageDetails MessageBubbleState) {
        this.message = RoomMessageEntry;
        this.rowCallback = function1;
        this.row = TimelineRow;
        this.profileRepository = SettingsRepository;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.viewModel = RoomTimelineViewModel;
        this.playerState = MessageStatusState;
        this.voiceAction = function2;
        this.voiceCallback = function22;
        this.action = function0;
        this.details = MessageBubbleState;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        k2.r_2 composer = (k2.r_2) p;
        int _changed = (Integer) p2;
        // The second argument is false only when the low two bits of _changed equal 2, the same
        // test DeleteSelectionDialogs makes; when R returns false no content call is made and U()
        // runs instead.
        if (composer.R(_changed & 1, (_changed & 3) != 2)) {
            MediaMessage RoomVoiceState = this.message.media;
            VoiceMessage VoiceMessage = this.message.voice;
            LocationMessage LocationMessage = this.message.location;
            LiveLocationMessage LiveLocationState = this.message.live;
            Function1 function1 = this.rowCallback;
            TimelineRow TimelineRow = this.row;
            // composer2 is the same reference as composer, so calls made through either name reach
            // one object.
            k2.r_2 composer2 = composer;
            // Live location takes precedence over every other content kind; its callback is
            // NameCallbackAction variant 0.
            if (LiveLocationState != null) {
                composer.a0(-807827339);
                // The | on booleans evaluates both checks every time, unlike ||, so f and h always
                // both run.
                boolean _dirty2 = composer.f(function1) | composer.h(TimelineRow);
                Object objectNextSlotForCache = composer.O();
                // A new callback is built when either input changed or the cached value is still
                // k2.m_2.a; otherwise the object from an earlier pass is reused.
                if (_dirty2 || objectNextSlotForCache == k2.m_2.a) {
                    objectNextSlotForCache = new NameCallbackAction(function1, TimelineRow, 0);
                    composer2.k0(objectNextSlotForCache);
                }
                LocationViewKt.LiveLocationMessage(LiveLocationState, (Function0) objectNextSlotForCache, composer2, 0);
                composer.p(false);
            } else if (LocationMessage != null) {
                composer.a0(-807820011);
                boolean _dirty22 = composer.f(function1) | composer.h(TimelineRow);
                Object objectNextSlotForCache2 = composer.O();
                if (_dirty22 || objectNextSlotForCache2 == k2.m_2.a) {
                    objectNextSlotForCache2 = new NameCallbackAction(function1, TimelineRow, 1);
                    composer2.k0(objectNextSlotForCache2);
                }
                LocationViewKt.LocationMessage(LocationMessage, (Function0) objectNextSlotForCache2, composer2, 0);
                composer.p(false);
            } else {
                ProfileRepository SettingsRepository = this.profileRepository;
                RoomTimelineViewModel RoomTimelineViewModel = this.viewModel;
                // Media needs two callbacks, NameCallbackAction variant 2 over rowCallback and row
                // and RowAction variant 2 over viewModel and row, each cached separately by
                // consecutive O() reads.
                if (RoomVoiceState != null) {
                    composer2.a0(-807816049);
                    boolean _dirty23 = composer.f(function1) | composer.h(TimelineRow);
                    Object objectNextSlotForCache3 = composer.O();
                    if (_dirty23 || objectNextSlotForCache3 == k2.m_2.a) {
                        objectNextSlotForCache3 = new NameCallbackAction(function1, TimelineRow, 2);
                        composer2.k0(objectNextSlotForCache3);
                    }
                    Function0 function0 = (Function0) objectNextSlotForCache3;
                    // Rebuilt when the view model or the row changes, even if rowCallback stays
                    // the same.
                    boolean _dirty = composer.h(RoomTimelineViewModel) | composer.h(TimelineRow);
                    Object objectNextSlotForCache4 = composer.O();
                    if (_dirty || objectNextSlotForCache4 == k2.m_2.a) {
                        objectNextSlotForCache4 = new RowAction(RoomTimelineViewModel, TimelineRow, 2);
                        composer2.k0(objectNextSlotForCache4);
                    }
                    Function0 function02 = (Function0) objectNextSlotForCache4;
                    MediaViewsKt.MediaTimelineItem(this.message, RoomVoiceState, SettingsRepository, this.firstFlag, this.secondFlag, function0, function02, composer2, 0);
                    composer.p(false);
                } else if (VoiceMessage != null) {
                    composer.a0(-807801480);
                    Function2 function2 = this.voiceAction;
                    // The ActionRunner callback depends on voiceAction, the message and the voice
                    // content, so a change to any of the three replaces it.
                    boolean _dirty24 = composer.f(function2) | composer.h(this.message) | composer.h(VoiceMessage);
                    Object objectNextSlotForCache5 = composer.O();
                    if (_dirty24 || objectNextSlotForCache5 == k2.m_2.a) {
                        objectNextSlotForCache5 = new ActionRunner(function2, this.message, VoiceMessage, 24, false);
                        composer2.k0(objectNextSlotForCache5);
                    }
                    Function0 function03 = (Function0) objectNextSlotForCache5;
                    Function2 function22 = this.voiceCallback;
                    // The SwitchLambda callback does not capture the voice content and is rebuilt
                    // only when voiceCallback or the message changes.
                    boolean _dirty25 = composer.f(function22) | composer.h(this.message);
                    Object objectNextSlotForCache6 = composer.O();
                    if (_dirty25 || objectNextSlotForCache6 == k2.m_2.a) {
                        objectNextSlotForCache6 = new SwitchLambda(13, function22, this.message);
                        composer2.k0(objectNextSlotForCache6);
                    }
                    Function1 function12 = (Function1) objectNextSlotForCache6;
                    // Unlike the other branches this one also receives playerState, the action
                    // callback and viewModel.mediaStore; the final boolean is true exactly when
                    // details.scamWarning is non-null.
                    MessageViewsKt.VoiceMessageContent(this.message, VoiceMessage, this.playerState, function03, function12, this.action, SettingsRepository, this.viewModel.mediaStore, this.details.scamWarning != null, composer2, 0);
                    composer.p(false);
                } else {
                    composer.a0(-807784388);
                    boolean _dirty26 = composer.h(RoomTimelineViewModel) | composer.h(TimelineRow);
                    Object objectNextSlotForCache7 = composer.O();
                    if (_dirty26 || objectNextSlotForCache7 == k2.m_2.a) {
                        objectNextSlotForCache7 = new RowAction(RoomTimelineViewModel, TimelineRow, 3);
                        composer2.k0(objectNextSlotForCache7);
                    }
                    Function0 function04 = (Function0) objectNextSlotForCache7;
                    MessageActionsKt.MessageBody(this.message, function04, composer2, 0);
                    composer.p(false);
                }
            }
        } else {
            composer.U();
        }
        return Unit.INSTANCE;
    }
}
