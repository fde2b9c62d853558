/*
 * Connects one SocketClient to the open, packet and close events of its ConnectionManager, and
 * keeps each registration as a Subscription in this list. Destroying the stored subscriptions
 * removes the callbacks, so the owner stops receiving manager events.
 */
package com.bokecc.common.socket.io;

import java.util.LinkedList;

import unnamed.EventEmitter;
import unnamed.Packet;

class SubscriptionList extends LinkedList<EventBinder.Subscription> {
    final SocketClient owner;
    final ConnectionManager io;

    SubscriptionList(SocketClient owner, ConnectionManager io) {
        this.owner = owner;
        this.io = io;

        this.add(EventBinder.bind(io, "open", new EventEmitter.Callback() {
            @Override
            public void call(Object... args) {
                SubscriptionList.this.owner.onopen();
            }
        }));

        this.add(EventBinder.bind(io, "packet", new EventEmitter.Callback() {
            @Override
            public void call(Object... args) {
                SubscriptionList.this.owner.onpacket((Packet) args[0]);
            }
        }));

        this.add(EventBinder.bind(io, "close", new EventEmitter.Callback() {
            @Override
            public void call(Object... args) {
                // A close event fired without arguments reaches onclose with a null reason;
                // otherwise the first argument must be a String or the cast throws.
                SubscriptionList.this.owner.onclose(args.length > 0 ? (String) args[0] : null);
            }
        }));
    }
}
