/*
 * Draws two sections of the business claim page by calling the Compose composer directly. Tag 12
 * lists each claimed domain, showing either a verified mark or its txtName and txtValue rows with
 * a verify button, and adds a form for new domains while fewer than five are claimed. Tag 13 shows
 * the registration proof with copy, open and launcher buttons. A secondary constructor fixes the
 * tag and packs its arguments into six untyped slots. invoke receives the composer and change bits
 * and routes by tag to the render method, which casts those slots back. Every group or node
 * started in a pass is ended in the same nesting order, and remembered values are read in a fixed
 * order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.poll

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.ui.materialize
import app.actions.ContextTextClick
import app.compose.AppButtons
import app.compose.ComposerCalls
import app.claim.AddDomainClick
import app.claim.ClaimScreens
import app.claim.ClaimUiState
import app.chat2.ClaimViewModel
import app.claim.CopyRecordClick
import app.claim.DomainTarget
import app.claim.ProofTarget
import app.data.ClaimedDomain
import app.data.DomainClaims
import app.data.name
import app.forms.SubmitButtonContent
import app.recovery.compose
import app.settings.CopyValueClick
import app.settings.PairClick
import app.settings.TextUpdate
import app.shared.CopyableText
import app.shared.LaunchClick
import app.theme.AppColors
import chat.bipe.app.R

/**
 * ScreenContentLambda's tags 12 and 13 built alone: the business claim's domains and proof, which the claim
 * page's sections (people/ScreenLambda kinds 11 and 10) draw. ScreenContentLambda.kt, its other screens,
 * stays out (README); once it comes in, this file goes.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda private constructor(
    private val tag: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Receives the composer as p1 and the caller's change bits as p2. Each domain gets a column
     * node built by hand, with a nested row when the domain is verified.
     */
    private fun renderClaimDomains(p1: Any?, p2: Any?): Any? {
        val colors = sixth as AppColors
        val claims = first as DomainClaims
        val viewModel = second as ClaimViewModel
        val context = third as Context
        val uiState = fourth as androidx.compose.runtime.State<ClaimUiState>
        val domainInput = fifth as androidx.compose.runtime.MutableState<String>
        val composer = p1 as androidx.compose.runtime.Composer
        val changed = p2 as Int
        // When the low two change bits equal 2 and bit 0 does not force a run, the body is
        // skipped. skipToGroupEnd then keeps the previous output in the slot table.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val body = ComposerCalls.stringResource(R.string.bipe_claim_domains_body, composer)
            val bodyStyle = ComposerCalls.typography(composer).bodyMedium
            ComposerCalls.text(body, null, colors.textSecondary.value.toLong(), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle,
                composer, 0, 0, 65530)
            // A replaceable group wraps the loop so the number of domain columns can change
            // between passes; it is closed right after the loop.
            composer.startReplaceGroup(1935470331)
            val modifierCompanion = androidx.compose.ui.Modifier
            val empty = androidx.compose.runtime.Composer.Empty
            // Each ClaimedDomain yields one column node. An empty list emits none and leaves only
            // the body text and the add form.
            for (domain in claims.domains as Iterable<ClaimedDomain>) {
                // This is the column's measure policy: 4 dp between children, aligned to the start
                // edge.
                val columnPolicy = composer.compose { columnMeasurePolicy(Arrangement.spacedBy(4.dp), Alignment.Start) }
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val modifier = composer.materialize(modifierCompanion)
                val constructor = ComposeUiNode.Constructor
                // Opens a reusable layout node, which is created on first insertion and reused on
                // later passes. The endNode after the domain's content closes it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                // Updater.set writes the measure policy, the locals and the modifier into the node
                // only on insertion or when the value differs from the stored one.
                Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(localMap, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The composite key hash is remembered in the slot table. It is pushed to the node
                // only when inserting or when it differs, so unchanged passes skip the apply.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash)
                    composer.apply(keyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(modifier, setModifier)
                val nameStyle = ComposerCalls.typography(composer).titleSmall
                ComposerCalls.text(domain.name, null, colors.textPrimary.value.toLong(), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    nameStyle, composer, 0, 0, 65530)
                // A non-null verifiedAt selects the verified row with its check icon and label. A
                // null verifiedAt selects the record rows and the verify button. Each choice sits
                // in its own replace group, so a change of state replaces the whole subtree.
                if (domain.verifiedAt != null) {
                    composer.startReplaceGroup(944800971)
                    // The row places the icon and the label 6 dp apart, centred vertically.
                    val rowPolicy = composer.compose { rowMeasurePolicy(Arrangement.spacedBy(6.dp), Alignment.CenterVertically) }
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = composer.materialize(modifierCompanion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash)
                        composer.apply(rowKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                    val icon = ComposerCalls.painterResource(R.drawable.phosphor_check_circle, composer)
                    ComposerCalls.icon(icon, null, modifierCompanion.size(16.dp),
                        colors.success.value.toLong(), composer, 432, 0)
                    ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_claim_domain_verified, composer), null, colors.textPrimary.value.toLong(), 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                    // Closes the row node; the domain's column stays open until its content ends.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(945316377)
                    val txtName = domain.txtName
                    // A missing txtName still opens and closes an empty group, so the slots that
                    // follow line up whichever branch runs.
                    if (txtName == null) {
                        composer.startReplaceGroup(945355467)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(945355468)
                        val label = ComposerCalls.stringResource(R.string.bipe_claim_domain_txt_name, composer)
                        // The copy callback is rebuilt when the view model, context, record name
                        // or domain instance changed, or when the slot still holds Composer.Empty
                        // on first composition. Otherwise the remembered instance is reused, so
                        // copyRow receives the same lambda.
                        val invalid = composer.changedInstance(viewModel) or composer.changedInstance(context) or composer.changed(txtName) or
                            composer.changedInstance(domain)
                        var onCopy = composer.rememberedValue()
                        if (invalid || onCopy === empty) {
                            // The same click class serves both record rows: this row passes 0 and
                            // the value row passes 1.
                            onCopy = CopyRecordClick(viewModel, context, txtName, domain, 0)
                            composer.updateRememberedValue(onCopy)
                        }
                        ClaimScreens.copyRow(label, txtName, onCopy as () -> Unit, composer, 0)
                        composer.endReplaceGroup()
                    }
                    val txtValue = domain.txtValue
                    // Each branch opens a group and leaves it open. The single endReplaceGroup
                    // after the branch closes whichever group was started.
                    if (txtValue == null) {
                        composer.startReplaceGroup(945557866)
                    } else {
                        composer.startReplaceGroup(945557867)
                        val label = ComposerCalls.stringResource(R.string.bipe_claim_domain_txt_value, composer)
                        val invalid = composer.changedInstance(viewModel) or composer.changedInstance(context) or composer.changed(txtValue) or
                            composer.changedInstance(domain)
                        var onCopy = composer.rememberedValue()
                        if (invalid || onCopy === empty) {
                            val click = CopyRecordClick(viewModel, context, txtValue, domain, 1)
                            composer.updateRememberedValue(click)
                            onCopy = click
                        }
                        ClaimScreens.copyRow(label, txtValue, onCopy as () -> Unit, composer, 0)
                    }
                    composer.endReplaceGroup()
                    // The verify callback depends only on the view model and the domain, so it is
                    // remembered until either instance changes.
                    val invalid = composer.changedInstance(viewModel) or composer.changedInstance(domain)
                    var onVerify = composer.rememberedValue()
                    if (invalid || onVerify === empty) {
                        onVerify = PairClick(5, viewModel, domain)
                        composer.updateRememberedValue(onVerify)
                    }
                    // Verify is enabled only while the claim state is not busy.
                    AppButtons.primary(onVerify as () -> Unit, null, !uiState.value.busy, null,
                        ClaimScreens.verifyLabel, composer, 24576, 10)
                    // This status line is tied to the domain's name, while the add form's status
                    // line passes DomainTarget(null).
                    ClaimScreens.statusMessage(uiState.value, DomainTarget(domain.name), composer, 0)
                    composer.endReplaceGroup()
                }
                // Closes the domain's column node opened at the top of the loop body.
                composer.endNode()
            }
            composer.endReplaceGroup()
            // The add field and button appear only while fewer than five domains are claimed. With
            // 4 they show; with 5 only an empty group opens, and the shared endReplaceGroup below
            // closes it.
            if (claims.domains.size < 5) {
                composer.startReplaceGroup(-128273714)
                val input = domainInput.value
                val keyboardOptions = KeyboardOptions(autoCorrectEnabled = false, keyboardType = KeyboardType.Uri)
                val fieldModifier = modifierCompanion.fillMaxWidth(1.0f)
                var onInputChange = composer.rememberedValue()
                // The text handler is built only when its slot is empty. It writes into
                // domainInput, the same state the field reads.
                if (onInputChange === empty) {
                    onInputChange = TextUpdate(domainInput, 9)
                    composer.updateRememberedValue(onInputChange)
                }
                // A full-width, single-line field with a URI keyboard and autocorrect off.
                composer.compose {
                    OutlinedTextField(input, onInputChange as (String) -> Unit, fieldModifier, placeholder = ClaimScreens.domainPlaceholder,
                        keyboardOptions = keyboardOptions, singleLine = true)
                }
                // The add callback is rebuilt only when the view model instance changes or its
                // slot is empty.
                val invalid = composer.changedInstance(viewModel)
                var onAdd = composer.rememberedValue()
                if (invalid || onAdd === empty) {
                    onAdd = AddDomainClick(viewModel, domainInput, 1)
                    composer.updateRememberedValue(onAdd)
                }
                // Add is enabled only for non-blank input while the state is not busy: "abc"
                // enables it, "   " does not.
                AppButtons.primary(onAdd as () -> Unit, null, !domainInput.value.isBlank() && !uiState.value.busy,
                    null, ClaimScreens.addDomainLabel, composer, 24576, 10)
                ClaimScreens.statusMessage(uiState.value, DomainTarget(null), composer, 0)
            } else {
                composer.startReplaceGroup(-144957945)
            }
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws the proof section: a title and body, the registration as selectable text, then the
     * copy, open and launcher buttons and the proof's status line. It is skipped on the same
     * change-bit test as the domains section.
     */
    private fun renderProofSection(p1: Any?, p2: Any?): Any? {
        val colors = sixth as AppColors
        val viewModel = first as ClaimViewModel
        val context = second as Context
        val registration = fourth as String
        val launcher = third as ActivityResultLauncher<*>
        val uiState = fifth as androidx.compose.runtime.State<ClaimUiState>
        val composer = p1 as androidx.compose.runtime.Composer
        val changed = p2 as Int
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val title = ComposerCalls.stringResource(R.string.bipe_claim_proof_ecnpj, composer)
            val titleStyle = ComposerCalls.typography(composer).titleSmall
            ComposerCalls.text(title, null, colors.textPrimary.value.toLong(), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                composer, 0, 0, 65530)
            val body = ComposerCalls.stringResource(R.string.bipe_claim_proof_ecnpj_body, composer)
            val bodyStyle = ComposerCalls.typography(composer).bodyMedium
            ComposerCalls.text(body, null, colors.textSecondary.value.toLong(), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle,
                composer, 0, 0, 65530)
            // composableLambda stores the CopyableText content in the composition under its key,
            // and SelectionContainer makes that registration text selectable.
            val registrationText = composableLambda(composer, 1278012117, true, CopyableText(registration, colors, 13)) as @androidx.compose.runtime.Composable () -> Unit
            composer.compose { SelectionContainer(content = registrationText) }
            // Copy is remembered until the view model, context or registration changes. Open
            // depends only on context and registration, and the launcher action depends only on
            // the launcher instance.
            val invalidCopy = composer.changedInstance(viewModel) or composer.changedInstance(context) or composer.changed(registration)
            var onCopy = composer.rememberedValue()
            val empty = androidx.compose.runtime.Composer.Empty
            if (invalidCopy || onCopy === empty) {
                onCopy = CopyValueClick(viewModel, context, registration, 3)
                composer.updateRememberedValue(onCopy)
            }
            AppButtons.primary(onCopy as () -> Unit, null, false, null, ClaimScreens.copyLabel, composer, 24576, 14)
            val invalidOpen = composer.changedInstance(context) or composer.changed(registration)
            var onOpen = composer.rememberedValue()
            if (invalidOpen || onOpen === empty) {
                onOpen = ContextTextClick(5, context, registration)
                composer.updateRememberedValue(onOpen)
            }
            AppButtons.primary(onOpen as () -> Unit, null, false, null, ClaimScreens.openLabel, composer, 24576, 14)
            val invalidLaunch = composer.changedInstance(launcher)
            var onPick = composer.rememberedValue()
            if (invalidLaunch || onPick === empty) {
                onPick = LaunchClick(launcher, 7)
                composer.updateRememberedValue(onPick)
            }
            // The launcher button is enabled only while not busy, and its content is built from
            // the colors and the UI state.
            AppButtons.secondary(onPick as () -> Unit, null, !uiState.value.busy, null,
                composableLambda(composer, -1547236103, true, SubmitButtonContent(colors, uiState, 2)), composer, 24576, 10)
            // This status line targets ProofTarget rather than a domain target.
            ClaimScreens.statusMessage(uiState.value, ProofTarget, composer, 48)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * The composer and change bits arrive untyped. Tags 12 and 13 route to their sections; any
     * other tag returns Unit and emits nothing.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (tag) {
            12 -> return renderClaimDomains(p1, p2)
            13 -> return renderProofSection(p1, p2)
        }
        return Unit
    }

    /** Tag 13: registration goes to fourth and the launcher to third. */
    constructor(
        colors: AppColors,
        viewModel: ClaimViewModel,
        context: Context,
        registration: String,
        launcher: ActivityResultLauncher<*>,
        uiState: androidx.compose.runtime.State<*>,
    ) : this(13, viewModel, context, launcher, registration, uiState, colors)

    /** Tag 12: claims go to first, the view model to second, context to third, uiState to fourth and domainInput to fifth. */
    constructor(
        colors: AppColors,
        claims: DomainClaims,
        viewModel: ClaimViewModel,
        context: Context,
        uiState: androidx.compose.runtime.State<*>,
        domainInput: androidx.compose.runtime.MutableState<*>,
    ) : this(12, claims, viewModel, context, uiState, domainInput, colors)
}

// The palette's roles under the names that the claim's sections read.
private val AppColors.textPrimary get() = inkPrimary
/**
 * These getters read the palette on each access, so the section names stay in step with AppColors.
 */
private val AppColors.textSecondary get() = inkSecondary
private val AppColors.success get() = statusSuccess
