/*
 * Wraps 29 numbered bodies, selectors 0 to 28, plus a fallback, behind one two-argument function
 * type, so one class can serve as many different callbacks. The `first` and `second` values are
 * fixed at construction, and `p1` and `p2` arrive on each call. Most bodies treat `p1` as the
 * `composer` and `p2` as an Int flag word, then either draw something or call `composer.U()`.
 * Selectors 20, 24 and 26 read their arguments as other types. No field changes after
 * construction, so the caller must build each instance with argument types that match its
 * selector.
 */
package app.actions

import android.content.Context
import app.account.AccountSummary
import app.dalbera.marks.BrandMarkRepository
import app.dalbera.marks.BipePersonProof
import app.dalbera.marks.VerifiedState
import app.dalbera.ui.BackgroundKind
import app.dalbera.ui.BackgroundSetting
import app.dalbera.ui.BipeColors
import app.dalbera.ui.RoomItem
import app.chat.ChatTimelineHost
import app.compose.state.RuntimeUtils
import app.dispatch.DeepLinkParser
import app.dalbera.archive.ArchiveStatus
import app.join.JoinGroupAction
import app.join.JoinGroupSingletons
import app.chat.JoinGroupViewModel
import app.chat.OnboardingScreenKt
import app.messages.MessageData
import app.notifications.ComposeActionContent
import app.people.BrandEntry
import app.people.BrandMarkKt
import app.people.PeopleScreens
import app.people.ReportGroupCallback
import app.picker.PickerData
import app.picker.PickerSheet
import app.poll.PollOption
import app.poll.PollScreens
import app.recovery.RecoveryScreens
import app.recovery.RecoveryViewModel
import app.settings2.OneRow
import app.settings2.OtherDevices
import app.settings2.SettingsScreensKt2
import app.settings2.SignOutTarget
import app.ui.AppTypography
import app.ui.LocalAppColors
import app.timeline.DataSource
import app.timeline.MessageActionSheets
import app.timeline.RoomScreen
import app.timeline.TimelineMessage
import app.dispatch2.j2_2
import chat.bipe.app.R
import h2.ga_2
import h2.h4_2
import h2.ma_2
import h2.na_2
import h2.q4_2
import h2.r7_2
import h2.w4_2
import app.compose.runtime.a2_2
import app.compose.runtime.h2_2
import app.compose.runtime.t1_2
import t3.m1_2

/**
 * Compose lambda body selected by [selector]; each case is one lambda.
 */
