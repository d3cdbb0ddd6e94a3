/*
 * Copies a local media file into the shared gallery through MediaStore and reports success as a
 * Boolean. It picks the video or image collection, fills in the entry's name, type and folder,
 * inserts it and streams the file into it. On API 29 and later it also unhides the entry at the
 * end. Every failure after the start becomes false: a failed insert, a missing stream, or an
 * exception while copying. Any half-written entry is deleted first.
 */
package app.media2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MediaStoreSaveLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final String mimeType;
    public final boolean isVideo;
    public final Context context;
    public final String displayName;
    public final File file;

    public MediaStoreSaveLambda(String str, boolean z, Context context, String str2, File file, Continuation continuation) {
        super(2, continuation);
        this.mimeType = str;
        this.isVideo = z;
        this.context = context;
        this.displayName = str2;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MediaStoreSaveLambda mediaStoreSaveLambda = new MediaStoreSaveLambda(this.mimeType, this.isVideo, this.context, this.displayName, this.file, continuation);
        // The scope passed to create is kept on the new instance so invokeSuspend can read it
        // back.
        mediaStoreSaveLambda.scope = obj;
        return mediaStoreSaveLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MediaStoreSaveLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, outside the try. It is the only error this
        // body does not turn into false.
        ResultKt.throwOnFailure(obj);
        Context context = this.context;
        String displayName = this.displayName;
        File file = this.file;
        String mimeType = this.mimeType;
        boolean isVideo = this.isVideo;
        Object outcome;
        try {
            if (mimeType == null) {
                // Without a MIME type, the file is labelled by kind alone: video/mp4 for video,
                // image/jpeg otherwise.
                mimeType = isVideo ? "video/mp4" : "image/jpeg";
            }
            int sdk = Build.VERSION.SDK_INT;
            // From API 29 the primary external volume is addressed by name; older releases use the
            // fixed external content URIs.
            Uri collection = sdk >= 29 && isVideo ? MediaStore.Video.Media.getContentUri("external_primary")
                    : sdk >= 29 ? MediaStore.Images.Media.getContentUri("external_primary")
                    : isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentValues values = new ContentValues();
            values.put("_display_name", displayName);
            values.put("mime_type", mimeType);
            boolean saved = true;
            if (sdk >= 29) {
                // For example, on API 33 a video goes under Movies/Bipe and an image under
                // Pictures/Bipe.
                values.put("relative_path",
                        (isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES) + "/Bipe");
                // Keeps the entry hidden until the copy has finished.
                values.put("is_pending", Integer.valueOf(1));
            } else {
                // Before API 29 an absolute target path is written to _data, so the Bipe folder
                // under the public Movies or Pictures directory is created first. A folder that
                // already exists is fine.
                File publicDirectory = Environment.getExternalStoragePublicDirectory(isVideo
                        ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
                File folder = new File(publicDirectory, "Bipe");
                folder.mkdirs();
                values.put("_data", new File(folder, displayName).getPath());
            }
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(collection, values);
            // A null URI means no entry was inserted, so the result is false and no stream is
            // opened.
            if (uri == null) {
                saved = false;
            } else {
                OutputStream output;
                try {
                    output = resolver.openOutputStream(uri);
                } catch (Throwable e) {
                    // If the stream cannot be opened, the new row is removed before the error
                    // reaches the outer catch, which turns it into false.
                    resolver.delete(uri, null, null);
                    throw e;
                }
                if (output == null) {
                    resolver.delete(uri, null, null);
                    saved = false;
                } else {
                    try {
                        FileInputStream input = new FileInputStream(file);
                        try {
                            // Copies in 8192-byte chunks. On error the input is closed first, then
                            // the output is closed, the row is deleted and the error is rethrown,
                            // which ends as false.
                            ByteStreamsKt.copyTo(input, output, 8192);
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(input, e);
                            throw e;
                        }
                        input.close();
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(output, e);
                        resolver.delete(uri, null, null);
                        throw e;
                    }
                    output.close();
                    // is_pending is cleared only after the output is closed, so the gallery never
                    // lists a partly written file.
                    if (sdk >= 29) {
                        ContentValues done = new ContentValues();
                        done.put("is_pending", Integer.valueOf(0));
                        resolver.update(uri, done, null, null);
                    }
                }
            }
            outcome = saved;
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
        Boolean falseValue = Boolean.FALSE;
        // A Failure means something threw. It is returned as false, so callers only ever see true
        // or false.
        return outcome instanceof Failure ? falseValue : outcome;
    }
}
