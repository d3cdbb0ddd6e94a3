/*
 * Copies the stored text to the clipboard through ClaimViewModel.copyToClipboard, using the stored
 * Context. It also passes a ComposableLambdas built from the business domain's getDomain() value.
 * The two branches are the same and both return Unit.
 */
package app.chat2;

import android.content.Context;

import app.api.model.BipeBusinessDomain;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ConnectAction implements Function0 {

    public final int switchIndex;

    public final ClaimViewModel viewModel;

    public final Context context;

    public final String text;

    public final BipeBusinessDomain domain;

    public ConnectAction(ClaimViewModel claimViewModel, Context context, String str, BipeBusinessDomain businessDomain, int i) {
        this.switchIndex = i;
        this.viewModel = claimViewModel;
        this.context = context;
        this.text = str;
        this.domain = businessDomain;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0:
                // getDomain() is called each time the action runs, not when it is built, so the
                // value used is the one current at the call.
                this.viewModel.copyToClipboard(this.context, this.text, new ComposableLambdas(this.domain.getDomain()));
                break;
            default:
                this.viewModel.copyToClipboard(this.context, this.text, new ComposableLambdas(this.domain.getDomain()));
                break;
        }
        return Unit.INSTANCE;
    }
}
