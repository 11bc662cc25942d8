package com.dorromex.sanchuang.util

import org.greenrobot.eventbus.EventBus

/**
 * App-wide events over the default EventBus. Codes in use: 1 chosen address, 1000 order deleted,
 * 1001 follow list changed, 2001 WebSocket message (JSON text), 2005 answer done, 10002 clear the
 * self-media choice.
 */
object EventBusUtils {

    @JvmStatic
    fun register(subscriber: Any) {
        // EventBus throws when a subscriber registers twice, so the check comes first.
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        // Not guarded like register; EventBus only logs a warning for an unknown subscriber.
        EventBus.getDefault().unregister(subscriber)
    }

    @JvmStatic
    fun post(event: EventMessage<*>) {
        EventBus.getDefault().post(event)
    }

    class EventMessage<T>(var code: Int, var data: T?)

    /** An event that carries only its code. */
    @JvmStatic
    fun EventMessage(code: Int): EventMessage<Any?> = EventMessage(code, null)
}
