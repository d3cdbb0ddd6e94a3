/*
 * A single adapter class serves many callback interfaces. Each constructor records an integer kind
 * and a target object, and each interface method casts the target to the type it expects and
 * forwards to it. Kind chooses the branch in execute, onImageAvailable, invoke, attach and
 * onComplete. The execute branches do their SQLite work between beginTransaction and
 * endTransaction, so a thrown exception leaves nothing committed. sendRequest posts a
 * gzip-compressed JSON batch over HTTP and reports the outcome as an AppViewModel holding a
 * status, a redirect URL and a wait time. The only state shared between instances is the static
 * ListenerRegistry list, which is guarded by its lock.
 */
package app.camera;

import app.dispatch.TaskDispatcher;

import app.actions.ActionResult;
import app.actions.SessionHolder;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.order.SendGreetingAction;

import invite.InviteEvent;
import invite.InviteInfo;

import ui.DismissHandler;
import ui.ImageProxy;
import ui.NavigationTargetCompanion;

import device.DeviceEvent;
import device.Notifier;
import device.ActionLambda;
import device.DeviceInfoState;
import device.NotifierHost;

import shared.AgendaCompanion;
import shared.EmoteSortOrder;
import shared.EventSink;
import shared.RowHandler;

import viewmodel.AppViewModel;
import viewmodel.ImageSource;
import viewmodel.LoginViewModel;

import async.CancelableFuture;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import media.matroska.SettingsStatus;
import media.matroska.HeapNode;
import media.matroska.InviteSession;


import app.barcode.QrDecodeTask;

import markup.CommentPart;
import markup.CreationStatus;
import markup.DataPart;
import markup.TextPart;

import callbacks.ValueCallback;

import backend.UploadBackend;
import component.ComponentContext;
import diagnostics.TransportLog;
import encoding.EncoderHolder;
import filters.Filter;
import filters.FilterException;
import filters.Scorer;
import functions.Mapper;
import futures.FutureCompleter;
import futures.FutureResolver;
import json.JsonEncoderConfig;
import json.JsonValueWriter;
import lambdas.Function1;
import listeners.Function2;
import logging.CameraLog;
import mapping.AsyncMapper;
import metrics.EventDropReason;
import metrics.MetricsSnapshot;
import ops.StoreOperation;
import payload.BatchedRequest;
import payload.ResponseParser;
import preview.TexturePreview;
import app.core.ProfileUpdater;
import receivers.Receiver;
import registry.ListenerRegistry;
import results.Task;
import serialization.EncodeError;
import session.SessionManager;
import session.SessionState;
import storage.EventRepository;
import storage.EventStore;
import storage.MetricsStore;
import store.Provider;
import surface.OutputSurface;
import surface.PendingSurface;
import tasks.Handler;
import tasks.Observer;
import tasks.Response;
import threads.ThreadChecks;
import transport.Destination;
import upload.MetricsUploader;
import work.Job;
import work.Step;

// One adapter class for many callbacks; kind selects the behaviour.
public final class CaptureAdapter implements FutureResolver, Job, Step, Handler, NavigationTargetCompanion, LoginViewModel, Observer, SettingsStatus, Receiver, Scorer, AsyncMapper, Mapper, ValueCallback, Provider {

   /**
    * Chooses the branch in the multi-way methods. A kind that no case lists falls to that switch's
    * default branch, which casts target to the default's type. If kind and target type do not
    * match, the cast throws ClassCastException.
    */
   public final int kind;
   /**
    * This is the object the callbacks delegate to. Its real type depends on kind and on which
    * interface method is called.
    */
   public final Object target;

   /**
    * Fixes kind 1, so invoke takes its first branch with the context as target. The invite
    * argument is not kept.
    */
   public CaptureAdapter(ComponentContext context, InviteInfo invite) {
      this.kind = 1;
      this.target = context;
   }

