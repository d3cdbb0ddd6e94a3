package calvodex;

import chat.bipe.app.calvodex.CalvoDexActivity;

import java.io.File;

public final class CalvoDexFinishLambda implements xe.a_2 {
    public final int kind;
    public final CalvoDexActivity activity;

    public CalvoDexFinishLambda(CalvoDexActivity calvoDexActivity, int kind) {
        this.kind = kind;
        this.activity = calvoDexActivity;
    }

    @Override
    public final Object invoke() {
        // Both kinds dismiss shareCleaner and finish. Only kind 1 also passes the calvodex-share
        // cache directory to ue.k_2.T, and does so before finishing.
        switch (this.kind) {
            case 0:
                CalvoDexActivity calvoDexActivity = this.activity;
                calvoDexActivity.shareCleaner.dismiss();
                calvoDexActivity.finish();
                break;
            default:
                CalvoDexActivity sharingActivity = this.activity;
                sharingActivity.shareCleaner.dismiss();
                ue.k_2.T(new File(sharingActivity.getCacheDir(), "calvodex-share"));
                sharingActivity.finish();
                break;
        }
        return je.a0_2.a;
    }
}
