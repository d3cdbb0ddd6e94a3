// Library bodies that R8 merged into TaskRunner, moved out unchanged; the libraries are built: compose
// ui's size and lazy holders (2 to 6, 8, 9), compose runtime's snapshot state observer dispatch (11),
// coroutines and compose internals (12 to 14, 16) and compose foundation's text classification action (15).
// Not compiled.
            case 2:
                /**
                 * Returns null when the stored size is unspecified or when c3.e_2.e accepts it,
                 * and otherwise passes the size to holder.M.b and returns that result; the state
                 * is read again for each of its three uses.
                 */
                q4.b_2 holder = (q4.b_2) obj;
                k2.i1_2 sizeState = holder.O;
                // 9205357640488583168L packs two NaN floats, the unspecified value.
                return ((c3.e_2) sizeState.getValue()).a == 9205357640488583168L
                        || c3.e_2.e(((c3.e_2) sizeState.getValue()).a) ? null : holder.M.b(((c3.e_2) sizeState.getValue()).a);

            case 3:
                return (g4.g_2) obj;

            case 4:
                return new r1.m1_2((e1.d1_2) obj, 0.0f);

            case 5:
                try {
                    // Any throwable from d(), checked or not, goes through rethrow and is then
                    // thrown; cases 8, 9, 11 and 13 to 16 wrap their bodies the same way.
                    return ((r1.t0_2) obj).d();
                } catch (Throwable th3) {
                    throw rethrow(th3);
                }

            case 6:
                /**
                 * Only the duration read by c() reaches the new s4.j_2.
                 */
                long duration = ((s4.k_2) obj).c();
                return new s4.j_2(duration);

            case 8:
                try {
                    t2.b_2 lazyHolder = (t2.b_2) obj;
                    t2.j_2 lazyInitializer = lazyHolder.M;
                    Object obj2 = lazyHolder.P;
                    // The initializer h runs only when P holds a value, and a null P ends in
                    // IllegalArgumentException instead.
                    if (obj2 != null) {
                        return lazyInitializer.h(lazyHolder, obj2);
                    }
                    throw new IllegalArgumentException("Value should be initialized");
                } catch (Throwable th5) {
                    throw rethrow(th5);
                }

            case 9:
                try {
                    t2.i_2 argsHolder = (t2.i_2) obj;
                    // Starts from a Bundle built from zero pairs and lets N.t write into it; a
                    // Bundle that is still empty afterwards comes back as null.
                    Bundle bundleOf = g0.d_2.l(Arrays.copyOf(new Pair[0], 0));
                    argsHolder.N.t(bundleOf);
                    return bundleOf.isEmpty() ? null : bundleOf;
                } catch (Throwable th6) {
                    throw rethrow(th6);
                }

            case 11:
                try {
                    u2.u_2 pendingDispatch = (u2.u_2) obj;
                    // The whole pass runs again for as long as pendingDispatch.b() returns true
                    // after it.
                    do {
                        // The lock on g keeps threads from dispatching at once, and flag c keeps a
                        // nested call on the same thread, which re-enters the lock, from starting
                        // a second pass; the finally clears c even when a listener throws.
                        synchronized (pendingDispatch.g) {
                            if (!pendingDispatch.c) {
                                pendingDispatch.c = true;
                                try {
                                    m2.e_2 entryList = pendingDispatch.f;
                                    Object[] objArr = entryList.M;
                                    int i2 = entryList.O;
                                    for (int i3 = 0; i3 < i2; i3++) {
                                        u2.t_2 listener = (u2.t_2) objArr[i3];
                                        // Each listener's function is invoked with every element
                                        // of its own set, then b() is called on that set before
                                        // the next listener.
                                        x0.i0_2 objectSet = listener.g;
                                        Function1 function1 = listener.a;
                                        Object[] objArr2 = objectSet.b;
                                        long[] jArr = objectSet.a;
                                        int length = jArr.length - 2;
                                        if (length >= 0) {
                                            int i4 = 0;
                                            // Walk the control bytes eight at a time and visit every occupied slot.
                                            while (true) {
                                                long j = jArr[i4];
                                                if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                                                    // i5 is 8 for every full group and 7 for the last:
                                                    // with length 1, group 0 gives 8 - 0 and group 1
                                                    // gives (~0) >>> 31 = 1, so 8 - 1 = 7.
                                                    int i5 = 8 - ((~(i4 - length)) >>> 31);
                                                    for (int i6 = 0; i6 < i5; i6++) {
                                                        // A control byte below 128 marks an occupied slot,
                                                        // whose element sits at group * 8 + position.
                                                        if ((j & 255) < 128) {
                                                            function1.invoke(objArr2[(i4 << 3) + i6]);
                                                        }
                                                        j >>= 8;
                                                    }
                                                    // Only the last group is short, so the walk ends
                                                    // there; a group that fails the mask test is skipped
                                                    // whole.
                                                    if (i5 != 8) {
                                                        break;
                                                    }
                                                }
                                                if (i4 == length) {
                                                    break;
                                                }
                                                i4++;
                                            }
                                        }
                                        objectSet.b();
                                    }
                                } finally {
                                    pendingDispatch.c = false;
                                }
                            }
                        }
                    } while (pendingDispatch.b());
                    return Unit.INSTANCE;
                } catch (Throwable th8) {
                    throw rethrow(th8);
                }

            case 12:
                uf.e_2 source = (uf.e_2) obj;
                return wf.o0_2.e(source, source.j);

            case 13:
                try {
                    return ((y1.e_2) obj).K();
                } catch (Throwable th9) {
                    throw rethrow(th9);
                }

            case 14:
                try {
                    ((u1.g_2) obj).close();
                    return Unit.INSTANCE;
                } catch (Throwable th10) {
                    throw rethrow(th10);
                }

            case 15:
                try {
                    RemoteAction remoteAction = (RemoteAction) obj;
                    PendingIntent actionIntent = remoteAction.getActionIntent();
                    // From API 34 the intent is sent with options built from
                    // ActivityOptions.makeBasic() and a cancelled intent is only logged; below 34
                    // it is sent without options, and a CanceledException reaches the outer catch
                    // and is rethrown.
                    if (Build.VERSION.SDK_INT >= 34) {
                        try {
                            actionIntent.send(k5.a_2.e(ActivityOptions.makeBasic()).toBundle());
                        } catch (PendingIntent.CanceledException e) {
                            Log.e("TextClassification", "error sending pendingIntent: " + actionIntent + " error: " + e);
                        }
                    } else {
                        actionIntent.send();
                    }
                    return Unit.INSTANCE;
                } catch (Throwable th11) {
                    throw rethrow(th11);
                }

            case 16:
                try {
                    w2.q_2 roomScreenState = (x1.f_2) obj;
                    // Flag Z chooses: when set, the result of nb.a_2.w on the state, otherwise the
                    // u1.c_2.b value.
                    return roomScreenState.Z ? nb.a_2.w(roomScreenState) : u1.c_2.b;
                } catch (Throwable th12) {
                    throw rethrow(th12);
                }