class ComposeLambda3(
    val selector: Int,
    val first: Any?,
    val second: Any?,
) : Function2<Any?, Any?, Any?> {

  /**
   * Accepts an extra leading `arity` and drops it, so callers that pass an arity get the same
   * instance as the primary constructor.
   */
  constructor(arity: Int, selector: Int, first: Any?, second: Any?) : this(selector, first, second)

  /**
   * Each branch force-casts `first`, `second`, `p1` and `p2` to the types it expects, so a
   * selector paired with the wrong values fails with a ClassCastException. Any selector outside 0
   * to 28, negative ones included, falls to the `else` branch.
   */
  override fun invoke(p1: Any?, p2: Any?): Any = when (selector) {
        // Selectors 0 and 1 ignore `p2` and pass `k2.b_2.G(1)` as the last argument, as most
        // one-line delegating branches here do.
        0 -> UploadComposablesKt.UploadFileList(first as List<MessageData?>, second as MessageData?, p1 as k2.r_2, k2.b_2.G(1))
        1 -> UploadComposablesKt.UploadItemRow(first as PickedMedia, second as String, p1 as k2.r_2, k2.b_2.G(1))
        2 -> {
          // Here `p1` and `p2` are not a composer and flags. They are a job value and a Context,
          // and the body calls `c2.v_2.a` directly without the flag test used elsewhere.
          val viewModelForm = first as j2_2
          val coroutineScope =
                    (second as jf.z_2)

          val callJob =
                    (p1 as t1.a_2)

          val context =
                    (p2 as Context)

          // The cast fails if `m.value` is null or not a Boolean.
          val isSaving = viewModelForm.m.value as Boolean
          val selectedLink = viewModelForm.l()
          val linkHandle = selectedLink?.N
          // This is null when `viewModelForm.w` is null. Otherwise the packed Long is split into
          // its high and low 32-bit halves, and each half goes through `offsetMapping.u`.
          val mappedCursor = viewModelForm.w?.let { cursor ->
          val packed = cursor.a
          val offsetMapping = viewModelForm.b
          // For example, a packed value of 0x0000000500000009 gives 5 from `shr 32` and 9 from the
          // low mask, before mapping.
          g4.m0_2(g4.e0_2.b(offsetMapping.u((packed shr 32).toInt()), offsetMapping.u((packed and 0xffffffffL).toInt())))
          }

          val uiLocale = viewModelForm.j
          // The last argument builds a `c2.n0_2` from the same form, scope and context, so that
          // object sees the same state the other arguments were read from.
          c2.v_2.a( callJob,  context, isSaving,  linkHandle,  mappedCursor,  uiLocale,  c2.n0_2(viewModelForm,  coroutineScope,  context, 1))
          }
        // `p2` is unused here, and the sheet is shown with a fixed `G(1)` value.
        3 -> (first as PickerSheet).show(second as PickerData, p1 as k2.r_2, k2.b_2.G(1))
        4 -> BrandMarkKt.showMarkStatus(k2.b_2.G(1), first as String, p1 as k2.r_2, second as BrandMarkRepository)
        5 -> (first as List<String>).let { emails ->
          val colors = second as BipeColors

          val composer = p1 as k2.r_2

          val changed = p2 as Int
          // This test recurs in most branches. It passes the low bit of `changed` and whether its
          // two low bits differ from 2. For example, `changed = 2` gives 0 and false, while
          // `changed = 3` gives 1 and true. When `R` returns false, only `composer.U()` runs.
          if (composer.R(changed and 1, (changed and 3) != 2)) {
          // Inlined column layout node
          val measurePolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
          val keyHash = composer.T.hashCode()
          val localMap = composer.l()
          val modifier = w2.a_2.c(composer, w2.o_2.a)
          val factory = v3.j_2.b
          composer.d0()
          // `composer.S` chooses between `k(factory)` and `n0()`. The calls to `D` that follow
          // then run in both cases.
          if (composer.S) {
          composer.k(factory)
          } else {
          composer.n0()
          }
          k2.b_2.D(measurePolicy, composer, v3.j_2.f)
          k2.b_2.D(localMap, composer, v3.j_2.e)
          val setKeyHash = v3.j_2.g
          // `a_2.v` is called with `keyHash` only when `composer.S` is set or the value from
          // `composer.O()` differs from the current hash.
          if (composer.S || composer.O() != keyHash) {
          org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
          }
          k2.b_2.D(modifier, composer, v3.j_2.d)
          composer.a0(103706794)
          // This draws one `q4_2.a` entry per address, in list order. An empty list still emits
          // the surrounding node, but with no entries.
          emails.forEach { email ->
          q4_2.a(s2.h_2.d(1145437762,  BrandSealLambda(colors,  email, 1), composer), null, s2.h_2.d(-1136167040, ComposeActionContent(colors, 4), composer), null, null, null, null, 0.0f, 0.0f, composer, 390, 506)
          }
          // The `p(false)` call follows the `a0(103706794)` before the loop. The `p(true)` call
          // then follows the `d0()` that opened the node.
          composer.p(false)
          composer.p(true)
          } else composer.U()
          }
        6 -> {
          val brandEntry = first as BrandEntry

          val colors = second as BipeColors

          val composer = p1 as k2.r_2

          val changed = p2 as Int
          if (composer.R(changed and 1, (changed and 3) != 2)) {
          val company = brandEntry.info

          val handle = brandEntry.handle

          // For example, an entry whose name is "Shop" and whose handle is "shop" gives "Shop ·
          // @shop".
          val detail = company.name + " · @" + handle

          ga_2.b(detail, null, colors.inkPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(na_2.a) as ma_2).j, composer, 0, 0, 65530)
          } else composer.U()
          }
        7 -> {
          val personProof = first as BipePersonProof

          val colors = second as BipeColors

          val composer = p1 as k2.r_2

          val changed = p2 as Int

          if (composer.R(changed and 1, (changed and 3) != 2)) {
          // Only the exact mark "fill" selects the filled seal. Any other string falls back to the
          // outline seal, but the tint is the verified ink either way.
          val icon = k5.e_2.I((if (personProof.scheme.mark == "fill") ArchiveStatus.SEAL_CHECK_FILL else ArchiveStatus.SEAL_CHECK).iconRes, composer)

          val tint = colors.trustVerifiedInk

          h4_2.a( icon,  null, androidx.compose.foundation.layout.c_2.n(w2.o_2.a, 40), tint, composer, 0x1b0, 0)
          } else composer.U()
          }
        8 -> {
          // Despite the variable name, this value is a BipePersonProof, and the shown text comes
          // from its `verifiedVia(context)`.
          val verifiedState = first as BipePersonProof

          val context =
                    (second as Context)
          val composer = p1 as k2.r_2

          val changed = p2 as Int
          if (composer.R(changed and 1, (changed and 3) != 2)) {
          ga_2.b(verifiedState.verifiedVia(context), null, 0L, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130558)
          } else composer.U()
          }
        // Unlike the other delegating branches, this one and selector 23 pass `G(49)`.
        9 -> PeopleScreens.showBadgeSheet(first as BipePersonProof, second as Function0<Unit?>, p1 as k2.r_2, k2.b_2.G(49))
        10 -> (first as VerifiedState?).let { state ->

        val colors = second as BipeColors

          val composer = p1 as k2.r_2

          val changed = p2 as Int
          if (composer.R(changed and 1, (changed and 3) != 2)) {
          // A null state selects the warning seal with caution ink. Any non-null state selects the
          // check seal with verified ink.
          val seal = if (state != null) ArchiveStatus.SEAL_CHECK else ArchiveStatus.SEAL_WARNING

          val icon = k5.e_2.I(seal.iconRes, composer)

          val tint = if (state != null) colors.trustVerifiedInk else colors.trustCautionInk

          h4_2.a( icon,  null,  null,  tint, composer, 48, 4)
          } else composer.U()
          }
        11 -> {
          val callback = first as Function1<String?, Unit?>

          val context =
                    (second as Context)

          val composer = p1 as k2.r_2

          val changed = p2 as Int
          if (composer.R(changed and 1, (changed and 3) != 2)) {
          // The non-short-circuit `or` makes sure both `f(callback)` and `h(context)` run on every
          // pass. A new ReportGroupCallback is built only if either returns true, or if the stored
          // value equals `k2.m_2.a`. Otherwise the stored one is reused.
          val changed_1 = (composer.f(callback) or composer.h(context))
          var rememberedValue = composer.O()
          if (changed_1 || rememberedValue === k2.m_2.a) {
          rememberedValue = ReportGroupCallback(0, context, callback)
          composer.k0(rememberedValue)
          }
          r7_2.i(rememberedValue as Function0<Unit>, null, false, null, null, null, PeopleScreens.buttonContent, composer, 0x30000000, 510)
          } else composer.U()
          }
        // The value named `urlString` is a ChatTimelineHost, and only its `text` is shown.
        12 -> (first as ChatTimelineHost).let { urlString ->
        val colors = second as BipeColors

          val composer = p1 as k2.r_2

          val changed = p2 as Int
          if (composer.R(changed and 1, (changed and 3) != 2)) {
          ga_2.b(urlString.text, null, colors.inkPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
          } else composer.U()
          }
        13 -> PollScreens.showPollOption(first as PollOption, second as Int?, p1 as k2.r_2, k2.b_2.G(1))
        14 -> (first as RoomItem).let { messageData ->

        val colors = second as BipeColors

          val composer = p1 as k2.r_2

          val changed = p2 as Int
          if (composer.R(changed and 1, (changed and 3) != 2)) {
          // The string resource comes from the item's `res`, not from message content.
          val text = n3.c_2.u0(messageData.res, composer)

          ga_2.b(text, null, colors.inkPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(na_2.a) as ma_2).h, composer, 0, 0, 65530)
          } else composer.U()
          }
        15 -> {
          val recoveryViewModel = first as RecoveryViewModel

          val onSignInInstead = second as Function0<Unit?>

          val composer = p1 as k2.r_2

          // This branch has no flag test. It always delegates, and `p2` is never read.
          RecoveryScreens.RecoveryFlowScreen(recoveryViewModel, onSignInInstead, composer, k2.b_2.G(1))
    }
        16 -> {
          val backgroundKind = first as BackgroundKind

          val colors = second as BipeColors

          val composer = p1 as k2.r_2

          val changed = p2 as Int

          if (composer.R(changed and 1, (changed and 3) != 2)) {
          val name = SettingsScreensKt2.colorNameRes(backgroundKind)

          ga_2.b(n3.c_2.u0(name, composer), null, colors.inkPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
          } else composer.U()
          }
        17 -> (first as BackgroundSetting).let { background ->
        val colors = second as BipeColors

          val composer = p1 as k2.r_2

          val changed = p2 as Int
          if (composer.R(changed and 1, (changed and 3) != 2)) {
          // Because this `when` is used as an expression, it must cover every BackgroundSetting. A
          // new value needs its own string resource here.
          val nameRes = when (background) {
          BackgroundSetting.MARCA -> R.string.bipe_chats_background_marca
          BackgroundSetting.FRUTAS -> R.string.bipe_chats_background_frutas
          BackgroundSetting.COR -> R.string.bipe_chats_background_cor
          BackgroundSetting.LISO -> R.string.bipe_chats_background_liso
          }
          ga_2.b(n3.c_2.u0(nameRes, composer), null, colors.inkPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
          } else composer.U()
          }
        18 -> {
          val signOutTarget = first as SignOutTarget

          val context =
                    (second as Context)

          val composer = p1 as k2.r_2

          val changed = p2 as Int

          if (composer.R(changed and 1, (changed and 3) != 2)) {
          val message: String
          // A OneRow target gets a title formatted with its row's label. OtherDevices gets a fixed
          // title. Any other target throws through `RuntimeUtils.illegalState`, so `message` is
          // always assigned before use.
          if (signOutTarget is OneRow) {
          composer.a0(-1017683999)
          message = n3.c_2.v0( R.string.bipe_linked_devices_sign_out_title, arrayOf(signOutTarget.row.label(context)), composer)
          composer.p(false)
          } else {
          if (signOutTarget != OtherDevices) {
          throw RuntimeUtils.illegalState(-1017686423, composer, false)
          }
          message = RuntimeUtils.stringRes(composer, -1017679098,  R.string.bipe_devices_sign_out_others_title, composer, false)
          }
          ga_2.b(message, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
          } else composer.U()
          }
        19 -> {
          val deepLinkParser = first as DeepLinkParser

          val context =
                    (second as Context)

          val composer = p1 as k2.r_2

          val changed = p2 as Int

          if (composer.R(changed and 1, (changed and 3) != 2)) {
          // The label comes from `deepLinkParser.label(context)`, so its text depends on the
          // passed Context.
          ga_2.b(deepLinkParser.label(context), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
          } else composer.U()
          }
        20 -> {
          // Here `p1` is a scope and `p2` a constraints value. The result of `measurePolicy.c` is
          // the return value of `invoke`.
          val measurePolicy = first as t3.l0

          val composableLambda = second as s2.c_2

          val scope = p1 as m1_2

          val constraints = p2 as s4.a_2
          val boxScope = i1.r_2(scope, constraints.a)
          // The caller's content lambda is wrapped together with a scope built from the same
          // constraints, so the content sees the bounds it is measured under.
          val content = c2.i0_2(1, composableLambda, boxScope)
          measurePolicy.c(scope, scope.x0(Unit, s2.c_2(content, true, -431986394)), constraints.a)
          }
        21 -> (first as Function1<String?, Unit?>?).let { callback ->

        val viewModel = second as JoinGroupViewModel

          val composer = p1 as k2.r_2

          val changed = p2 as Int
          if (composer.R(changed and 1, (changed and 3) != 2)) {
          // With a null callback no button is drawn, and only the `a0(-895388460)` marker is
          // recorded. The `p(false)` below follows whichever `a0` ran.
          if (callback != null) {
          composer.a0(-891745774)
          // This follows the same reuse rule as selector 11: a new JoinGroupAction is built only
          // when either check reports a change or nothing usable is stored.
          val changed_1 = (composer.f(callback) or composer.h(viewModel))
          var rememberedValue = composer.O()

          if (changed_1 || rememberedValue === k2.m_2.a) {
          rememberedValue = JoinGroupAction(callback, viewModel, 0)

          composer.k0(rememberedValue)
          }

          r7_2.i(rememberedValue as Function0<Unit>, null, false, null, null, null, JoinGroupSingletons.buttonContent, composer, 0x30000000, 510)
          } else {
          composer.a0(-895388460)
          }
          composer.p(false)
          } else composer.U()
          }
        22 -> OnboardingScreenKt.WelcomeScreen(first as JoinGroupViewModel, second as Function0<Unit?>, p1 as k2.r_2, k2.b_2.G(1))
        23 -> OnboardingScreenKt.OnboardingContent(first as JoinGroupViewModel, second as w2.r_2?, p1 as k2.r_2, k2.b_2.G(49))
        24 -> {
          val stateHolder = first as s2.i_2

          val lifecycleOwner = second as h2_2

          // `p1` is an integer slot, and `p2` is examined by type. A `k2.i_2` goes to
          // `stateHolder.f`. An `a2_2` whose `a` is not a `k2.o_2` is passed to `k2.s_2.f` and
          // then to `stateHolder.e`. A `t1_2` is passed to `k2.s_2.f` and then its `d()` runs. Any
          // other value is ignored.
          val slot = p1 as Int
          if (p2 is k2.i_2) stateHolder.f.b(p2)
          else if (p2 is a2_2) {
          val recordedEntry = p2
          if (recordedEntry.a !is k2.o_2) {
          k2.s_2.f( lifecycleOwner, slot, p2)
          stateHolder.e(recordedEntry)
          }
          } else if (p2 is t1_2) {
          k2.s_2.f( lifecycleOwner, slot, p2)
          p2.d()
          }
          Unit
          }
        25 -> (first as String).let { key ->

        val displayName = second as AccountSummary

          val composer = p1 as k2.r_2

          val changed = p2 as Int
          if (composer.R(changed and 1, (changed and 3) != 2)) {
          // Inlined column layout node
          val measurePolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
          val keyHash = composer.T.hashCode()
          val localMap = composer.l()
          val modifier = w2.a_2.c(composer, w2.o_2.a)
          val factory = v3.j_2.b
          composer.d0()
          if (composer.S) {
          composer.k(factory)
          } else {
          composer.n0()
          }
          k2.b_2.D(measurePolicy, composer, v3.j_2.f)
          k2.b_2.D(localMap, composer, v3.j_2.e)
          val setKeyHash = v3.j_2.g
          if (composer.S || composer.O() != keyHash) {
          org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
          }
          k2.b_2.D(modifier, composer, v3.j_2.d)
          val typographyLocal = na_2.a

          // The `key` string is always drawn first. At most one of the secondary lines below
          // follows it.
          ga_2.b(key, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typographyLocal) as ma_2).j, composer, 0, 0, 65534)
          // A non-null handle gets an "@" prefix, so "team" becomes "@team". A null handle stays
          // null, and then no handle line can be drawn.
          val handle = displayName.handle?.let { "@$it" }

          // The handle line is suppressed when `key` already equals the prefixed handle. For
          // example, a `key` of "@team" with handle "team" shows only the key.
          val isHandleDistinctFromName = handle != null && handle != key


          // The checks run in priority order. An "attendant" seat role wins over a distinct
          // handle, which wins over the company work line. When none applies, only the
          // `a0(1258632993)` marker is recorded.
          if (displayName.seatRole == "attendant") {
          composer.a0(1262107132)
          ga_2.b(n3.c_2.u0(R.string.bipe_team_you_here, composer), null, (composer.j(LocalAppColors) as BipeColors).inkSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typographyLocal) as ma_2).k, composer, 0, 0, 65530)
          composer.p(false)
          } else if (isHandleDistinctFromName) {
          composer.a0(1262350017)
          ga_2.b(handle, null, (composer.j(LocalAppColors) as BipeColors).inkSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typographyLocal) as ma_2).k, composer, 0, 0, 65530)
          composer.p(false)
          } else {
          if (displayName.isCompany) {
          composer.a0(1262531832)
          ga_2.b(n3.c_2.u0(R.string.bipe_account_work_line, composer), null, (composer.j(LocalAppColors) as BipeColors).inkSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typographyLocal) as ma_2).k, composer, 0, 0, 65530)
          } else {
          composer.a0(1258632993)
          }
          // This `p(false)` follows the `a0` of whichever of the two inner branches ran. The
          // `p(true)` below follows the `d0()` that opened the node.
          composer.p(false)
          }
          composer.p(true)
          } else composer.U()
          }
        26 -> {
          val lazyGridSpan = first as l1.c_2

          val placementPolicy = second as i1.f_2

          val density = p1 as s4.c_2

          val constraints = p2 as s4.a_2
          // An unbounded maximum width is reported through `h1.b_2.a` before any span is computed,
          // because the split below needs a finite width.
          if (s4.a_2.h(constraints.a) == Int.MAX_VALUE) {
          h1.b_2.a("LazyVerticalGrid's width should be bound by parent.")
          }
          val maxWidth = s4.a_2.h(constraints.a)
          val list = lazyGridSpan.a(density, maxWidth, density.h0(placementPolicy.a()))
          val intArray = IntArray(list.size)
          // Each returned entry must be a Number. It is truncated with `toInt()` into an array of
          // the same length.
          list.forEachIndexed { index, span ->
          intArray[index] = (span as Number).toInt()
          }
          val intArray_1 = IntArray(list.size)
          // `intArray_1` starts as zeros. `placementPolicy.c` receives the spans, the width and a
          // left-to-right direction, and is expected to fill it, one slot per span, before both
          // arrays go to `hb.m_2`.
          placementPolicy.c(density, maxWidth, intArray, s4.m_2.Ltr, intArray_1)
          hb.m_2(14, intArray, intArray_1)
          }
        27 -> {
          val textStyle = first as h2.j1_2

          val navigation = second as s2.c_2

          val composer = p1 as k2.r_2

          val changed = p2 as Int
          if (composer.R(changed and 1, (changed and 3) != 2)) {
          // The app-wide `AppTypography.typography` is passed alongside `textStyle`, not read from
          // `colors`.
          w4_2.a( textStyle, null, AppTypography.typography, navigation, composer, 0x180)
          } else composer.U()
          }
        28 -> {
          val dataSource = first as DataSource

          val colors = second as BipeColors

          val composer = p1 as k2.r_2

          val changed = p2 as Int

          if (composer.R(changed and 1, (changed and 3) != 2)) {
          // The icon is picked by `MessageActionSheets.iconFor(dataSource)` and always tinted with
          // the muted ink.
          h4_2.a( k5.e_2.I(MessageActionSheets.iconFor(dataSource).iconRes, composer),  null,  null, colors.inkMuted, composer, 48, 4)
          } else composer.U()
          }
        else -> RoomScreen.MessageBody(first as TimelineMessage, second as Function0<Unit?>, p1 as k2.r_2, k2.b_2.G(1))
    }
}
