/*
 * Robolectric tests that build custom views on a fresh AppCompatActivity and check their
 * attributes, layout params, text and drawn pixels. Native graphics mode makes drawing produce
 * real pixels, which the tests read back. Each view under test is first sized with laidOut, which
 * measures and lays it out as an exact square. It is then rendered with drawn, which needs that
 * size because the bitmap takes the view's current width and height. The list and text-binding
 * tests drive an adapter and EditTextBindingAdapter directly and compare the resulting text.
 */
package com.ixsara.erjia.android.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsara.erjia.android.R
import com.ixsara.erjia.android.adapter.AbstractRecyclerViewAdapter
import com.ixsara.erjia.android.adapter.ViewHolder
import com.ixsara.erjia.android.databinding.EditTextBindingAdapter
import com.ixsara.erjia.android.rebindErJia
import com.ixsara.erjia.android.rows
import com.ixsara.erjia.android.ui.view.FramedGridLayout
import com.ixsara.erjia.android.ui.view.GridLayoutFramedElementView
import com.ixsara.erjia.android.ui.view.NineGridLayout
import com.ixsara.erjia.android.ui.widget.TitleCenterToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewsTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // Runs before the activity is built, so every test begins from the same call.
        rebindErJia()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * EXACTLY specs force both dimensions to size whatever the view asks for. layout then places
     * the view at the origin, and the view is returned for chaining.
     */
    private fun <V : View> V.laidOut(size: Int): V = apply {
        measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY))
        layout(0, 0, size, size)
    }

    /**
     * Call only after laidOut: before layout, width and height are 0, and a zero-sized bitmap
     * cannot be created.
     */
    private fun View.drawn(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    @Test
    fun framedGridLayoutReadsItsAttributesAndPadsForItsBorder() {
        // The divider is 3 px and red, and the left border is switched off.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.dividerWidth, "3px")
            .addAttribute(R.attr.dividerColor, "#FF0000").addAttribute(R.attr.drawBorderLeft, "false").build()
        val layout = FramedGridLayout(activity, attrs).laidOut(10)
        // The padding matches the divider width on the three bordered sides and is 0 on the left.
        assertEquals(listOf(0, 3, 3, 3), listOf(layout.paddingLeft, layout.paddingTop, layout.paddingRight, layout.paddingBottom))
        val pixels = layout.drawn()
        // In a 10 px view the right border covers columns 7 to 9, so x=8 is red, while x=1 stays
        // transparent because no left border is drawn.
        assertEquals(Color.RED to 0, pixels.getPixel(8, 5) to pixels.getPixel(1, 5))
    }

    @Test
    fun gridLayoutFramedElementViewDrawsOnlyInsideAGridLayout() {
        val alone = GridLayoutFramedElementView(activity).laidOut(10)
        // Added to a one-column GridLayout before it is laid out, so it has a grid parent when
        // drawn.
        val inGrid = GridLayoutFramedElementView(activity).also { GridLayout(activity).apply { columnCount = 1 }.addView(it) }.laidOut(10)
        assertEquals(0, alone.drawn().getPixel(5, 9))
        // The 1 px bottom line falls across two pixel rows, half covering each.
        assertEquals(0xDDDDDD, inGrid.drawn().getPixel(5, 9) and 0xFFFFFF)
    }

    @Test
    fun nineGridLayoutKeepsNineAndLaysOneOrTwoAsThirds() {
        val grid = NineGridLayout(activity)
        // Eleven children go in, and start leaves nine; this grid is never laid out.
        repeat(11) { grid.addView(View(activity)) }
        grid.start()
        assertEquals(9, grid.childCount)
        assertEquals(0, grid.getChildAt(0).layoutParams.width)

        val pair = NineGridLayout(activity)
        // With two children in a grid laid out at 900 px, start gives each one a third: 900 / 3 =
        // 300 on both sides.
        repeat(2) { pair.addView(View(activity), GridLayout.LayoutParams()) }
        pair.laidOut(900).start()
        assertEquals(300 to 300, pair.getChildAt(1).layoutParams.let { it.width to it.height })
    }

    @Test
    fun titleCenterToolbarCentresItsTitleAndKeepsItForAnEmptyOne() {
        val toolbar = TitleCenterToolbar(activity)
        // The title goes into the TextView with id title, which is centred by Toolbar gravity.
        toolbar.title = "Centre"
        val title = toolbar.findViewById<TextView>(R.id.title)
        assertEquals("Centre", title.text.toString())
        assertEquals(Gravity.CENTER, (title.layoutParams as Toolbar.LayoutParams).gravity)
        // Reads the theme's primary text colour and recycles the TypedArray after reading, as
        // TypedArray requires.
        val themeColor = activity.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary)).run { getColorStateList(0)!!.defaultColor.also { recycle() } }
        assertEquals(themeColor, title.currentTextColor)
        assertNotEquals(0, Color.alpha(title.currentTextColor))
        // An empty title leaves the previous text shown while the toolbar itself reports "".
        toolbar.title = ""
        assertEquals("Centre" to "", title.text.toString() to toolbar.title)
    }

    @Test
    fun recyclerViewAdapterBindsItsData() {
        // Items inflate the footer layout, whose root the binder treats as a TextView, and are
        // bound with their position and model.
        val adapter = object : AbstractRecyclerViewAdapter<String>() {
            override val layoutRes = R.layout.segment_erjia_poi_list_footer

            override fun onInitializeItem(holder: ViewHolder, model: String, position: Int) {
                (holder.itemView as TextView).text = "$position:$model"
            }
        }
        adapter.data = listOf("a", "b")
        val list = RecyclerView(activity).also { it.adapter = adapter; it.layoutManager = LinearLayoutManager(activity) }
        // Expected text is "position:model" for each row, in data order.
        assertEquals(listOf("0:a", "1:b"), rows(list).map { (it as TextView).text.toString() })
    }

    @Test
    fun editTextBindingKeepsWhatWasTypedForAnEqualValue() {
        val view = TextView(activity)
        view.text = "1.50"
        // "1.50" reads as 1.5f. Writing the equal value 1.5f leaves "1.50" as typed, while 2f is
        // written as "2.0".
        assertEquals(1.5f, EditTextBindingAdapter.getTextFloat(view))
        EditTextBindingAdapter.setFloatToEditText(view, 1.5f)
        assertEquals("1.50", view.text.toString())
        EditTextBindingAdapter.setFloatToEditText(view, 2f)
        assertEquals("2.0", view.text.toString())
        // Null clears the text, so reading it back gives null.
        EditTextBindingAdapter.setFloatToEditText(view, null)
        assertNull(EditTextBindingAdapter.getTextFloat(view))
        // A number begun with a sign reads as no value and is left as typed.
        view.text = "-"
        assertNull(EditTextBindingAdapter.getTextFloat(view))
        EditTextBindingAdapter.setFloatToEditText(view, null)
        assertEquals("-", view.text.toString())
    }
}
