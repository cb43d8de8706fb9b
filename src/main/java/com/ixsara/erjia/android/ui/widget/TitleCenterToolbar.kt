/*
 * Toolbar that shows its title in a TextView it inflates from its own layout. The constructor
 * reads the title and title color from XML, using the theme's primary text color when no color is
 * set, then passes the title to setTitle. setTitle inflates the TextView only on the first
 * non-empty title and reapplies the stored color each time. getTitle returns the last text that
 * was passed in.
 */
package com.ixsara.erjia.android.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ixsara.erjia.android.R

class TitleCenterToolbar : Toolbar {

    private var titleTextView: TextView? = null
    /**
     * Holds the last value given to setTitle, even an empty one that displayed nothing.
     */
    private var titleText: CharSequence = ""
    /**
     * Reapplied on every setTitle call; setTitleTextColor recolors only the current view and
     * leaves this field unchanged.
     */
    private var titleTextColor: Int = Color.WHITE

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(
        context,
        attrs,
        R.attr.toolbarStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val value = TypedValue()
        // The theme's primary text color (a state list's default color) is the fallback when the XML sets no title color.
        context.theme.resolveAttribute(android.R.attr.textColorPrimary, value, true)
        // A nonzero resourceId means the attribute points to a color resource, whose default color
        // is read; otherwise data holds the literal color.
        val themeColor = if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.TitleCenterToolbar, defStyleAttr, 0)
        val titleText = a.getString(R.styleable.TitleCenterToolbar_title)
        titleTextColor = a.getColor(
            R.styleable.TitleCenterToolbar_android_titleTextColor,
            themeColor
        )
        a.recycle()
        // Only a non-null XML title calls setTitle, so without one no TextView is inflated here.
        titleText?.apply {
            title = this
        }
    }

    override fun setTitle(resId: Int) {
        // Resolves the string resource and sends it through the CharSequence overload.
        setTitle(context.getText(resId))
    }

    override fun setTitleTextColor(color: Int) {
        titleTextView?.setTextColor(color)
    }

    override fun setTitle(title: CharSequence) {
        if (!TextUtils.isEmpty(title)) {
            if (titleTextView == null) {
                // attachToRoot=true adds the merge layout's children directly to this toolbar,
                // where findViewById then finds the title view.
                LayoutInflater.from(context).inflate(R.layout.merge_toolbar_title, this, true)
                titleTextView = findViewById(R.id.title)
            }
            titleTextView?.text = title
        }
        // Also runs for an empty title, which recolors any existing view but leaves its previous
        // text on screen.
        titleTextView?.setTextColor(titleTextColor)
        titleText = title
    }

    override fun getTitle(): CharSequence {
        return titleText
    }
}
