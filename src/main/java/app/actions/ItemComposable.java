package app.actions;

import androidx.compose.foundation.lazy.a_2;

import java.util.List;

import jf.z_2;

import app.compose.runtime.m_2;
import app.compose.runtime.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import n1.x_2;

public final class ItemComposable implements Function4 {
    public final List items;
    public final x_2 state;
    public final z_2 scope;
    public final boolean enabled;

    public ItemComposable(List list, x_2 messageData, z_2 coroutineScope, boolean z) {
        this.items = list;
        this.state = messageData;
        this.scope = coroutineScope;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        a_2 itemScope = (a_2) obj;
        int intValue = ((Number) obj2).intValue();
        r_2 composer = (r_2) obj3;
        int intValue2 = ((Number) obj4).intValue();
        if ((intValue2 & 6) == 0) {
            i = (composer.f(itemScope) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        if ((intValue2 & 48) == 0) {
            i |= composer.d(intValue) ? 32 : 16;
        }
        if (chat.bipe.app.R(i & 1, (i & 147) != 146)) {
            // intValue must be a valid index into items, or get throws.
            PickedMedia pickedMedia = (PickedMedia) this.items.get(intValue);
            composer.a0(86584128);
            x_2 messageData = this.state;
            // The thumbnail gets true only when its own index equals messageData.k().
            boolean z = intValue == messageData.k();
            boolean z2 = composer.h(this.scope) | composer.g(this.enabled) | composer.f(messageData) | !((((i & 112) ^ 48) <= 32 || !composer.d(intValue)) && (i & 48) != 32);
            Object rememberedValue = composer.O();
            // A new LaunchCoroutine is built and stored when z2 is true or the stored value is
            // m_2.a. z2 combines checks on scope, enabled, messageData and the index. Otherwise
            // the stored one is reused.
            if (z2 || rememberedValue == m_2.a) {
                rememberedValue = new LaunchCoroutine(this.scope, this.enabled, this.state, intValue);
                composer.k0(rememberedValue);
            }
            UploadComposablesKt.UploadItemThumbnail(pickedMedia, z, (Function0) rememberedValue, composer, 0);
            composer.p(false);
        } else {
            composer.U();
        }
        return Unit.INSTANCE;
    }
}
