/*
 * Runs a keyword search for points of interest through FinderViewModel and shows the observed
 * results in a RecyclerView. Searches run only after the fragment has a bdLocation, whose latitude
 * and longitude are copied into a fresh Location for each request. Typing or pressing the
 * keyboard's search action starts a search with page value 0. Scrolling to the bottom of the list
 * asks for more with -1. Titles and addresses are shown with the current keyword coloured, and
 * tapping a row returns its InterestPoint to the host activity as RESULT_OK and finishes that
 * activity.
 */
package com.ixsara.erjia.android.app.poi.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.util.Supplier
import androidx.fragment.app.viewModels
import androidx.lifecycle.observe
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDLocation
import com.ixsara.erjia.android.ErJiaPoiFinder
import com.ixsara.erjia.android.R
import com.ixsara.erjia.android.RetrofitProvider
import com.ixsara.erjia.android.app.poi.adapter.RecyclerViewAdapter
import com.ixsara.erjia.android.app.poi.viewmodel.FinderViewModel
import com.ixsara.erjia.android.location.InterestPoint
import com.ixsara.erjia.android.location.Location
import com.ixsara.erjia.android.utils.globalHandler
import com.ixsara.erjia.android.utils.ktx.hideSoftInput
import com.ixsara.erjia.android.utils.ktx.showSoftInput
import com.ixsara.erjia.android.utils.toast
import org.apache.commons.lang3.StringUtils

/**
 * The fragment serves as its own editor-action, text-change and row-click listener, so the keyword
 * field and adapter call straight back into the methods below.
 */
