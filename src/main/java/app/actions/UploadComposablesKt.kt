package app.actions

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import chat.bipe.app.R
import dimens.Dimens
import dimens.LayoutLocals
import h2.ga_2
import h2.h4_2
import h2.m7_2
import h2.ma_2
import h2.na_2
import h2.r7_2
import model.ArchiveStatus
import app.media2.MediaViewsKt
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Timeline
import app.dalbera.ui.BipeColors
import app.dalbera.ui.BipePalettes
import app.dalbera.ui.ChatScreenType

@JvmField
val cachedLambda = s2.c_2(DeviceInfoState(0, 0.toByte()), false, 1726988275)

/**
 * Parameters are tracked in 3-bit slots of dirty, in order visible, onDismiss, onPicked, onCancel,
 * onClose, onReset, enabled and onRetry. Slot n covers bits 3n+1..3n+3, so onPicked's slot is mask
 * 0x380.
 */
fun AttachmentPickerSheet(
  visible: Boolean,
  onDismiss: () -> Unit,
  onPicked: (PickedMedia) -> Unit,
  onCancel: () -> Unit,
  onClose: () -> Unit,
  onReset: () -> Unit,
  enabled: Boolean,
  onRetry: () -> Unit,
  composer: k2.r_2,
  changed: Int,
) {
  var rememberedValue: Any?
  var rememberedValue0: Any?
  var rememberedValue1: Any?
  var rememberedValue2: Any?
  composer.b0(1017352088)
  // Each parameter gets a "changed" flag unless the caller already supplied one.
  var dirty = changed
  if ((changed and 6) == 0) {
    dirty = if (composer.g(visible)) 4 else 2
    dirty = dirty or changed
  }
  if ((changed and 0x30) == 0) {
      val previous = dirty
      dirty = if (composer.h(onDismiss)) 32 else 16
      dirty = dirty or previous
  }
  if ((changed and 0x180) == 0) {
      val previous = dirty
      dirty = if (composer.h(onPicked)) 256 else 128
      dirty = dirty or previous
  }
  if ((changed and 0xc00) == 0) {
      val previous = dirty
      dirty = if (composer.h(onCancel)) 2048 else 1024
      dirty = dirty or previous
  }
  if ((changed and 0x6000) == 0) {
      val previous = dirty
      dirty = if (composer.h(onClose)) 16384 else 8192
      dirty = dirty or previous
  }
  if ((changed and 0x30000) == 0) {
      val previous = dirty
      dirty = if (composer.h(onReset)) 131072 else 65536
      dirty = dirty or previous
  }
  if ((changed and 0x180000) == 0) {
      val previous = dirty
      dirty = if (composer.g(enabled)) 1048576 else 524288
      dirty = dirty or previous
  }
  if ((changed and 0xc00000) == 0) {
      val previous = dirty
      dirty = if (composer.h(onRetry)) 8388608 else 4194304
      dirty = dirty or previous
  }
  // The second argument is false only when every slot holds its "same" value (2, 16, 128, …,
  // 4194304, which sum to 4793490) and bit 0 is clear. Any one differing parameter makes it true.
  if (chat.bipe.app.R(dirty and 1, (dirty and 0x492493) != 4793490)) {
    val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
    rememberedValue = composer.O()
    val empty = k2.m_2.a
    if (rememberedValue == empty) {
      rememberedValue = k2.b_2.o(composer)
      composer.k0(rememberedValue)
    }
    val scope = rememberedValue as jf.z_2
    val colors = composer.j(app.ui.LocalAppColors) as BipeColors
    rememberedValue0 = composer.O()
    if (rememberedValue0 == empty) {
      rememberedValue0 = k2.b_2.w(null)
      composer.k0(rememberedValue0)
    }
    val selected = rememberedValue0 as k2.a1_2<Any?>
    val videoContract = k.a_2(3)
    val onPickedChanged = dirty and 0x380
    // The video callback captures scope, context and onPicked, so a change to any of them rebuilds
    // it. Otherwise it would keep calling an old onPicked.
    val videoChanged = (composer.h(scope) or composer.h(context)) or (onPickedChanged == 256)
    rememberedValue1 = composer.O()
    if (videoChanged || rememberedValue1 == empty) {
      rememberedValue1 = ActionFactory(scope, onPicked, context, 0)
      composer.k0(rememberedValue1)
    }
    val videoLauncher = rg.g_2.z(videoContract, rememberedValue1 as (Any?) -> Unit, composer, 0)
    // 0x100000 and 8388608 are the "differs" values of enabled's and onRetry's slots. A new
    // videoLauncher also rebuilds the effect, since the effect holds it.
    val effectChanged = ((dirty and 0x380000) == 0x100000) or ((dirty and 0x1c00000) == 8388608) or composer.h(videoLauncher)
    rememberedValue2 = composer.O()
    if (effectChanged || rememberedValue2 == empty) {
      rememberedValue2 = DeleteDmStatus(onRetry, videoLauncher, enabled, null, 0)
      composer.k0(rememberedValue2)
    }
    // enabled goes in as the first argument together with an effect built from that same enabled,
    // onRetry and videoLauncher.
    k2.b_2.h(enabled, composer, rememberedValue2 as suspend (Any?) -> Unit)
    val filesContract = k.a_2(1)
    // This uses the same rebuild rule as the video callback. The two differ only in the trailing 0
    // or 1 given to ActionFactory.
    val filesChanged = (composer.h(scope) or composer.h(context) or (onPickedChanged == 256))
    // This reuses the local rememberedValue0. `selected` was already cast from its earlier value,
    // so overwriting the local here does not change `selected`.
    rememberedValue0 = composer.O()
    if (filesChanged || rememberedValue0 == empty) {
      rememberedValue0 = ActionFactory(scope, onPicked, context, 1)
      composer.k0(rememberedValue0)
    }
    val filesLauncher = rg.g_2.z(filesContract, rememberedValue0 as (Any?) -> Unit, composer, 0)
    val cameraContract = k.a_2(7)
    // The camera callback captures only onPicked and `selected`. `selected` is created once, so
    // scope or context changes never rebuild this one.
    val cameraChanged = (onPickedChanged == 256)
    rememberedValue = composer.O()
    if (cameraChanged || rememberedValue == empty) {
      rememberedValue = ActionListener(onPicked, selected, 0)
      composer.k0(rememberedValue)
    }
    val launchAttachmentCamera = rg.g_2.z(cameraContract, rememberedValue as (Any?) -> Unit, composer, 0)
    val paneChatTimeline = ChatScreenType.CHAT_TIMELINE
    // 0x7e keeps bits 1-6, the slots of visible and onDismiss. They pass straight through because
    // they are also the first two arguments here.
    h2.r_2.a(
      visible, onDismiss, androidx.compose.ui.platform.a_2.a(w2.o_2.a, "attachment-picker"),
      0L, null, null, null, 0L, 0.0f,
      0.0f,
      s2.h_2.d(
        1290699133,
        ComposeCallback(onDismiss, videoLauncher, context, launchAttachmentCamera, filesLauncher, onClose, onCancel, onReset, selected),
        composer
      ), composer,
      dirty and 0x7e,
      2040
    )
  } else {
    composer.U()
  }
  val endRestartGroup = composer.t()
  if (endRestartGroup != null) {
    // This passes the caller's original changed, not dirty, so the flags are computed afresh when
    // the function is called again.
    endRestartGroup.d = UploadSheetRetry(visible, onDismiss, onPicked, onCancel, onClose, onReset, enabled, onRetry, changed)
  }
}

