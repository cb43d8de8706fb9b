/*
 * Feeds a RecyclerView with title/address rows taken from a list of Model items, optionally
 * followed by one footer row. setData and addData change the list without refreshing the view, so
 * callers must notify the adapter themselves. hideFooter and showFooter change the item count and
 * trigger a full refresh. The footer's text is changed through the single footer holder kept when
 * one is first created. Clicking a content row hands that row's Model.data to onClickItemListener.
 */
package com.ixsara.erjia.android.app.poi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsara.erjia.android.R
import org.apache.commons.collections4.CollectionUtils

class RecyclerViewAdapter() :
    RecyclerView.Adapter<RecyclerViewAdapter.PoiListViewHolder>() {

    companion object {
        private const val ITEM_VIEW_TYPE_HEADER = 1
        private const val ITEM_VIEW_TYPE_CONTENT = 2
        private const val ITEM_VIEW_TYPE_FOOTER = 3
    }

    /**
     * Holds the first footer holder created; it stays null until the footer is first inflated.
     */
    private var footerHolder: PoiListFooterViewHolder? = null
    /**
     * Controls whether one extra row is counted after the models.
     */
    private var enableShowFooter = true
    private var modelList: MutableList<Model> = ArrayList()
    var onClickItemListener: OnClickItemListener? = null

    /**
     * Replaces the list with a mutable copy, so later addData calls do not change the caller's
     * list.
     */
    fun setData(modelList: List<Model>): RecyclerViewAdapter {
        this.modelList = modelList.toMutableList()
        return this
    }

    /**
     * Appends the new models; a null or empty list leaves the data unchanged.
     */
    fun addData(modelList: List<Model>): RecyclerViewAdapter {
        if (CollectionUtils.isNotEmpty(modelList)) {
            this.modelList.addAll(modelList)
        }
        return this
    }

    /**
     * Does nothing until a footer view has been created.
     */
    fun setFooterText(sequence: CharSequence) {
        if (null != footerHolder) {
            footerHolder!!.textView.text =
                sequence
        }
    }

    /**
     * Restores the text the footer layout had when it was inflated.
     */
    fun resetFooterText() {
        if (null != footerHolder) {
            footerHolder!!.textView.text =
                footerHolder!!.originalText
        }
    }

    /**
     * Refreshes only when the visibility flag actually changes.
     */
    fun hideFooter() {
        if (enableShowFooter) {
            enableShowFooter = false
            notifyDataSetChanged()
        }
    }

    fun showFooter() {
        if (!enableShowFooter) {
            enableShowFooter = true
            notifyDataSetChanged()
        }
    }


    /**
     * Any type other than header or content inflates a footer.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): PoiListViewHolder {
        return when (type) {
            ITEM_VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.segment_erjia_poi_list_header, viewGroup, false)
                PoiListHeaderViewHolder(view)
            }
            ITEM_VIEW_TYPE_CONTENT -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.segment_erjia_poi_list_item, viewGroup, false)
                PoiListItemViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.segment_erjia_poi_list_footer, viewGroup, false)
                val viewHolder = PoiListFooterViewHolder(view)
                // Only the first footer holder is kept, so text updates go to that instance even
                // if another footer holder is created later.
                if (footerHolder == null) {
                    footerHolder = viewHolder
                }
                viewHolder
            }
        }
    }

    override fun onBindViewHolder(viewHolder: PoiListViewHolder, position: Int) {
        // Content rows are always bound to a PoiListItemViewHolder
        if (getItemViewType(position) == ITEM_VIEW_TYPE_CONTENT) {
            // Content positions map straight to list indexes because no header row comes before
            // them.
            val model: Model = modelList[position]
            val itemView: View = viewHolder.itemView
            itemView.findViewById<TextView>(R.id.title).text = model.title
            itemView.findViewById<TextView>(R.id.address).text = model.address
            itemView.setTag(R.id.tag_id_poi, model.data)
            // The listener reads the tag at click time, so a recycled view reports the model it is
            // currently bound to.
            itemView.setOnClickListener { view: View ->
                if (null != onClickItemListener) {
                    onClickItemListener!!.onClick(view.getTag(R.id.tag_id_poi))
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // With 3 models and the footer shown, itemCount is 4, so positions 0 to 2 are content
            // and position 3 is the footer. With the footer hidden, all 3 positions are content.
            position < itemCount - (if (enableShowFooter) 1 else 0) ->
                ITEM_VIEW_TYPE_CONTENT
            else -> ITEM_VIEW_TYPE_FOOTER
        }
    }

    override fun getItemCount(): Int {
        return modelList.size + if (enableShowFooter) 1 else 0
    }

    data class Model(var title: CharSequence, var address: CharSequence, var data: Any)

    interface OnClickItemListener {
        fun onClick(data: Any)
    }

    open class PoiListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class PoiListHeaderViewHolder(itemView: View) : PoiListViewHolder(itemView)

    class PoiListItemViewHolder(itemView: View) : PoiListViewHolder(itemView)

    class PoiListFooterViewHolder(footerView: View) : PoiListViewHolder(footerView) {
        /**
         * originalText captures the layout's initial text at construction, which is what
         * resetFooterText restores.
         */
        var textView: TextView = itemView.findViewById(R.id.text)
        var originalText: CharSequence = textView.text
    }
}
