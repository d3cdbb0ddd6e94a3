/*
 * Ends a CalvoDexActivity as a Function0. The kind chooses whether the activity's "calvodex-share"
 * cache directory is also removed.
 */
package calvodex;

import chat.bipe.app.calvodex.CalvoDexActivity;

import java.io.File;

public final class CalvoDexFinishLambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final CalvoDexActivity activity;

    public CalvoDexFinishLambda(CalvoDexActivity calvoDexActivity, int kind) {
        this.kind = kind;
        this.activity = calvoDexActivity;
    }

    @Override
    public final Object invoke() {
        // Both kinds cancel shareCleaner and finish. Only kind 1 also deletes the calvodex-share
        // cache directory, and does so before finishing.
        switch (this.kind) {
            case 0:
                CalvoDexActivity calvoDexActivity = this.activity;
                calvoDexActivity.getShareCleaner().cancel();
                calvoDexActivity.finish();
                break;
            default:
                CalvoDexActivity sharingActivity = this.activity;
                sharingActivity.getShareCleaner().cancel();
                // deleteRecursively reports failure through its result rather than by throwing,
                // and the result is not checked, so finish still runs.
                kotlin.io.FilesKt.deleteRecursively(new File(sharingActivity.getCacheDir(), "calvodex-share"));
                sharingActivity.finish();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