fun UploadDescriptionField(
  value: String, onValueChange: (String) -> Unit, composer: k2.r_2, changed: Int
) {
  var rememberedValue: Any?
  var rememberedValue0: Any?
  var rememberedValue1: Any?
  var rememberedValue2: Any?
  composer.b0(1767269560)
  // Both flags are always computed here and ORed over changed; the caller's bits cannot suppress
  // them.
  val dirty = changed or (if (composer.f(value)) 4 else 2) or (if (composer.h(onValueChange)) 32 else 16)
  // 0x13 is bits 0, 1 and 4, and 18 is 2 + 16. That is "same" for both value and onValueChange,
  // with bit 0 clear.
  if (chat.bipe.app.R(dirty and 1, (dirty and 0x13) != 18)) {
    val colorScheme = composer.j(app.ui.LocalAppColors) as BipeColors
    val descriptionLabel = n3.c_2.u0(R.string.bipe_app_upload_description, composer)
    val descriptionFooter = n3.c_2.u0(R.string.bipe_app_upload_description_footer, composer)
    val descriptionPlaceholder = n3.c_2.u0(R.string.bipe_app_upload_description_placeholder, composer)
    rememberedValue = composer.O()
    val empty = k2.m_2.a
    if (rememberedValue == empty) {
      // The field starts collapsed.
      rememberedValue = k2.b_2.w(false)
      composer.k0(rememberedValue)
    }
    val expanded = rememberedValue as k2.a1_2<Any?>
    rememberedValue0 = composer.O()
    if (rememberedValue0 == empty) {
      rememberedValue0 = b3.r_2()
      composer.k0(rememberedValue0)
    }
    val rememberDescriptionFocusRequester = rememberedValue0 as b3.r_2
    val isExpanded = expanded.value as Boolean
    val modifier = w2.o_2.a
    // Collapsed: an empty description is shown as a tappable "add" row.
    if (!isExpanded && value.length == 0) {
      composer.a0(1018839905)
      val defaultMinSize = androidx.compose.foundation.layout.c_2.h(modifier, Dimens.minTouchTarget, 0.0f, 2)
      val shape = q1.e_2.a
      val clipToBounds = ke.y_2.l(
        h0.h_2.w(
          defaultMinSize,
          shape, colorScheme.surface, colorScheme.border
        ), shape
      )
      rememberedValue2 = composer.O()
      if (rememberedValue2 == empty) {
        // This is created once and never rebuilt, since expanded itself is created once.
        rememberedValue2 = SelectionCallback(expanded, 1)
        composer.k0(rememberedValue2)
      }
      val clickable = androidx.compose.foundation.a_2.d(clipToBounds, false, null, null, rememberedValue2 as () -> Unit, 15)
      val footerChanged = composer.f(descriptionFooter)
      rememberedValue1 = composer.O()
      // The semantics lambda captures the footer text, so it is rebuilt when that string changes.
      if (footerChanged || rememberedValue1 == empty) {
        rememberedValue1 = ChatListAction(descriptionFooter, 0)
        composer.k0(rememberedValue1)
      }
      val semantics = d4.o_2.b(clickable, false, rememberedValue1 as (Any?) -> Unit)
      val padding = 16f
      val paddedRow = androidx.compose.foundation.layout.a_2.o(semantics, padding, 0.0f, 2)
      val verticalAlignment = w2.c_2.W
      val rowPolicy = i1.f1_2.a(i1.i_2.g(6f), verticalAlignment, composer, 54)
      val compositeKeyHash = composer.T.hashCode()
      val compositionLocalMap = composer.l()
      val materialized = w2.a_2.c(composer, paddedRow)
      val factory = v3.j_2.b
      composer.d0()
      if (composer.S) composer.k(factory) else composer.n0()
      k2.b_2.D(rowPolicy, composer, v3.j_2.f)
      k2.b_2.D(compositionLocalMap, composer, v3.j_2.e)
      val setCompositeKeyHash = v3.j_2.g
      if (composer.S || composer.O() != compositeKeyHash) {
        org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
      }
      k2.b_2.D(materialized, composer, v3.j_2.d)
      val ARCHIVE = ArchiveStatus.ARCHIVE
      val phosphorPlus = k5.e_2.I(R.drawable.phosphor_plus, composer)
      val iconTint = colorScheme.textPrimary
      h4_2.a(phosphorPlus, null, androidx.compose.foundation.layout.c_2.n(modifier, padding), iconTint, composer, 432, 0)
      val bodySmall = (composer.j(na_2.a) as ma_2).i
      ga_2.b(
        descriptionLabel, null, colorScheme.textPrimary, 0L, null, null, null,
        0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 65530
      )
      composer.p(true)
      composer.p(false)
      val endRestartGroup = composer.t()
      if (endRestartGroup != null) {
        endRestartGroup.d = UploadDescriptionRetry(value, onValueChange, changed, 0)
      }
      // This path returns early so the shared tail below does not run a second time. It hands
      // UploadDescriptionRetry variant 0; the other path uses 1.
      return
    } else {
      composer.a0(1001316938)
      composer.p(false)
      val expandedKey = expanded.value as Boolean
      rememberedValue2 = composer.O()
      if (rememberedValue2 == empty) {
        // Created once; it captures the focus requester and expanded, both of which are also
        // created once.
        rememberedValue2 = a2.n_2(rememberDescriptionFocusRequester, expanded, null, 1)
        composer.k0(rememberedValue2)
      }
      // The current expanded value goes in as the first argument alongside this effect.
      k2.b_2.h(expandedKey, composer, rememberedValue2 as suspend (Any?) -> Unit)
      val columnPolicy = i1.s_2.a(i1.i_2.g(6f), w2.c_2.Y, composer, 6)
      val compositeKeyHash = composer.T.hashCode()
      val compositionLocalMap = composer.l()
      val materialized = w2.a_2.c(composer, modifier)
      val factory = v3.j_2.b
      composer.d0()
      if (composer.S) composer.k(factory) else composer.n0()
      k2.b_2.D(columnPolicy, composer, v3.j_2.f)
      k2.b_2.D(compositionLocalMap, composer, v3.j_2.e)
      val setCompositeKeyHash = v3.j_2.g
      if (composer.S || composer.O() != compositeKeyHash) {
        org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
      }
      k2.b_2.D(materialized, composer, v3.j_2.d)
      val localTypography = na_2.a
      val bodyLarge = g4.n0_2.a(
        (composer.j(localTypography) as ma_2).j, colorScheme.textPrimary, 0L, null, null, 0L, 0L, null, 16777214
      )
      val solidColor = d3.p0_2(colorScheme.accent)
      val focusable = androidx.compose.ui.focus.a_2.a(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), rememberDescriptionFocusRequester)
      val shape = q1.e_2.b(24)
      val clip = h0.h_2.w(focusable, shape, colorScheme.surface, colorScheme.border)
      val padding = 16f
      val paddedField = androidx.compose.foundation.layout.a_2.n(clip, padding, 13)
      val labelsChanged = composer.f(descriptionLabel) or composer.f(descriptionFooter)
      rememberedValue1 = composer.O()
      // The semantics lambda captures both label and footer, so it is rebuilt when either string
      // changes.
      if (labelsChanged || rememberedValue1 == empty) {
        rememberedValue1 = ComposeContentHelper(descriptionLabel, descriptionFooter, 0)
        composer.k0(rememberedValue1)
      }
      r1.i_2.a(
        value, onValueChange, d4.o_2.b(
          paddedField, false, rememberedValue1 as (Any?) -> Unit
        ), false, bodyLarge, null, null, false, 3, 0,
        null, null, null, solidColor, s2.h_2.d(
          -1457745243,
          ActionLambda2(value, colorScheme, descriptionPlaceholder, 0), composer
        ),
        composer, (dirty and 0xe) or 0x30000000 or (dirty and 0x70), 196608, 15832
      )
      val footerStyle =
        (composer.j(localTypography) as ma_2).o
      val footerColor = colorScheme.textSecondary
      val footerPadding = androidx.compose.foundation.layout.a_2.o(modifier, padding, 0.0f, 2)
      rememberedValue1 = composer.O()
      if (rememberedValue1 == empty) {
        rememberedValue1 = a1.g1_2(22)
        composer.k0(rememberedValue1)
      }
      ga_2.b(
        descriptionFooter, d4.o_2.a(footerPadding, rememberedValue1 as (Any?) -> Unit),
        footerColor, 0L, null, null, null, 0L,
        null, 0L, 0, false, 0, 0, footerStyle, composer, 0, 0, 65528
      )
      composer.p(true)
    }
  } else {
    composer.U()
  }
  val endRestartGroup = composer.t()
  if (endRestartGroup != null) {
    endRestartGroup.d = UploadDescriptionRetry(value, onValueChange, changed, 1)
  }
}

