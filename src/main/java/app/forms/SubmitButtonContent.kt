package app.forms

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.recovery.ClaimContentLambda
import app.recovery.compose
import app.theme.AppColors

/** The claim's button labels (ClaimContentLambda: kind 1 submit, 2 pick the signature), in the order that the claim's proof builds them. */
class SubmitButtonContent(private val colors: AppColors, private val state: State<*>, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = (composer as Composer).compose { ClaimContentLambda(kind, colors, state)(scope) }
}
