/*
 * Continuation frame for DmRoomRepository.collectDmRooms, holding its state across suspension
 * points: an AccountSession, a ClearedChats value, a result List, an iterator over room id strings
 * and one over Room objects, the current Room and RoomInfo, a set of names and the label.
 * invokeSuspend stores the resume result and re-enters collectDmRooms with two nulls and this
 * frame.
 */
package app.chat3;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.matrix.AccountSession;
import chats.ClearedChats;
import kd.e_2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.gallarel.rustcomponents.sdk.Room;
import org.gallarel.rustcomponents.sdk.RoomInfo;

public final class RoomSetContinuation extends ContinuationImpl {
  public final DmRoomRepository owner;

  public e_2 audio;

  public AccountSession error;

  public ClearedChats adapter;

  public List group;

  public Iterator<String> iterator;

  public String method;

  public Object popRouteChain;

  public Iterator<Room> prefix;

  public Room room;

  public RoomInfo info;

  public Set<String> names;

  public int label;

  public RoomSetContinuation(DmRoomRepository dmRoomRepository, ContinuationImpl continuation) {
    super(continuation);
    this.owner = dmRoomRepository;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    this.popRouteChain = object;
    // Flags the call as a resumption before re-entering the suspend function.
    this.label |= Integer.MIN_VALUE;
    return this.owner.collectDmRooms(null, null, this);
  }
}
