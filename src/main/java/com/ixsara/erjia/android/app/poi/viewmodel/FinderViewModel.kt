package com.ixsara.erjia.android.app.poi.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.ixsara.erjia.android.api.TencentMapClient
import com.ixsara.erjia.android.location.Location

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.modelmapper.ModelMapper

import retrofit2.Retrofit

/**
 * subscribe() results are dropped, so this silences the lint check on unused Disposables; requests
 * are not tied to the ViewModel's lifecycle.
 */
@SuppressLint("CheckResult")
class FinderViewModel(app: Application) : AndroidViewModel(app) {
    private val modelMapper: ModelMapper = ModelMapper()
    private lateinit var mapClient: TencentMapClient.Wrapper

    private var searchIndex = 0
    private var obtainIndex = 0
    /**
     * Only one obtain or search request runs at a time; calls made while busy are dropped, not
     * queued, until complete() clears this.
     */
    private var isBusy = false

    val poiList: MutableLiveData<MutableList<TencentMapClient.POI>> = MutableLiveData()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val errorMessage: MutableLiveData<String> = MutableLiveData()

    /**
     * Assigning this rebuilds mapClient, so it must be set to a non-null value before either
     * request method is called.
     */
    var retrofit: Retrofit? = null
        set(value) {
            field = value
            mapClient = TencentMapClient.Wrapper(
                value!!.create(TencentMapClient::class.java))
        }

    fun obtainPoiList(location: Location, pageIndex: Int = -1) {
        if (isBusy) return
        isBusy = true
        isLoading.postValue(true)

        // A negative page index requests the page after the last one obtained
        val observable = mapClient.obtainInterestPoint(
            location.longitude, location.latitude, POI_PAGE_SIZE,
            if (pageIndex >= 0) pageIndex else obtainIndex + 1
        )

        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { response ->
                poiList.postValue(resolveQueryResponse(location, response))
            }
            .doOnError {
                complete()
                errorMessage.postValue(it.message)
            }
            .doOnComplete {
                // The index moves only on completion, so a failed request leaves it unchanged.
                // With obtainIndex 2 and pageIndex -1, page 3 is requested and obtainIndex becomes
                // 3.
                obtainIndex = if (pageIndex < 0) obtainIndex + 1 else pageIndex
                complete()
            }
            // doOnError has handled a failure; without an error consumer RxJava would rethrow it.
            .subscribe({}, {})
    }

    fun searchPoiList(location: Location, keyword: String, pageIndex: Int = -1) {
        if (isBusy) return
        isBusy = true
        isLoading.postValue(true)

        // A negative page index requests the page after the last one searched
        val observable = mapClient.searchInterestPoint(
            location.longitude, location.latitude,
            POI_PAGE_SIZE, keyword, if (pageIndex >= 0) pageIndex else searchIndex + 1
        )

        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { response ->
                // The first page replaces the list, later pages are appended to it
                if (pageIndex == 0) {
                    poiList.postValue(resolveSearchResponse(location, response))
                } else {
                    // A non-first page is added to the list held, or to a new one when none is
                    // held yet, and the list is posted again.
                    val list = poiList.value ?: mutableListOf()
                    list.addAll(resolveSearchResponse(location, response))
                    poiList.postValue(list)
                }
            }
            .doOnError {
                complete()
                errorMessage.postValue(it.message)
            }
            .doOnComplete {
                searchIndex = if (pageIndex < 0) searchIndex + 1 else pageIndex
                complete()
            }
            // doOnError has handled a failure; without an error consumer RxJava would rethrow it.
            .subscribe({}, {})
    }

    private fun complete() {
        isBusy = false
        isLoading.postValue(false)
    }

    private fun resolveQueryResponse(
        location: Location, response: TencentMapClient.Response
    ): MutableList<TencentMapClient.POI> {
        // With no result, an empty list is returned and the location is left unchanged.
        var pois: MutableList<TencentMapClient.POI> = mutableListOf()

        response.result?.let { result ->
            pois = result.poiList
            // Copies the resolved address into the given location
            modelMapper.map(result.addressComponent, location)
        }
        return pois
    }

    private fun resolveSearchResponse(
        location: Location, response: TencentMapClient.Response
    ): MutableList<TencentMapClient.POI> {
        return response.data
    }

    companion object {
        /**
         * Number of POIs asked for per page, for both query and search.
         */
        private const val POI_PAGE_SIZE = 20
    }
}
