/*
 * Runs one of seven actions on the object in target, picked by state at construction. Depending on
 * state it posts a task to the main thread, copies on a copy key event, cancels a signal, unbinds
 * a service, sets an enabled flag, stores a content value, or draws valid content; only the key
 * branch returns a Boolean, the others return Unit.
 */
package app.actions;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import c8.Transformer;

import je.Unit;

import r1.ValueHolder;

public final class ViewAction implements xe.Function1 {
    public Object target;
    public final int state;

    /**
     * Uses state 4 with a null target, so invoke does nothing until target is assigned, because
     * the null check skips the flag update.
     */
    public ViewAction() {
        this.state = 4;
    }

    /**
     * Only the service holder is kept; state 3 makes invoke unbind it.
     */
    public ViewAction(c8.BindingFactory bindingFactory, db.ServiceHolder serviceHolder) {
        this.state = 3;
        this.target = serviceHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.state) {
            case 0:
                Throwable th = (Throwable) obj;
                // Posting to a main-looper handler means the task runs later on the main thread,
                // not on the caller's thread.
                new Handler(Looper.getMainLooper()).post(new DispatchTask(0, (Transformer) this.target));
                return Unit.INSTANCE;
            case 1:
                KeyEvent keyEvent = ((app.input.KeyEventWrapper) obj).keyEvent;
                boolean handled;
                // Returns true only for an event classified as COPY; every other event returns
                // false.
                if (r1.TextMeasure.INSTANCE.classify(keyEvent) == r1.ClipboardAction.COPY) {
                    ((app.dispatch2.MenuState) this.target).copy();
                    handled = true;
                } else {
                    handled = false;
                }
                return Boolean.valueOf(handled);
            case 2:
                Throwable th2 = (Throwable) obj;
                ((CancellationSignal) this.target).cancel();
                return Unit.INSTANCE;
            case 3:
                Throwable th3 = (Throwable) obj;
                db.ServiceHolder serviceHolder = (db.ServiceHolder) this.target;
                try {
                    // The holder is marked first, so its state changes even if unbinding throws;
                    // an exception is logged and swallowed, and the connection and binder may then
                    // stay set.
                    serviceHolder.state = 3;
                    ha.BoundServiceConnection connection = (ha.BoundServiceConnection) serviceHolder.connection;
                    if (connection != null) {
                        app.input.AppHelpers.logVerbose("Unbinding from service.");
                        ((Context) serviceHolder.context).unbindService(connection);
                        // Clearing the connection after unbinding means a repeated call skips
                        // unbindService.
                        serviceHolder.connection = null;
                    }
                    serviceHolder.binder = null;
                    // break leaves the switch and reaches the final return of Unit.
                    break;
                } catch (Throwable th4) {
                    h0.CoroutineUtils.logError(th4);
                    break;
                }
            case 4:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                p3.FlagHolder flagHolder = (p3.FlagHolder) this.target;
                if (flagHolder != null) {
                    flagHolder.enabled = booleanValue;
                }
                return Unit.INSTANCE;
            case 5:
                t3.ContentValue contentValue = (t3.ContentValue) obj;
                ValueHolder cachedValue = ((r1.ValueProvider) this.target).current();
                if (cachedValue != null) {
                    cachedValue.value = contentValue;
                }
                return Unit.INSTANCE;
            default:
                float[] fArr = ((app.ui.lambdas.DrawParams) obj).matrix;
                t3.ContentValue inputContent = (t3.ContentValue) this.target;
                if (inputContent.isValid()) {
                    t3.PainterLookup.forValue(inputContent).draw(inputContent, fArr);
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    public ViewAction(int i, Object obj) {
        this.state = i;
        this.target = obj;
    }
}
