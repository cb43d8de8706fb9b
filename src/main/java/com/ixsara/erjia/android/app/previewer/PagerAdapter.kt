/*
 * Shows one pager page per photo Uri. Each page's root view is a PhotoView, filled by Glide with
 * the Uri at that position. Taps on any page go to the single onPhotoViewTapListener. Both the Uri
 * list and the listener are read again each time a page is bound.
 */
package com.ixsara.erjia.android.app.previewer

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.OnViewTapListener
import com.github.chrisbanes.photoview.PhotoView
import com.ixsara.erjia.android.R

class PagerAdapter : RecyclerView.Adapter<PagerAdapter.ViewHolder>() {
    /**
     * getItemCount and onBindViewHolder both read this list, but assigning a new one does not by
     * itself refresh pages that are already bound.
     */
    var photoUris: List<Uri> = listOf()
    var onPhotoViewTapListener: OnPhotoViewTapListener? = null

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.segment_erjia_preview_viewpager_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return photoUris.size
    }

    /**
     * The item layout's root view is cast to PhotoView here, so a layout with any other root would
     * throw ClassCastException.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(holder.itemView.context)
            .load(photoUris[position])
            .apply(RequestOptions().apply {
                // DiskCacheStrategy.ALL keeps both the source data and the decoded image on disk.
                diskCacheStrategy(DiskCacheStrategy.ALL)
            })
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(holder.itemView as PhotoView)
        (holder.itemView as PhotoView).setOnViewTapListener { view, x, y ->
            onPhotoViewTapListener?.onViewTap(view, x, y)
        }
    }

    /**
     * Extends PhotoView's tap callback so a host implements one type; the adapter passes view, x
     * and y on unchanged.
     */
    interface OnPhotoViewTapListener : OnViewTapListener
}