   public CaptureAdapter(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Fixes kind 14 with the action as target. Since 14 is not a case in invoke, invoke falls to
    * its default branch and stores this action on the SessionState it receives.
    */
   public CaptureAdapter(SessionManager manager, ActionLambda action) {
      this.kind = 14;
      this.target = action;
   }

   @Override
   public Task applyCameraProvider(Object value) {
      // Delegates to the target as a Function1 and casts whatever it returns to Task.
      return (Task) ((Function1) this.target).invoke(value);
   }

   @Override
   public void onDeviceEvent(DeviceEvent event) {
      // Reaches the dispatcher through the target node's session.
      InviteSession session = ((HeapNode) this.target).session;
      // The getClass result is not used. The call throws NullPointerException when owner is null,
      // and it does so before the event is dispatched.
      session.owner.getClass();
      session.dispatcher.dispatch(event);
   }

   @Override
   public void accept(Object value) {
      ((SendGreetingAction) this.target).handle((InviteEvent) value);
   }

   @Override
   public CancelableFuture apply(Object value) {
      return (CancelableFuture) ((Function1) this.target).invoke(value);
   }

   @Override
   public int evaluate(Object value) {
      // The filter result becomes a score: 1 when the filter matches the device state, 0 when it
      // does not, and -1 when matching throws FilterException.
      DeviceInfoState state = (DeviceInfoState) this.target;
      Filter filter = (Filter) value;
      try {
         // lets the checked exception be caught here
         if (false) {
            throw (FilterException) null;
         }
         return filter.matches(state) ? 1 : 0;
      } catch (FilterException e) {
         return -1;
      }
   }

   @Override
   public void onValue(Object value) {
      ((TaskDispatcher) this.target).invoke(value);
   }

   @Override
   public Object execute() {
      Object result;
      // Each case is one unit of storage work. The result is that case's value, or null for the
      // branches that only write.
      switch (this.kind) {
         case 26:
            EventStore metricsStore = (EventStore) (MetricsStore) this.target;
            metricsStore.getClass();
            int defaultValue = MetricsSnapshot.DEFAULT_VALUE;
            // The builder starts with no primary or extra value, an empty secondary list and an
            // empty label, and the row handler fills it from the rows.
            EventSink builder = new EventSink(16, false);
            builder.primary = null;
            builder.secondary = new ArrayList<>();
            builder.extra = null;
            builder.label = "";
            HashMap map = new HashMap<>();
            SQLiteDatabase metricsDb = metricsStore.getDatabase();
            // The read runs in a transaction. endTransaction in the finally block commits only if
            // setTransactionSuccessful was reached.
            metricsDb.beginTransaction();
            MetricsSnapshot snapshot;

            try {
               // Every row of log_event_dropped passes through the RowHandler, which gets the map
               // and builder to fill, and the cursor result is cast to a MetricsSnapshot.
               snapshot = (MetricsSnapshot) EventStore.readCursor(metricsDb.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new RowHandler(metricsStore, map, builder, 8));
               metricsDb.setTransactionSuccessful();
            } finally {
               metricsDb.endTransaction();
            }

            result = snapshot;
            break;
         case 27:
            EventStore eventStore = (EventStore) (EventRepository) this.target;
            // Events older than the configured TTL expire. For example, now 10000 ms and a TTL of
            // 3000 ms give a cutoff of 7000, so events with timestamp_ms below 7000 are removed.
            long cutoff = eventStore.clock.now() - eventStore.config.eventTtl;
            SQLiteDatabase eventsDb = eventStore.getDatabase();
            eventsDb.beginTransaction();
            int deleted;

            try {
               String[] args = new String[]{String.valueOf(cutoff)};
               // The expiring events are counted per transport first, so each transport's count is
               // recorded as dropped with MESSAGE_TOO_OLD before its rows are deleted.
               Cursor cursor = eventsDb.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);

               try {
                  while (cursor.moveToNext()) {
                     int count = cursor.getInt(0);
                     String transportName = cursor.getString(1);
                     eventStore.recordDropped(count, EventDropReason.MESSAGE_TOO_OLD, transportName);
                  }
               } finally {
                  // Closing in finally releases the cursor even if recordDropped throws.
                  cursor.close();
               }

               // The same cutoff argument is used as in the count, inside the same transaction, so
               // the deleted rows are the ones just counted. The deleted row count becomes the
               // result.
               deleted = eventsDb.delete("events", "timestamp_ms < ?", args);
               eventsDb.setTransactionSuccessful();
            } finally {
               eventsDb.endTransaction();
            }

            result = deleted;
            break;
         case 28:
            // Clears the dropped-event counters and stamps the upload time in one transaction, so
            // both happen or neither does.
            EventStore uploadStore = (EventStore) ((MetricsUploader) this.target).eventStore;
            SQLiteDatabase uploadDb = uploadStore.getDatabase();
            uploadDb.beginTransaction();

            try {
               uploadDb.compileStatement("DELETE FROM log_event_dropped").execute();
               StringBuilder update = new StringBuilder();
               update.append("UPDATE global_log_event_state SET last_metrics_upload_ms=");
               // The clock value is concatenated into the SQL text as a plain number.
               update.append(uploadStore.clock.now());
               uploadDb.compileStatement(update.toString()).execute();
               uploadDb.setTransactionSuccessful();
            } finally {
               uploadDb.endTransaction();
            }

            result = null;
            break;
         default:
            // Here the target carries a repository in primary and an updater in secondary. Each
            // destination returned by the store operation is enqueued on the updater.
            EventSink holder = (EventSink) this.target;

            for (Destination destination : (Iterable<Destination>) ((EventStore) (EventRepository) holder.primary).runInTransaction(new StoreOperation(22))) {
               ((ProfileUpdater) holder.secondary).enqueue(destination, 1, false);
            }

            result = null;
      }

      return result;
   }