fun UploadBottomSheet(
  title: String,
  content: s2.c_2,
  onDismiss: () -> Unit,
  onDone: () -> Unit,
  composer: k2.r_2,
  changed: Int,
) {
  var rememberedValue: Any?
  composer.b0(1657661034)
  var dirty = changed
  if ((changed and 6) == 0) {
      val previous = dirty
      dirty = if (composer.f(title)) 4 else 2
      dirty = dirty or previous
  }
  // onDismiss and onDone are always computed and ignore changed. content's slot (bits 4-6) is
  // never computed here, so it comes only from the caller.
  dirty = dirty or (if (composer.h(onDismiss)) 256 else 128)
  dirty = (dirty or if (composer.h(onDone)) 2048 else 1024)
  // 0x493 is bits 0, 1, 4, 7 and 10, and 1170 is 2 + 16 + 128 + 1024. Without bit 16 set in
  // changed, content always counts as differing.
  if (chat.bipe.app.R(dirty and 1, (dirty and 0x493) != 1170)) {
    val colors = composer.j(app.ui.LocalAppColors) as BipeColors
    val titleContent = s2.h_2.d(-1475241414, BipeContent(colors, title, 0), composer)
    val dismissChanged = if ((dirty and 0x380) == 256) 1 else 0
    val doneChanged = if ((dirty and 0x1c00) == 2048) 1 else 0
    rememberedValue = composer.O()
    if ((dismissChanged or doneChanged) != 0 || rememberedValue == k2.m_2.a) {
      // One callback captures both onDismiss and onDone, so it is rebuilt when either slot reads
      // its "differs" value (256 or 2048).
      rememberedValue = a1.f_2(1, onDismiss, onDone)
      composer.k0(rememberedValue)
    }
    h2.r_2.b(
      titleContent,
      rememberedValue as () -> Unit, null,
      s2.h_2.d(1312073981, ComposeCallback2(content, 0), composer), null, false, null,
      null,
      composer, 3078, 500
    )
  } else {
    composer.U()
  }
  val endRestartGroup = composer.t()
  if (endRestartGroup != null) {
    endRestartGroup.d = UploadBottomSheetRetry(title, content, onDismiss, onDone, changed, 0)
  }
}

