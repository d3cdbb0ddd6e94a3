/*
 * Decides at construction whether the Play Store package can be used for age-signal checks, and
 * builds a Checker bound to it only when it can. The package must be installed, enabled and
 * signed, and one of its signing certificates must have a SHA-256 fingerprint equal to a fixed
 * accepted value, or to a second value that is accepted only on dev-keys or test-keys builds. Any
 * failed step logs a warning and leaves checker null.
 */
package app.valvolix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

import tb.Checker;
import tb.LoggerHolder;

public final class PlayStoreVerifier {
    public static final app.camera.Logger logger = new app.camera.Logger("ValvoLixService", 4);
    public final Context context;
    /**
     * Null unless verification succeeded; assigned exactly once on every path through the
     * constructor.
     */
    public final Checker checker;

    public PlayStoreVerifier(Context context) {
        new Handler(Looper.getMainLooper());
        this.context = context;
        app.camera.Logger logger2 = LoggerHolder.logger;
        boolean isValid = false;
        boolean enabled;
        Signature[] signatureArr = null;
        // Only the package manager lookups are guarded; the signing check follows below.
        try {
            enabled = context.getPackageManager().getApplicationInfo("com.android.vending", 0).enabled;
            if (enabled) {
                // Flag 64 asks the package manager for signatures, and they are read only when the
                // package is enabled.
                signatureArr = context.getPackageManager().getPackageInfo("com.android.vending", 64).signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
            logger2.warn(new Object[0], "Play Store package is not found.");
            this.checker = null;
            return;
        }
        // Reached only when no exception occurred, so enabled is always assigned here.
        if (!enabled) {
            logger2.warn(new Object[0], "Play Store package is disabled.");
            this.checker = null;
            return;
        }
        if (signatureArr == null || signatureArr.length == 0) {
            logger2.warn(new Object[0], "Play Store package is not signed -- possibly self-built package. Could not verify.");
            this.checker = null;
            return;
        }
        int length = signatureArr.length;
        ArrayList arrayList = new ArrayList();
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            byte[] byteArray = signatureArr[i].toByteArray();
            String str = "";
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                messageDigest.update(byteArray);
                // Base64 flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING (8 + 2 + 1), giving a
                // single line with no padding characters.
                str = Base64.encodeToString(messageDigest.digest(), 11);
            } catch (NoSuchAlgorithmException ignored) {
                // An unavailable digest leaves the fingerprint empty, so it never matches.
            }
            // Each fingerprint is kept for the failure log, and the loop stops at the first
            // accepted one.
            arrayList.add(str);
            if (!"8P1sW0EPJcslw7UzRsiXL64w-O50Ed-RBICtay1g24M".equals(str)) {
                String str2 = Build.TAGS;
                if ((str2.contains("dev-keys") || str2.contains("test-keys")) && "GXWy8XF3vIml3_MfnmSmyuKBpT3B0dWbHRR_4cgq-gA".equals(str)) {
                    isValid = true;
                    break;
                }
                i++;
            } else {
                isValid = true;
                break;
            }
        }
        if (isValid) {
            this.checker = new Checker(context, logger, PlayStoreIntents.bindIntent);
            return;
        }
        // Joins the fingerprints with commas, so two certificates are logged as [first, second].
        StringBuilder sb = new StringBuilder();
        Iterator it = arrayList.iterator();
        if (it.hasNext()) {
            while (true) {
                sb.append((CharSequence) it.next());
                if (!it.hasNext()) {
                    break;
                }
                sb.append((CharSequence) ", ");
            }
        }
        logger2.warn(new Object[0], "Play Store package certs are not valid. Found these sha256 certs: [" + sb.toString() + "].");
        this.checker = null;
    }
}
