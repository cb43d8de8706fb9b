/*
 * Retrofit declarations for two GET endpoints: a reverse geocode that returns nearby points, and a
 * keyword place search. Each emits one Response through an RxJava Observable. Gson fills the
 * nested model classes by field name, using SerializedName where the JSON names differ. Wrapper
 * supplies the key, coordinate type, output format and option strings, so its callers give only
 * coordinates, page size, page index and keyword.
 */
package com.ixsara.erjia.android.api;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface TencentMapClient {
	/**
	 * Sent as the key query parameter by both Wrapper methods.
	 */
	String KEY = "YOUR_TENCENT_MAP_KEY";

	/**
	 * Codes for the coord_type parameter; Wrapper always sends COORDINATE_TYPE_GCJ, which is 5.
	 */
	int COORDINATE_TYPE_GPS = 1;
	int COORDINATE_TYPE_SG = 2;
	int COORDINATE_TYPE_BD = 3;
	int COORDINATE_TYPE_MAP_BAR = 4;
	int COORDINATE_TYPE_GCJ = 5;

	/**
	 * location is a "latitude,longitude" string and poi_options a semicolon-separated option list;
	 * Wrapper builds both.
	 */
	@Headers("Referer: http://www.sample-host.example")
	@GET("ws/geocoder/v1/")
	Observable<Response> obtainInterestPoint(@Query("get_poi") int getPoi, @Query("coord_type") int coordType, @Query("key") String key, @Query("location") String location, @Query("poi_options") String poiOptions, @Query("output") String output);

	@Headers("Referer: http://www.sample-host.example")
	@GET("ws/place/v1/search/")
	Observable<Response> searchInterestPoint(@Query("key") String key, @Query("boundary") String boundary, @Query("page_size") int pageSize, @Query("keyword") String keyword, @Query("page_index") int pageIndex);

	/**
	 * Both endpoints use this class. Gson sets only the fields present in the JSON, so result or
	 * data may stay null, and status stays 0 when absent.
	 */
	class Response {
		private int status;
		private String message;
		@SerializedName("request_id")
		private String requestId;
		private Result result;
		private List<POI> data;

		public int getStatus() {
			return status;
		}

		public String getMessage() {
			return message;
		}

		public String getRequestId() {
			return requestId;
		}

		public Result getResult() {
			return result;
		}

		public List<POI> getData() {
			return data;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setRequestId(String requestId) {
			this.requestId = requestId;
		}

		public void setResult(Result result) {
			this.result = result;
		}

		public void setData(List<POI> data) {
			this.data = data;
		}
	}

	/**
	 * The fields are package-private, but Gson sets them by reflection. poiCount comes from
	 * poi_count, not from the size of poiList.
	 */
	class Result {
		@SerializedName("pois")
		List<POI> poiList;
		@SerializedName("poi_count")
		int poiCount;
		@SerializedName("address_component")
		AddressComponent addressComponent;

		public List<POI> getPoiList() {
			return poiList;
		}

		public void setPoiList(List<POI> poiList) {
			this.poiList = poiList;
		}

		public int getPoiCount() {
			return poiCount;
		}

		public void setPoiCount(int poiCount) {
			this.poiCount = poiCount;
		}

		public AddressComponent getAddressComponent() {
			return addressComponent;
		}

		public void setAddressComponent(AddressComponent addressComponent) {
			this.addressComponent = addressComponent;
		}
	}

	/**
	 * Serializable with a fixed serialVersionUID, so instances can be put into an Intent and read
	 * back; distance stays 0.0 when _distance is absent.
	 */
	class POI implements Serializable {
		private static final long serialVersionUID = -1164852872300912979L;
		private String id;
		private String title;
		private String address;
		private String category;
		@SerializedName("_distance")
		private double distance;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public double getDistance() {
			return distance;
		}

		public void setDistance(double distance) {
			this.distance = distance;
		}
	}

	/**
	 * The field names match the JSON keys directly, so no SerializedName is needed.
	 */
	class AddressComponent {
		private String nation;
		private String province;
		private String city;
		private String district;
		private String street;

		public String getNation() {
			return nation;
		}

		public void setNation(String nation) {
			this.nation = nation;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getDistrict() {
			return district;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public String getStreet() {
			return street;
		}

		public void setStreet(String street) {
			this.street = street;
		}
	}

	/**
	 * Holds the Retrofit client and fills in the fixed parameters; both methods take longitude
	 * before latitude but send latitude first.
	 */
	class Wrapper {
		public static final String OUTPUT_FORMAT = "json";
		TencentMapClient mClient;

		public Wrapper(TencentMapClient client) {
			mClient = client;
		}

		public Observable<Response> obtainInterestPoint(double longitude, double latitude, int pageSize, int pageIndex) {
			// page_index is sent as pageIndex + 1, as in searchInterestPoint. Example: pageSize 20 and
			// pageIndex 0 give "radius=5000;page_size=20;policy=1;page_index=1".
			String poiOptions = "radius=5000;page_size=" + pageSize + ";policy=1;page_index=" + (pageIndex + 1);
			// get_poi is fixed at 1 and the location puts latitude first: longitude 116.4 and
			// latitude 39.9 give "39.9,116.4".
			return mClient.obtainInterestPoint(1, COORDINATE_TYPE_GCJ, KEY, latitude + "," + longitude, poiOptions, OUTPUT_FORMAT);
		}

		/**
		 * The search stays inside a fixed radius value of 1000 around the point, against 5000 in
		 * obtainInterestPoint.
		 */
		public Observable<Response> searchInterestPoint(double longitude, double latitude, int pageSize, String keyword, int pageIndex) {
			// %f prints six decimals with a dot in every device locale. Example:
			// "nearby(39.900000,116.400000,1000)".
			String boundaryTemplate = "nearby(%f,%f,1000)";
			// page_index is sent as pageIndex + 1, so callers pass a zero-based index here.
			return mClient.searchInterestPoint(KEY, String.format(Locale.ROOT, boundaryTemplate, latitude, longitude), pageSize, keyword, pageIndex + 1);
		}
	}
}
