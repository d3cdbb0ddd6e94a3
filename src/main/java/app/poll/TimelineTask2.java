/*
 * Compose restart lambda that re-invokes one of four composables with the current composer: the
 * create-poll screen, i1.c_2.a, a banner message or m1.a0_2.b. The first constructor lets the
 * caller pick state and slot contents; the second fixes state 3. In states 0 to 2, index holds the
 * changed flags and count is passed through as the last argument. In state 3, count holds the
 * flags and index is passed through, so the two constructors use the int fields in opposite roles.
 */
package app.poll;

import app.timeline.BannerKt;
import app.timeline.ChatTimelineHost;
import app.timeline.RoomTimelineViewModel;

import kotlin.Unit;

public final class TimelineTask2 implements kotlin.jvm.functions.Function2 {

    public final Object payload;
    public final Object extra;
    public final Object callback;
    public final int state;
    public final int index;
    public final int count;
    /**
     * payload, extra and callback must hold the types the chosen state casts to, or invoke throws
     * ClassCastException. Any state above 2 lands in the state 3 case.
     */
    public TimelineTask2(Object payload, Object extra, Object callback, int index, int count, int state) {
        super();
        this.state = state;
        this.payload = payload;
        this.extra = extra;
        this.callback = callback;
        this.index = index;
        this.count = count;
    }

    /**
     * payload is passed on uncast as the first argument. index is forwarded unchanged, and count
     * becomes the changed flags.
     */
    public TimelineTask2(Object payload, int index, m1.e0_2 extra, s2.c_2 content, int count) {
        super();
        this.state = 3;
        this.payload = payload;
        this.index = index;
        this.extra = extra;
        this.callback = content;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.state) {
            case 0: {
                RoomTimelineViewModel viewModel = (RoomTimelineViewModel) this.payload;
                PackItem packItem = (PackItem) this.extra;
                kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) this.callback;
                androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                // index | 1 sets bit 0 before updateChangedFlags, so index 0 becomes 1 and index 6
                // becomes 7.
                PollScreens.showCreatePoll(viewModel, packItem, onDismiss, currentComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.index | 1), this.count);
                break;
            }
            case 1: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.payload;
                w2.e_2 alignment = (w2.e_2) this.extra;
                s2.c_2 content = (s2.c_2) this.callback;
                androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                i1.c_2.a(modifier, alignment, content, currentComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.index | 1), this.count);
                break;
            }
            case 2: {
                String text = (String) this.payload;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.extra;
                ChatTimelineHost host = (ChatTimelineHost) this.callback;
                androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                BannerKt.showMessage(text, modifier, host, currentComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.index | 1), this.count);
                break;
            }
            default: {
                m1.e0_2 pinnedItems = (m1.e0_2) this.extra;
                s2.c_2 content = (s2.c_2) this.callback;
                androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                // Here count, not index, feeds updateChangedFlags, and index goes to m1.a0_2.b as
                // its second argument.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.count | 1);
                m1.a0_2.b(this.payload, this.index, pinnedItems, content, currentComposer, flags);
                break;
            }
        }
        return a0_2.a;
    }
}