fun UploadSection(
  status: ArchiveStatus, title: String, onDismiss: () -> Unit, onDone: () -> Unit, composer: k2.r_2, changed: Int
) {
  composer.b0(377308707)
  // status gets no flag, so its slot (bits 1-3) comes only from changed. title sits in slot 2, at
  // 32 or 16.
  val dirty = (if (composer.f(title)) 32 else 16) or changed or
    (if (composer.h(onDismiss)) 256 else 128) or (if (composer.h(onDone)) 2048 else 1024)
  if (chat.bipe.app.R(dirty and 1, (dirty and 0x493) != 1170)) {
    val colors = composer.j(app.ui.LocalAppColors) as BipeColors
    UploadBottomSheet(
      title,
      s2.h_2.d(
        1704731540,
        UploadSectionContent(
          status, colors, 0
        ), composer
      ), onDismiss, onDone, composer,
      (dirty and 0x1c00) or (((dirty shr 3) and 0xe) or 0x30 or (dirty and 0x380))
    )
  } else {
    composer.U()
  }
  val endRestartGroup = composer.t()
  if (endRestartGroup != null) {
    endRestartGroup.d = UploadSectionRetry(status, title, onDismiss, onDone, changed, 0)
  }
}

fun UploadItemRow(item: PickedMedia, maxSizeLabel: String?, composer: k2.r_2, changed: Int) {
  composer.b0(1855762393)
  val dirty = changed or (if (composer.h(item)) 4 else 2) or (if (composer.f(maxSizeLabel)) 32 else 16)
  if (chat.bipe.app.R(dirty and 1, (dirty and 0x13) != 18)) {
    val colors = composer.j(app.ui.LocalAppColors) as BipeColors
    val thumbnailKey = item.thumbnailKey
    val kind = item.kind
    val itemChanged = composer.h(item)
    var rememberedValue = composer.O()
    if (itemChanged || rememberedValue == k2.m_2.a) {
      rememberedValue = MediaStateUpdater(0, item, null)
      composer.k0(rememberedValue)
    }
    // The thumbnail starts as null. Its loader is keyed on thumbnailKey and rebuilt whenever item
    // differs.
    val thumb = k2.b_2.x(null, thumbnailKey, rememberedValue as suspend (Any?) -> Unit, composer, 6)
    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
    val spacing = 16f
    val paddedColumn = androidx.compose.foundation.layout.a_2.m(fillMaxSize, spacing)
    val defaultArrangement = i1.i_2.a
    val columnPolicy = i1.s_2.a(i1.i_2.i(12f), w2.c_2.Z, composer, 54)
    val compositeKeyHash = composer.T.hashCode()
    val compositionLocalMap = composer.l()
    val materialized = w2.a_2.c(composer, paddedColumn)
    val factory = v3.j_2.b
    composer.d0()
    if (composer.S) composer.k(factory) else composer.n0()
    val setMeasurePolicy = v3.j_2.f
    k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
    val setCompositionLocalMap = v3.j_2.e
    k2.b_2.D(compositionLocalMap, composer, setCompositionLocalMap)
    val setCompositeKeyHash = v3.j_2.g
    if (composer.S || composer.O() != compositeKeyHash) {
      org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
    }
    val setModifier = v3.j_2.d
    k2.b_2.D(materialized, composer, setModifier)
    val modifier = w2.o_2.a
    // Ordinals 0 and 1 show a thumbnail box, and 2 shows a file icon with name and size. Any other
    // ordinal throws.
    when (kind.ordinal) {
        0, 1 -> {
          composer.a0(-1533294550)
          if (1.0f <= 0.0f) j1.a_2.a("invalid weight; must be greater than zero")
          val weight = LayoutWeightElement(1.0f, false)
          val boxPolicy = i1.n_2.d(w2.c_2.Q, false)
          val boxKeyHash = composer.T.hashCode()
          val boxLocalMap = composer.l()
          val boxModifier = w2.a_2.c(composer, weight)
          composer.d0()
          if (composer.S) composer.k(factory) else composer.n0()
          k2.b_2.D(boxPolicy, composer, setMeasurePolicy)
          k2.b_2.D(boxLocalMap, composer, setCompositionLocalMap)
          if (composer.S || composer.O() != boxKeyHash) {
            org.gallarel.rustcomponents.sdk.a_2.v(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash)
          }
          k2.b_2.D(boxModifier, composer, setModifier)
          // While thumb is still null, the accent-coloured m7_2.b is shown in place of the image.
          val bitmap = thumb.value as d3.g_2?
          if (bitmap != null) {
            composer.a0(-1271871896)
            jc.b_2.b(
              bitmap,
              null, ke.y_2.l(
                modifier, q1.e_2.b(spacing)
              ), t3.i_2.b, composer, 24624, 232
            )
            // The play overlay needs both a loaded bitmap and kind VIDEO.
            if (kind == MediaKind.VIDEO) {
              composer.a0(-1271646340)
              val ARCHIVE2 = ArchiveStatus.ARCHIVE
              val phosphorPlay = k5.e_2.I(
                R.drawable.phosphor_play,
                composer
              )
              val playTint = BipePalettes.overlay.textPrimary
              val playModifier = androidx.compose.foundation.layout.c_2.n(
                androidx.compose.foundation.layout.a_2.m(
                  MediaViewsKt.overlayBackground(modifier, q1.e_2.a),
                  14f
                ), 26f
              )
              h4_2.a(
                phosphorPlay, null,
                playModifier, playTint, composer, 48, 0
              )
            } else {
              composer.a0(-1285761539)
            }
            composer.p(false)
            composer.p(false)
          } else {
            composer.a0(-1271289375)
            m7_2.b(null, colors.accent, 0.0f, 0L, 0, composer, 0, 29)
            composer.p(false)
          }
          composer.p(true)
          composer.p(false)
        }
        2 -> {
          composer.a0(-286603169)
          val ARCHIVE = ArchiveStatus.ARCHIVE
          val phosphorFile = k5.e_2.I(R.drawable.phosphor_file, composer)
          val iconModifier = androidx.compose.foundation.layout.c_2.n(modifier, 56f)
          val iconTint = colors.iconSecondary
          h4_2.a(phosphorFile, null, iconModifier, iconTint, composer, 432, 0)
          val name = item.name
          val localTypography = na_2.a
          val bodyMedium = (composer.j(localTypography) as ma_2).h
          ga_2.b(
            name, null, colors.textPrimary, 0L, null,
            null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0,
            bodyMedium, composer, 0, 0, 65018
          )
          val sizeLabel = item.sizeLabel
          val bodySmall = (composer.j(localTypography) as ma_2).k
          ga_2.b(
            sizeLabel, null, colors.textSecondary, 0L, null, null, null,
            0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 65530
          )
          composer.p(false)
        }
        else -> throw g.a_2.d(-1533296597, composer, false)
    }
    // A tooLarge item with a null maxSizeLabel shows no size message at all.
    if (item.tooLarge && maxSizeLabel != null) {
      composer.a0(-286116066)
      val uploadTooLarge = n3.c_2.v0(
        R.string.bipe_app_upload_too_large,
        arrayOf<Any?>(maxSizeLabel),
        composer
      )
      val errorStyle =
        (composer.j(na_2.a) as ma_2).k
      ga_2.b(
        uploadTooLarge, null, colors.error, 0L, null,
        null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0,
        errorStyle, composer, 0, 0, 65018
      )
    } else {
      composer.a0(-301228225)
    }
    composer.p(false)
    // This check is independent of the one above, so a row can show both the too-large and the
    // failed message.
    if (item.failed) {
      composer.a0(-285808143)
      val uploadFailed = n3.c_2.u0(R.string.bipe_app_upload_failed, composer)
      val failedStyle =
        (composer.j(na_2.a) as ma_2).k
      ga_2.b(
        uploadFailed, null, colors.error, 0L, null,
        null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0,
        failedStyle, composer, 0, 0, 65018
      )
    } else {
      composer.a0(-301228225)
    }
    composer.p(false)
    composer.p(true)
  } else {
    composer.U()
  }
  val endRestartGroup = composer.t()
  if (endRestartGroup != null) {
    // UploadItemRowRetry is shared with UploadFileList. Variant 1 selects this row; variant 0
    // selects the list.
    endRestartGroup.d = UploadItemRowRetry(changed, 1, item, maxSizeLabel)
  }
}

