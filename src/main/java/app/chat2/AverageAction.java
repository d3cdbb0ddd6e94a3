/*
 * Computes the share of a TrustProfile's steps that are done as a Float, countDone() divided by
 * the size of the steps list. Both branches compute the same thing.
 */
package app.chat2;

import app.dalbera.model.TrustProfile;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class AverageAction implements Function0 {

    public final int switchIndex;

    public final TrustProfile COL_EVENT_ID;

    public AverageAction(TrustProfile trustProfile, int i) {
        this.switchIndex = i;
        this.COL_EVENT_ID = trustProfile;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0:
                java.util.List arrayList = this.COL_EVENT_ID.steps;
                // An empty list returns 0 instead of dividing, since 0f / 0 would give NaN. With 3
                // done out of 4 steps the result is 0.75.
                return Float.valueOf(arrayList.size() == 0 ? 0.0f : ((float) this.COL_EVENT_ID.countDone()) / arrayList.size());
            default:
                java.util.List arrayList2 = this.COL_EVENT_ID.steps;
                return Float.valueOf(arrayList2.size() == 0 ? 0.0f : ((float) this.COL_EVENT_ID.countDone()) / arrayList2.size());
        }
    }
}
