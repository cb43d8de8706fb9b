/*
 * Wraps the process-wide default EventBus so callers can post plain or sticky events and register
 * or unregister subscribers without repeating checks.
 */
package com.ixsara.erjia.android.eventbus

import org.greenrobot.eventbus.EventBus

val defaultEventBus: EventBus
    get() = EventBus.getDefault()

fun postEvent(any: Any) {
    defaultEventBus.post(any)
}

fun postStickyEvent(any: Any) {
    defaultEventBus.postSticky(any)
}

fun registerSubscriber(any: Any) {
    // The check makes a repeated register a no-op, since EventBus throws when a subscriber is
    // already registered.
    if (!defaultEventBus.isRegistered(any)) {
        defaultEventBus.register(any)
    }
}

fun unRegisterSubscriber(any: Any) {
    if (defaultEventBus.isRegistered(any)) {
        defaultEventBus.unregister(any)
    }
}
