/*
 * Adapter base whose items all use the plain ViewHolder wrapping the inflated layout.
 */
package com.ixsara.erjia.android.adapter

import android.view.View

abstract class AbstractRecyclerViewAdapter<M> : BaseRecyclerViewAdapter<M, ViewHolder>() {
    override fun onCreateViewHolder(itemView: View): ViewHolder {
        return ViewHolder(itemView)
    }
}
