/*
 * Renders a timeline header as a composable lambda: when roomState holds anything other than
 * ActivityState.NONE it shows an away-message banner, then on every full pass it shows a status
 * row for the session user. The constructor only captures scope, view model, repositories,
 * callbacks and state holders; invoke reads them on each call. Most captured values are not used
 * here but are handed on to GroupCreateContent, which becomes the row's content.
 */
package app.timeline;

import android.content.Context;
import android.view.View;
import app.agenda.BusinessScreensKt;
import app.appearance.ProfileRepository;
import app.compose.SwitchRunnable;
import app.matrix.AccountSession;
import app.people.UserRepository;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.compose.runtime.a1_2;
import app.compose.runtime.m_2;
import app.compose.runtime.r2_2;
import app.compose.runtime.r_2;
import app.compose.state.h_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable content: the activity banner when an activity state is set, followed by the status row.
 */
public final class RoomItem implements Function2 {
  public final r2_2 boolState;
  public final r2_2 contentState;
  public final Context context;
  public final a1_2 editingState;
  /**
   * isCompact is only forwarded to GroupCreateContent.
   */
  public final boolean isCompact;
  public final View anchorView;
  public final a1_2 enabledState;
  public final a1_2 expandedState;
  public final a1_2 focusState;
  public final Function0 onDismiss;
  public final Function1 onSelect;
  public final a1_2 pinnedState;
  public final r2_2 textState;
  public final a1_2 visibleState;
  public final CoroutineScope scope;
  public final UserRepository userRepository;
  public final RoomTimelineViewModel viewModel;
  public final a1_2 selectedState;
  public final ProfileRepository media;
  public final r2_2 roomState;
  public final r2_2 progressState;
  public final r2_2 errorState;
  public final AccountSession session;
  public final String title;

  public RoomItem(
      CoroutineScope scope,
      RoomTimelineViewModel viewModel,
      UserRepository userRepository,
      Function1 onSelect,
      AccountSession session,
      String title,
      r2_2 roomState,
      r2_2 textState,
      r2_2 boolState,
      a1_2 enabledState,
      r2_2 contentState,
      ProfileRepository media,
      a1_2 visibleState,
      View anchorView,
      Context context,
      r2_2 progressState,
      r2_2 errorState,
      a1_2 selectedState,
      boolean isCompact,
      Function0 onDismiss,
      a1_2 focusState,
      a1_2 editingState,
      a1_2 pinnedState,
      a1_2 expandedState) {
    this.scope = scope;
    this.viewModel = viewModel;
    this.userRepository = userRepository;
    this.onSelect = onSelect;
    this.session = session;
    this.title = title;
    this.roomState = roomState;
    this.textState = textState;
    this.boolState = boolState;
    this.enabledState = enabledState;
    this.contentState = contentState;
    this.media = media;
    this.visibleState = visibleState;
    this.anchorView = anchorView;
    this.context = context;
    this.progressState = progressState;
    this.errorState = errorState;
    this.selectedState = selectedState;
    this.isCompact = isCompact;
    this.onDismiss = onDismiss;
    this.focusState = focusState;
    this.editingState = editingState;
    this.pinnedState = pinnedState;
    this.expandedState = expandedState;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    // Bit 0 of changed, and whether its low two bits differ from 2, are passed to R to choose
    // between the full body and the else branch, which only calls U.
    if (((r_2) composer).R(((Integer) changed).intValue() & 1, (((Integer) changed).intValue() & 3) != 2)) {
      // roomState must hold an ActivityState, textState a String and boolState a non-null Boolean,
      // or the casts and unboxing throw; each branch calls a0 with its own key and both reach the
      // same p(false), keeping those calls paired on either path.
      if (((ActivityState) this.roomState.getValue()) != ActivityState.NONE) {
        ((r_2) composer).a0(-569453104);
        ActivityState activityState = (ActivityState) this.roomState.getValue();
        String text = (String) this.textState.getValue();
        boolean flag = ((Boolean) this.boolState.getValue()).booleanValue();
        // The non-short-circuit | runs all four h and f calls every time, so each input is checked
        // even after one already returns true.
        boolean invalid = ((r_2) composer).h(this.scope) | ((r_2) composer).h(this.viewModel) | ((r_2) composer).h(this.userRepository) | ((r_2) composer).f(this.onSelect);
        Object rememberedValue = ((r_2) composer).O();
        // A new SwitchRunnable, given 3 as its last argument, is built and passed to k0 only when
        // a check returned true or O returned m_2.a; otherwise the value from O is reused.
        if (invalid || rememberedValue == m_2.a) {
          rememberedValue = new SwitchRunnable(this.scope, this.viewModel, this.onSelect, this.userRepository, 3);
          ((r_2) composer).k0(rememberedValue);
        }
        BannerKt.showAwayMessage(activityState, text, flag, (Function0) rememberedValue, (r_2) composer, 0);
      } else {
        ((r_2) composer).a0(-606024827);
      }
      ((r_2) composer).p(false);
      // The title is passed only when enabledState is true and the view model reports the main
      // timeline; for example enabled but not the main timeline gives null.
      boolean showTitle = ((Boolean) this.enabledState.getValue()).booleanValue() && this.viewModel.isMainTimeline();
      String shownTitle = showTitle ? this.title : null;
      // The row's content is a GroupCreateContent built from the remaining captured values and
      // wrapped by h_2.d under a fixed key; 384 is passed as a constant argument.
      BusinessScreensKt.UserStatusRow(
          this.session.userId,
          shownTitle,
          h_2.d(-711520046, new GroupCreateContent(this.contentState, this.viewModel, this.media, this.visibleState, this.anchorView, this.context, this.progressState, this.errorState, this.selectedState, this.isCompact, this.onDismiss, this.focusState, this.editingState, this.pinnedState, this.expandedState), (r_2) composer),
          (r_2) composer,
          384);
    } else {
      ((r_2) composer).U();
    }
    // Returns Unit.INSTANCE on every path, as a Kotlin Unit-returning Function2 must.
    return Unit.INSTANCE;
  }
}
