/*
 * Adapter base where subclasses supply a layout, a holder factory and a per-item bind step. The
 * framework callbacks inflate the layout and pass the model at each position to onInitializeItem.
 */
package com.ixsara.erjia.android.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<M, VH : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<VH>() {

    /**
     * Assigning a new list does not notify the RecyclerView, so callers must trigger a refresh
     * themselves.
     */
    var data: List<M> = mutableListOf()

    abstract fun onCreateViewHolder(itemView: View): VH

    @get:LayoutRes
    abstract val layoutRes: Int

    abstract fun onInitializeItem(holder: VH, model: M, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return onCreateViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        onInitializeItem(holder, data[position], position)
    }
}