fun UploadItemThumbnail(item: PickedMedia, selected: Boolean, onClick: () -> Unit, composer: k2.r_2, changed: Int) {
  composer.b0(1033324471)
  val dirty = changed or (if (composer.h(item)) 4 else 2) or
    (if (composer.g(selected)) 32 else 16) or (if (composer.h(onClick)) 256 else 128)
  // 0x93 is bits 0, 1, 4 and 7, and 146 is 2 + 16 + 128, meaning all three parameters are "same"
  // with bit 0 clear.
  if (chat.bipe.app.R(dirty and 1, (dirty and 0x93) != 146)) {
    val colors = composer.j(app.ui.LocalAppColors) as BipeColors
    val shape = q1.e_2.b(12)
    val thumbnailKey = item.thumbnailKey
    val itemChanged = composer.h(item)
    var rememberedValue = composer.O()
    val empty = k2.m_2.a
    if (itemChanged || rememberedValue == empty) {
      rememberedValue = MediaStateUpdater(1, item, null)
      composer.k0(rememberedValue)
    }
    val thumb = k2.b_2.x(null, thumbnailKey, rememberedValue as suspend (Any?) -> Unit, composer, 6)
    val modifier = w2.o_2.a
    val background = androidx.compose.foundation.a_2.b(
      ke.y_2.l(
        h0.h_2.k(androidx.compose.foundation.layout.c_2.n(modifier, 56f), if (selected) 1.0f else 0.7f),
        shape
      ),
      colors.surfaceVariant, d3.j0_2.a_3
    )
    val borderWidth = if (selected) 3.0f else 1.0f
    val borderColor = if (selected) colors.accent else colors.border
    val bordered = d0.c_2.h(
      background, borderWidth, borderColor,
      shape
    )
    val clickable = androidx.compose.foundation.a_2.d(
      bordered,
      false, null, null,
      onClick,
      15
    )
    // The semantics lambda captures both item and selected. 32 is the "differs" value of
    // selected's slot.
    val semanticsChanged = ((dirty and 0x70) == 32) or composer.h(item)
    var rememberedValue0 = composer.O()
    if (semanticsChanged || rememberedValue0 == empty) {
      rememberedValue0 = ThumbnailClick(item, selected)
      composer.k0(rememberedValue0)
    }
    val semantics = d4.o_2.b(
      clickable, false,
      rememberedValue0 as (Any?) -> Unit
    )
    val boxPolicy = i1.n_2.d(w2.c_2.Q, false)
    val compositeKeyHash = composer.T.hashCode()
    val compositionLocalMap = composer.l()
    val materialized = w2.a_2.c(composer, semantics)
    val factory = v3.j_2.b
    composer.d0()
    if (composer.S) composer.k(factory) else composer.n0()
    k2.b_2.D(boxPolicy, composer, v3.j_2.f)
    k2.b_2.D(compositionLocalMap, composer, v3.j_2.e)
    val setCompositeKeyHash = v3.j_2.g
    if (composer.S || composer.O() != compositeKeyHash) {
      org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
    }
    k2.b_2.D(materialized, composer, v3.j_2.d)
    val bitmap = thumb.value as d3.g_2?
    if (bitmap != null) {
      composer.a0(-1948477948)
      jc.b_2.b(
        bitmap,
        null, androidx.compose.foundation.layout.c_2.c, t3.i_2.a, composer, 25008, 232
      )
      composer.p(false)
    } else {
      // With no bitmap, only FILE items get a placeholder icon; other kinds show the empty box.
      if (item.kind == MediaKind.FILE) {
        composer.a0(-1948299605)
        val ARCHIVE = ArchiveStatus.ARCHIVE
        val phosphorFile = k5.e_2.I(
          R.drawable.phosphor_file,
          composer
        )
        val iconModifier = androidx.compose.foundation.layout.c_2.n(modifier, 22f)
        val iconTint = colors.iconSecondary
        h4_2.a(phosphorFile, null, iconModifier, iconTint, composer, 432, 0)
      } else {
        composer.a0(-1961122383)
      }
      composer.p(false)
    }
    // The warning icon is drawn whether or not a bitmap loaded.
    if (item.tooLarge) {
      composer.a0(-1948112644)
      val ARCHIVE2 = ArchiveStatus.ARCHIVE
      val phosphorWarningCircle = k5.e_2.I(
        R.drawable.phosphor_warning_circle, composer
      )
      val warningModifier = androidx.compose.foundation.layout.c_2.n(modifier, 18f)
      val warningTint = colors.error
      h4_2.a(phosphorWarningCircle, null, warningModifier, warningTint, composer, 432, 0)
    } else {
      composer.a0(-1961122383)
    }
    composer.p(false)
    composer.p(true)
  } else {
    composer.U()
  }
  val endRestartGroup = composer.t()
  if (endRestartGroup != null) {
    endRestartGroup.d = UploadItemThumbnailRetry(item, selected, onClick, changed, 0)
  }
}

