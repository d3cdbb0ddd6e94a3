/*
 * Suspension frame for GovbrUploadViewModel.handleIncoming, keeping a DeviceListItems profile and
 * two MutableStateFlow references across suspension; resuming stores the result, sets state's sign
 * bit and calls handleIncoming with null and itself.
 */
package app.dalbera.model;

public final class ProfileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DeviceListItems profile;
    public kotlinx.coroutines.flow.MutableStateFlow first;
    public kotlinx.coroutines.flow.MutableStateFlow second;
    public Object result;
    public int state;
    public final GovbrUploadViewModel owner;

    public ProfileContinuation(GovbrUploadViewModel owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.handleIncoming(null, this);
    }
}