class SearchFragment : BaseFragment(), TextView.OnEditorActionListener, TextWatcher,
    RecyclerViewAdapter.OnClickItemListener {

    /**
     * Built in onCreate rather than onCreateView, so one adapter outlives view recreation and is
     * attached again to each new RecyclerView in onViewCreated.
     */
    private lateinit var recyclerViewAdapter: RecyclerViewAdapter

    private val viewModel by viewModels<FinderViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onOptionsItemSelected would not receive the up-arrow item enabled in
        // onViewCreated.
        setHasOptionsMenu(true)

        // The object supplied by the host activity is cast to RetrofitProvider, so a host
        // supplying any other type fails here with a ClassCastException. The view model needs this
        // retrofit set before any search runs.
        viewModel.retrofit =
            (requireActivityIs(Supplier::class.java).get() as RetrofitProvider).provide()

        this.recyclerViewAdapter = RecyclerViewAdapter()
        recyclerViewAdapter.onClickItemListener = this

        // Observers are bound to the fragment's own lifecycle and registered before any view
        // exists.
        initialViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_erjia_poi_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appCompatActivity = activity as AppCompatActivity
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        appCompatActivity.setSupportActionBar(toolbar)
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        requireView().findViewById<RecyclerView>(R.id.poiListView).adapter = recyclerViewAdapter
        requireView().findViewById<RecyclerView>(R.id.poiListView).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.poiListView)
            .addOnScrollListener(OnScrollListener())

        // Posted so that focus and the soft keyboard are requested only after the field is
        // attached and laid out.
        requireView().findViewById<EditText>(R.id.keyword).post {
            requireView().findViewById<EditText>(R.id.keyword).also {
                it.requestFocus()
                it.showSoftInput(InputMethodManager.SHOW_IMPLICIT)
            }
        }
        requireView().findViewById<EditText>(R.id.keyword).setOnEditorActionListener(this)
        requireView().findViewById<EditText>(R.id.keyword).addTextChangedListener(this)
    }

    override fun onStop() {
        super.onStop()

        // Closes the keyboard opened in onViewCreated so it does not stay up after the screen
        // stops.
        requireView().findViewById<EditText>(R.id.keyword).hideSoftInput(0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // home is the up arrow shown by setDisplayHomeAsUpEnabled, and it navigates back instead
        // of finishing the activity.
        if (android.R.id.home == item.itemId) {
            findNavController().popBackStack()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // The search action is consumed even when no bdLocation exists yet and no search runs. Any
        // other action returns false and is left to the field's default handling.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            v.hideSoftInput(0)

            bdLocation?.also {
                searchInterestPoint(it, v.editableText.toString(), false)
            }

            return true
        }

        return false
    }

    override fun afterTextChanged(editable: Editable) {
        val keyword: String = editable.toString()
        // Only a truly empty keyword hides and clears the list. A whitespace-only keyword keeps
        // the last results, and searchInterestPoint then ignores it as blank.
        if (StringUtils.isEmpty(keyword)) {
            requireView().findViewById<View>(R.id.poiListView).visibility = View.INVISIBLE
            recyclerViewAdapter.setData(ArrayList()).notifyDataSetChanged()
        }

        // This runs after every edit, so each keystroke sends its own search request.
        bdLocation?.also {
            searchInterestPoint(it, editable.toString(), false)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onClick(data: Any) {
        // data must be an InterestPoint, as built in the poiList observer. The posted block also
        // needs the fragment to still have its activity when it runs.
        globalHandler.post {
            val intent = Intent()
            intent.putExtra(ErJiaPoiFinder.EXTRA_POI, data as InterestPoint)
            activity!!.setResult(Activity.RESULT_OK, intent)
            activity!!.finish()
        }
    }

    override fun onLocation(location: Location) {
    }

    private fun initialViewModel() {
        viewModel.isLoading.observe(this) { loading ->
            if (loading) {
                recyclerViewAdapter.showFooter()
            } else {
                recyclerViewAdapter.hideFooter()
            }
        }
        viewModel.errorMessage.observe(this) { message ->
            toast(message)
        }
        // The keyword is read when results arrive, so highlighting follows the field's current
        // text, which can differ from the keyword that produced these records.
        viewModel.poiList.observe(this) { records ->
            requireView().findViewById<View>(R.id.poiListView).visibility = View.VISIBLE
            val keyword = requireView().findViewById<EditText>(R.id.keyword).text.toString()
            val models: List<RecyclerViewAdapter.Model> = records.map { poi ->
                val point = InterestPoint()
                point.title = poi.title
                point.detail = poi.address
                // Every point gets the same location value, not coordinates taken from its record.
                point.location = location

                val title = renderTextSpan(poi.title, keyword)
                val address = renderTextSpan(poi.address, keyword)
                RecyclerViewAdapter.Model(title, address, point)
            }

            recyclerViewAdapter.setData(models).notifyDataSetChanged()
        }
    }

    private fun renderTextSpan(text: String, keyword: String): CharSequence {
        // An empty keyword counts 0 matches, so the text comes back unstyled. With text "abcxbc"
        // and keyword "bc", matchCount is 2 and spans cover [1,3) and [4,6).
        val matchCount = StringUtils.countMatches(text, keyword)
        if (matchCount > 0) {
            val spannable = SpannableStringBuilder(text)
            // The colour is resolved only when there is at least one match to colour.
            val color = activity!!.getColor(R.color.colorAccent)

            for (i in 1..matchCount) {
                val startIndex = StringUtils.ordinalIndexOf(text, keyword, i)
                // Each occurrence needs its own span instance
                spannable.setSpan(ForegroundColorSpan(color), startIndex, startIndex + keyword.length, 0)
            }

            return spannable
        } else {
            return text
        }
    }

    private fun searchInterestPoint(
        location: BDLocation,
        keyword: String,
        next: Boolean = true
    ) {
        // Empty or whitespace-only keywords send no request at all.
        if (StringUtils.isNotBlank(keyword)) {
            Location().apply {
                latitude = location.latitude
                longitude = location.longitude
            }.also {
                // next = true sends -1 and false sends 0. Only the scroll listener relies on the
                // default of true.
                viewModel.searchPoiList(it, keyword, if (next) -1 else 0)
            }
        }
    }

    // Searches again once the list has been scrolled to the bottom and has settled
    inner class OnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                bdLocation?.also {
                    val keyword =
                        requireView().findViewById<EditText>(R.id.keyword).text.toString()
                    // This uses the default next = true, so the view model receives -1 rather than
                    // the 0 that typed searches send.
                    searchInterestPoint(it, keyword)
                }
            }
        }
    }

}