/**
 * Only message (slot 2) and onRetry (slot 3) are flagged. Slot 1 comes from changed alone, so 0x93
 * reads it as "same" only if the caller set bit 2.
 */
fun UploadErrorCard(changed: Int, message: String, composer: k2.r_2, kind: ArchiveStatus, onRetry: () -> Unit) {
  composer.b0(354483385)
  var dirty = changed
  var flag = if (composer.f(message)) 32 else 16
  dirty = dirty or flag
  flag = if (composer.h(onRetry)) 256 else 128
  dirty = dirty or flag
  if (chat.bipe.app.R(dirty and 1, (dirty and 0x93) != 146)) {
    val colors = composer.j(app.ui.LocalAppColors) as BipeColors
    val modifier = w2.o_2.a
    val shape = q1.e_2.a
    val background = colors.surface
    val border = colors.border
    val cardModifier = h0.h_2.w(modifier, shape, background, border)
    val content = s2.h_2.d(-1674068202, ErrorCardContent(kind, message, colors, 0), composer)
    r7_2.f(
      onRetry, cardModifier, false, null, content, composer,
      ((dirty shr 6) and 0xe) or 0x30000, 28
    )
  } else {
    composer.U()
  }
  val endRestartGroup = composer.t()
  if (endRestartGroup != null) {
    endRestartGroup.d = UploadErrorCardRetry(kind, message, onRetry, changed, 0)
  }
}

