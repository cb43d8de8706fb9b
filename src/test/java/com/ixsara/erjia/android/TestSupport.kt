package com.ixsara.erjia.android

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Robolectric makes a new Application for each test in the same class loader, while ErJia keeps the
 * first one it was bound to: forget it, then bind this test's application.
 */
fun rebindErJia(bind: Boolean = true) {
    ErJia::class.java.getDeclaredField("contextWeakReference").apply { isAccessible = true }.set(null, null)
    if (bind) ErJia.bind(RuntimeEnvironment.getApplication())
}

fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main looper (and lets other threads work) until the condition holds. */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "Timed out" }
        Thread.sleep(10)
        idle(50)
    }
    idle()
}

/** Every row of the list, each bound by its adapter. */
@Suppress("UNCHECKED_CAST")
fun rows(list: RecyclerView): List<View> {
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map {
        adapter.createViewHolder(list, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) }.itemView
    }
}

fun titles(list: RecyclerView): List<String> = rows(list).mapNotNull { it.findViewById<TextView>(R.id.title)?.text?.toString() }