   @Override
   public void onImage(ImageProxy image) {
      ((QrDecodeTask) this.target).onImage(image);
   }

   @Override
   public void onImageAvailable(ImageSource source) {
      // Any Throwable from either branch is rethrown unchanged through sneakyThrow, so checked
      // exceptions pass out without being declared.
      try {
         switch (this.kind) {
            case 5: {
               DismissHandler handler = (DismissHandler) this.target;
               // The pending count is raised under the handler's lock before delegating, so other
               // threads holding that lock see the increment.
               synchronized (handler.lock) {
                  handler.pendingCount++;
               }
               handler.onImageAvailable(source);
               return;
            }
            default: {
               ((ShareTarget) this.target).getClass();

               // An image acquired on this path is unwanted, so it is logged and closed rather
               // than left held. An IllegalStateException from acquireLatest is swallowed and the
               // callback simply returns.
               try {
                  AutoCloseable image = source.acquireLatest();
                  if (image != null) {
                     // The main-thread assertion runs before anything is logged or closed.
                     ThreadChecks.assertMainThread();
                     CameraLog.warn("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + image);
                     image.close();
                  }
               } catch (IllegalStateException e) {
                  // ignored
               }

               return;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public Object create(ComponentContext context) {
      // Ignores the context and always returns the stored target.
      return this.target;
   }

   @Override
   public void invoke(Object value) {
      switch (this.kind) {
         case 1:
            ComponentContext context = (ComponentContext) this.target;
            ActionResult actionResult = (ActionResult) value;
            // For kind 1 nothing else happens. These calls throw NullPointerException only when
            // the context or the result is null.
            context.getClass();
            actionResult.getClass();
            return;
         case 12:
            Notifier notifier = (Notifier) this.target;
            ((NotifierHost) value).setNotifier(notifier);
            return;
         default:
            // Any other kind, including the 14 set by the SessionManager constructor, stores the
            // action on the SessionState passed in.
            ActionLambda action = (ActionLambda) this.target;
            ((SessionState) value).action = action;
      }
   }

   @Override
   public Object attach(FutureCompleter completer) {
      // Stores the completer on the target that kind selects and returns a descriptive label for
      // the future. The label text differs per case.
      switch (this.kind) {
         case 0:
            AutofillHolder holder = (AutofillHolder) this.target;
            holder.completer = completer;
            return "RequestCompleteListener[" + holder + "]";
         case 17:
            PendingSurface pending = (PendingSurface) this.target;
            pending.completer = completer;
            return "SettableFuture hashCode: " + pending.hashCode();
         case 18:
            ((OutputSurface) this.target).closeCompleter = completer;
            return "SurfaceOutputImpl close future complete";
         default:
            ((TexturePreview) this.target).nextFrameCompleter.set(completer);
            return "textureViewImpl_waitForNextFrame";
      }
   }

   @Override
   public void visit(CreationStatus node, int depth) {
      // Appends the content of text, data and comment nodes to the shared builder. Other node
      // types and the depth are ignored, so repeated visits concatenate content in visit order.
      StringBuilder builder = (StringBuilder) this.target;
      if (node instanceof TextPart) {
         builder.append(((TextPart) node).content());
      } else if (node instanceof DataPart) {
         builder.append(((DataPart) node).content());
      } else if (node instanceof CommentPart) {
         builder.append(((CommentPart) node).content());
      }

   }

   @Override
   public void onComplete(Response response) {
      // Kind 7 processes the stored intent, and kind 8 completes the agenda result with null. Any
      // other kind cancels the scheduled future with cancel(false), which does not interrupt a
      // running task.
      switch (this.kind) {
         case 7:
            EmoteSortOrder.process((Intent) this.target);
            break;
         case 8:
            ((AgendaCompanion) this.target).result.set(null);
            break;
         default:
            ((ScheduledFuture) this.target).cancel(false);
      }

   }

   public void registerListener() {
      // Under the registry lock, the list is replaced by a new one with the listener appended, so
      // concurrent registrations do not lose entries. Registering the same listener twice adds it
      // twice.
      Function2 listener = (Function2) this.target;
      synchronized (ListenerRegistry.lock) {
         ListenerRegistry.listeners = kotlin.collections.CollectionsKt.plus((Iterable) ListenerRegistry.listeners, listener);
      }
   }

   public AppViewModel sendRequest(SessionHolder session) throws IOException {
      // Posts the session's batched request and maps the outcome to an AppViewModel of status
      // code, optional redirect URL and wait time in milliseconds.
      UploadBackend backend = (UploadBackend) this.target;
      URL url = (URL) session.url;
      String requestTag = "TRuntime.".concat("CctTransportBackend");
      // Logs only when the INFO level (4) is enabled for the tag.
      if (Log.isLoggable(requestTag, 4)) {
         Log.i(requestTag, String.format("Making request to: %s", url));
      }

      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      // The connect timeout is fixed at 30 seconds, while the read timeout comes from the backend.
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(backend.readTimeout);
      connection.setDoOutput(true);
      // Redirects are not followed, so a 301, 302 or 307 reaches the code below, and its Location
      // header is returned to the caller.
      connection.setInstanceFollowRedirects(false);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
      // The body is sent as gzip-compressed JSON, and a gzip response is accepted.
      connection.setRequestProperty("Content-Encoding", "gzip");
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setRequestProperty("Accept-Encoding", "gzip");
      String apiKey = (String) session.apiKey;
      // The API key header is sent only when the session has a key.
      if (apiKey != null) {
         connection.setRequestProperty("X-Goog-Api-Key", apiKey);
      }

      // The JSON writer sits on the gzip stream. Closing the resources at the end of the try block
      // writes the gzip trailer after the flush.
      try (OutputStream outputStream = connection.getOutputStream();
           OutputStream stream = new GZIPOutputStream(outputStream)) {
         EncoderHolder encoder = backend.encoder;
         BatchedRequest request = (BatchedRequest) session.request;
         BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
         JsonEncoderConfig config = (JsonEncoderConfig) encoder.config;
         JsonValueWriter valueWriter = new JsonValueWriter(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
         valueWriter.writeValue(request);
         valueWriter.finish();
         valueWriter.writer.flush();
      } catch (ConnectException | UnknownHostException e) {
         TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
         return new AppViewModel(500, null, 0L);
      } catch (EncodeError | IOException e) {
         TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
         return new AppViewModel(400, null, 0L);
      }

      // getResponseCode lies outside the try, so an IOException it throws propagates out of
      // sendRequest.
      int responseCode = connection.getResponseCode();
      Integer status = responseCode;
      String statusTag = "TRuntime.".concat("CctTransportBackend");
      if (Log.isLoggable(statusTag, 4)) {
         Log.i(statusTag, String.format("Status Code: %d", status));
      }

      TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
      TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
      // Codes that are neither redirects nor 200 return with no URL and zero wait. For example,
      // 503 gives AppViewModel(503, null, 0).
      if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
         if (responseCode != 200) {
            return new AppViewModel(responseCode, null, 0L);
         }

         try (InputStream inputStream = connection.getInputStream();
              InputStream bodyStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            // On 200, the parsed nextRequestWaitMillis tells the caller how long to wait before
            // the next request.
            long waitMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(bodyStream))).nextRequestWaitMillis;
            return new AppViewModel(responseCode, null, waitMillis);
         }
      }

      // For a redirect, the Location header becomes the new URL. new URL throws
      // MalformedURLException when that header is absent.
      String location = connection.getHeaderField("Location");
      return new AppViewModel(responseCode, new URL(location), 0L);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked, so the Throwable leaves unchanged. The RuntimeException return
      // type lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }
}