fun UploadFileList(items: List<Any>, pagerState: n1.x_2, composer: k2.r_2, changed: Int) {
  composer.b0(-2118426485)
  val dirty = (if (composer.h(items)) 4 else 2) or changed or (if (composer.f(pagerState)) 32 else 16)
  if (chat.bipe.app.R(dirty and 1, (dirty and 0x13) != 18)) {
    var rememberedValue = composer.O()
    val empty = k2.m_2.a
    if (rememberedValue == empty) {
      rememberedValue = k2.b_2.o(composer)
      composer.k0(rememberedValue)
    }
    val scope = rememberedValue as jf.z_2
    val isCompact = composer.j(LayoutLocals.LocalIsCompact) as Boolean
    val listState = k1.y_2.a(0, 3, composer)
    val currentPage = pagerState.k()
    val pagerChanged = dirty and 0x70
    // The effect captures pagerState, isCompact and listState, so a change to any of them rebuilds
    // it. currentPage goes in as the first argument beside it.
    val effectChanged = (pagerChanged == 32) or composer.g(isCompact) or composer.f(listState)
    var effect = composer.O()
    if (effectChanged || effect == empty) {
      effect = FileListEffect(pagerState, isCompact, listState, null, 0)
      composer.k0(effect)
    }
    k2.b_2.h(currentPage, composer, effect as suspend (Any?) -> Unit)
    val fillWidth = androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f)
    val spacing = 8f
    val paddedList = androidx.compose.foundation.layout.a_2.q(fillWidth, 0.0f, spacing, 0.0f, 0.0f, 13)
    val horizontalPadding = 20f
    val verticalPadding = 2f
    val contentPadding = i1.b1_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    val arrangement = i1.i_2.g(spacing)
    // The item builder captures items, pagerState, scope and isCompact, so it is rebuilt when any
    // of them differs.
    val itemsChanged = composer.h(items) or (pagerChanged == 32) or composer.h(scope) or composer.g(isCompact)
    var itemContent = composer.O()
    if (itemsChanged || itemContent == empty) {
      itemContent = UploadFileListItems(
        items, pagerState, scope, isCompact
      )
      composer.k0(itemContent)
    }
    n3.c_2.G(
      paddedList, listState, contentPadding, arrangement, null, null, false, null,
      itemContent as (Any?) -> Unit, composer, 24966, 488
    )
  } else {
    composer.U()
  }
  val endRestartGroup = composer.t()
  if (endRestartGroup != null) {
    endRestartGroup.d = UploadItemRowRetry(changed, 0, items, pagerState)
  }
}

