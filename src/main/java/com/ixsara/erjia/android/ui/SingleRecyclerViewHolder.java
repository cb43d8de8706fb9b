/*
 * A RecyclerView holder for a single item view that keeps the view's concrete type V, so
 * getRootView returns it without a cast.
 */
package com.ixsara.erjia.android.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SingleRecyclerViewHolder<V extends View> extends RecyclerView.ViewHolder {

    private V root;

    public SingleRecyclerViewHolder(@NonNull V itemView) {
        super(itemView);
        this.root = itemView;
    }

    public V getRootView() {
        return root;
    }
}
