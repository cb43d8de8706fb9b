/*
 * Shows a paged list of points of interest around the device's location and returns the one the
 * user taps to the hosting activity. The location fix inherited from BaseFragment triggers the
 * first page request on FinderViewModel. Reaching the bottom of the list while scrolling is idle
 * asks for another page with the cached location. The view model's loading, error and result
 * LiveData are observed from onCreate and drive the adapter footer, toasts and appended rows. A
 * tapped row's InterestPoint goes into the result intent and the activity finishes, while the
 * toolbar menu navigates to search instead.
 */
package com.ixsara.erjia.android.app.poi.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Supplier
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsara.erjia.android.ErJiaPoiFinder
import com.ixsara.erjia.android.R
import com.ixsara.erjia.android.RetrofitProvider
import com.ixsara.erjia.android.app.poi.adapter.RecyclerViewAdapter
import com.ixsara.erjia.android.app.poi.viewmodel.FinderViewModel
import com.ixsara.erjia.android.location.InterestPoint
import com.ixsara.erjia.android.location.Location
import com.ixsara.erjia.android.utils.toast

class ObtainFragment : BaseFragment(), RecyclerViewAdapter.OnClickItemListener {

    private val viewModel: FinderViewModel by viewModels()
    private lateinit var recyclerViewAdapter: RecyclerViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The object returned by the activity's Supplier must be a RetrofitProvider; otherwise the
        // cast throws ClassCastException during onCreate.
        viewModel.retrofit =
            (requireActivityIs(Supplier::class.java).get() as RetrofitProvider)
                .provide()
        // The adapter has to exist before initialViewModel runs, because its observers write into
        // it.
        recyclerViewAdapter = RecyclerViewAdapter()
        recyclerViewAdapter.onClickItemListener = this
        initialViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_erjia_poi_obtain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hosting activity must be an AppCompatActivity for the toolbar to become its action
        // bar; the cast throws otherwise.
        with(activity as AppCompatActivity) {
            setSupportActionBar(requireView().findViewById(R.id.toolbar))
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.poiListView)
            .apply {
                adapter = recyclerViewAdapter
            }
        with(requireView().findViewById<RecyclerView>(R.id.poiListView)) {
            layoutManager = LinearLayoutManager(this@ObtainFragment.context)
        }
        with(requireView().findViewById<RecyclerView>(R.id.poiListView)) {
            // This listener is what fetches further pages once the list settles at its bottom.
            addOnScrollListener(OnScrollListener())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_obtain_poi, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_search_poi -> {
                findNavController().navigate(R.id.action_search)
                true
            }
            else -> false
        }
    }

    override fun onLocation(location: Location) {
        // A new fix always restarts from the first page, because next = false passes 0 to
        // obtainPoiList.
        obtainInterestPoint(location, false)
    }

    override fun onClick(data: Any) {
        // The tapped payload must be the InterestPoint built in the poiList observer; any other
        // type throws ClassCastException here.
        Intent().also { intent ->
            intent.putExtra(ErJiaPoiFinder.EXTRA_POI, data as InterestPoint)
            requireActivity().apply {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun initialViewModel() {
        // The observers use the fragment itself as lifecycle owner because they are registered in
        // onCreate, before any view exists.
        viewModel.isLoading.observe(this, Observer { loading ->
            if (loading) {
                recyclerViewAdapter.showFooter()
            } else {
                recyclerViewAdapter.hideFooter()
            }
        })
        viewModel.errorMessage.observe(this, Observer { errorMessage -> toast(errorMessage) })
        // Each emission is appended rather than replacing the rows, so successive pages
        // accumulate. Every point gets the fragment's current location, not a position of its own.
        viewModel.poiList.observe(this, Observer { list ->
            recyclerViewAdapter.addData(list.map {
                val point = InterestPoint().apply {
                    title = it.title
                    detail = it.address
                    location = this@ObtainFragment.location
                }
                RecyclerViewAdapter.Model(it.title, it.address, point)
            })
        })
    }

    private fun obtainInterestPoint(location: Location, next: Boolean = true) {
        // Nothing is requested until the SDK has delivered a fix, since bdLocation stays null
        // until then. For example, the first fix passes page argument 0, and a later scroll to the
        // bottom uses the default next = true, which passes -1.
        bdLocation?.run {
            viewModel.obtainPoiList(location, if (next) -1 else 0)
        }
    }

    inner class OnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            //是否滚动到底部
            if (!recyclerView.canScrollVertically(1)) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //如果有缓存的位置数据，尝试加载下一页
                    location?.run {
                        obtainInterestPoint(this)
                    }
                }
            }
        }
    }
}