fun UploadProgressDialog(
  files: List<Any>,
  client: Client,
  timeline: Timeline,
  roomId: String?,
  onClose: () -> Unit,
  snapshotPath: String?,
  onCancel: (() -> Unit)?,
  composer: k2.r_2,
  changed: Int,
  defaults: Int,
) {
  composer.b0(50895860)
  var dirty = changed
  if ((changed and 6) == 0) {
      dirty = (if (composer.h(files)) 4 else 2) or changed
  }
  if ((changed and 0x30) == 0) {
      dirty = dirty or if (composer.h(client)) 32 else 16
  }
  if ((changed and 0x180) == 0) {
      dirty = dirty or if (composer.h(timeline)) 256 else 128
  }
  if ((changed and 0xc00) == 0) {
      dirty = dirty or if (composer.f(roomId)) 2048 else 1024
  }
  if ((changed and 0x6000) == 0) {
      dirty = dirty or if (composer.h(onClose)) 16384 else 8192
  }
  // Bits 0x20 and 0x40 of defaults mark the two optional parameters as omitted.
  val snapshotDefault = defaults and 0x20
  var snapshot = snapshotPath
  if (snapshotDefault != 0) {
    dirty = dirty or 0x30000
  } else if ((changed and 0x30000) == 0) {
    dirty = dirty or if (composer.f(snapshotPath)) 131072 else 65536
  }
  val cancelDefault = defaults and 0x40
  var cancel = onCancel
  if (cancelDefault != 0) {
    dirty = dirty or 0x180000
  } else if ((changed and 0x180000) == 0) {
    dirty = dirty or if (composer.h(onCancel)) 1048576 else 524288
  }
  if (chat.bipe.app.R(dirty and 1, (0x92493 and dirty) != 599186)) {
    // Defaults are applied only when the body runs. A skipped pass leaves snapshot and cancel as
    // passed, and the retry below re-sends defaults so they are reapplied next time.
    if (snapshotDefault != 0) {
      snapshot = ""
    }
    if (cancelDefault != 0) {
      cancel = null
    }
    val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
    var rememberedValue = composer.O()
    val empty = k2.m_2.a
    if (rememberedValue == empty) {
      rememberedValue = k2.b_2.o(composer)
      composer.k0(rememberedValue)
    }
    val scope = rememberedValue as jf.z_2
    val filesChanged = composer.f(files)
    var rememberedState = composer.O()
    // The state is rebuilt only when files changes. New client, timeline, roomId or snapshot
    // values alone keep the existing state with its old values.
    if (filesChanged || rememberedState == empty) {
      // The state receives the application context rather than the composition's Context.
      val applicationContext = context.applicationContext
      rememberedState = UploadProgressState(
        applicationContext, files, client, timeline, roomId,
        scope, snapshot
      )
      composer.k0(rememberedState)
    }
    val uploadProgressState = rememberedState as UploadProgressState
    val filesState = k2.b_2.n(uploadProgressState.filesFlow, composer)
    val progressState = k2.b_2.n(uploadProgressState.progressFlow, composer)
    val sendingState = k2.b_2.n(uploadProgressState.sendingFlow, composer)
    val statusState = k2.b_2.n(uploadProgressState.statusFlow, composer)
    val finishedState = k2.b_2.n(uploadProgressState.finishedFlow, composer)
    val colors = composer.j(app.ui.LocalAppColors) as BipeColors
    val canSend = UploadProgressState.canSend(filesState.value as List<Any?>, sendingState.value as Boolean)
    val filesStateChanged = composer.f(filesState)
    var pageCount = composer.O()
    if (filesStateChanged || pageCount == empty) {
      // This is rebuilt when the filesState object differs, so the pager's page count always reads
      // the current one.
      pageCount = SelectionCallback(filesState, 0)
      composer.k0(pageCount)
    }
    val pagerState = n1.a0_2.b(0, pageCount as () -> Int, composer, 3)
    val focusManager = composer.j(w3.i1_2.i) as b3.i_2
    val stateChanged = composer.h(uploadProgressState)
    var startEffect = composer.O()
    if (stateChanged || startEffect == empty) {
      startEffect = UploadProgressEffect(uploadProgressState, null, 0)
      composer.k0(startEffect)
    }
    // The state object is the first argument, so a rebuilt state comes with a new effect built for
    // it.
    k2.b_2.h(uploadProgressState, composer, startEffect as suspend (Any?) -> Unit)
    val finished = finishedState.value as Boolean
    // 1048576 and 16384 are the "differs" values of cancel's and onClose's slots. The effect
    // captures both, so a change to either rebuilds it.
    val finishChanged = composer.f(finishedState) or composer.h(uploadProgressState) or
      ((0x380000 and dirty) == 1048576) or ((0xe000 and dirty) == 16384)
    var finishEffect = composer.O()
    if (finishChanged || finishEffect == empty) {
      finishEffect = UploadProgressEffect2(
        uploadProgressState, cancel, onClose,
        finishedState, null, 0
      )
      composer.k0(finishEffect)
    }
    k2.b_2.h(finished, composer, finishEffect as suspend (Any?) -> Unit)
    val cancelChanged = composer.h(uploadProgressState)
    var cancelReference = composer.O()
    if (cancelChanged || cancelReference == empty) {
      // The reference is bound to one state instance. It is rebuilt with the state so it never
      // calls cancel on a replaced one.
      cancelReference = FunctionRef(
        0, uploadProgressState,
        UploadProgressState::class.java, "cancel", "cancel()V", 0, 0, 0
      )
      composer.k0(cancelReference)
    }
    h0.h_2.a(
      cancelReference as () -> Unit, w4.o_2(
        false, false, false, false, 39
      ), s2.h_2.d(
        310388285, UploadProgressContent(
          colors, pagerState,
          focusManager, filesState, uploadProgressState, statusState,
          canSend, progressState, sendingState
        ), composer
      ), composer, 432, 0
    )
  } else {
    composer.U()
  }
  val endRestartGroup = composer.t()
  if (endRestartGroup != null) {
    endRestartGroup.d = UploadProgressDialogRetry(files, client, timeline, roomId, onClose, snapshot, cancel, changed, defaults)
  }
}
