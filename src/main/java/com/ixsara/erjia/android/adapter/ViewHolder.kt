/*
 * Plain holder that only keeps the item view, with no extra fields.
 */
package com.ixsara.erjia.android.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
