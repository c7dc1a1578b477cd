/*
 * Fetches categories, subcategories, supported locations and business lists from one backend
 * through a Retrofit interface, and reports each outcome by posting to the default EventBus
 * instead of returning a value. The init block builds the shared proxy once: OkHttp with full-body
 * logging, a Gson converter, and the base URL from AllInfoConstants. Each public method fills a
 * string map whose "action" entry selects the operation, enqueues the call, and maps the response
 * items into DTOs inside the callback. Category and subcategory items are written one by one into
 * AllInDataBase, and a last-update date goes into preferences before a parameterless event is
 * posted. Business lists and locations travel inside their events, so callers learn of completion
 * only by subscribing to those events.
 */
package il.co.elvivex.network

import android.graphics.Color
import android.util.Log

import com.crashlytics.android.Crashlytics

import il.co.elvivex.core.AllInfoApplication
import il.co.elvivex.core.AllInfoConstants
import il.co.elvivex.database.AllInDataBase
import il.co.elvivex.events.EventBusinessesArrived
import il.co.elvivex.events.EventCategoriesArrived
import il.co.elvivex.events.EventLocationsArrived
import il.co.elvivex.events.EventLocationsNotArrived
import il.co.elvivex.events.EventSearchBusinessesArrived
import il.co.elvivex.events.EventSubCategoriesArrived
import il.co.elvivex.model.AllCategoryDTO
import il.co.elvivex.model.BusinessDTO
import il.co.elvivex.model.ReadRivewDTO
import il.co.elvivex.utils.StringEscapeUtils
import il.co.elvivex.utils.UtilsPreferences

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.greenrobot.eventbus.EventBus
import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One shared object is meant to serve the whole app through the companion's instance. Its methods
 * return at once and report only through events.
 */
class AllInfoAPI {

    /**
     * The proxy that Retrofit generates from the IAllInfoAPI annotations. It is assigned once in
     * init, and every request method on this object goes through it.
     */
    private val mAllInfoAPI: IAllInfoAPI


    /**
     * initiate the network interface.
     */
    init {

        // logging is first
        val interceptor = HttpLoggingInterceptor()
        // BODY level writes request and response headers and full bodies to the log. This includes
        // the form fields built below, such as the search string and the latitude and longitude.
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        val client = OkHttpClient.Builder().addInterceptor(interceptor).build()

        // Retrofit rejects a base URL whose path does not end in '/'. The endpoint paths declared
        // in IAllInfoAPI are resolved against this URL.
        val retrofit = Retrofit.Builder()
                .baseUrl(AllInfoConstants.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        // Creating the proxy here, after the client and converter are set, means every call shares
        // the same logging client and the same Gson mapping.
        mAllInfoAPI = retrofit.create(IAllInfoAPI::class.java)
    }

    /**
     * get the categories from the API.
     * then post EventCategoriesArrived.
     */
    fun getCategories() {
        // The request is sent as a flat string map. Numeric values such as language_id are passed
        // as text exactly as written here.
        val requestData = HashMap<String, String>()
        requestData["action"] = "all_category"
        requestData["language_id"] = "2"


            // enqueue sends the request off the calling thread. On Android, Retrofit delivers
            // onResponse and onFailure on the main thread by default, so the mapping loop and
            // database writes below run there.
            mAllInfoAPI.getCategories(requestData).enqueue(object :
                    Callback<NetAPIResponseCategories> {
                override fun onResponse(call: Call<NetAPIResponseCategories>?, response: Response<NetAPIResponseCategories>?) {

                    Log.d(TAG, "on get categories success")
                    // An error status comes without a body; like a failure, it posts nothing.
                    if (response?.body() == null) return
                    try {
                        // The body was checked for null just above, so the double-bang only
                        // asserts what the guard already proved.
                        val result = response!!.body()!!.result


                        try {
                            // Each category is stored as soon as it is mapped. If item 3 of 10
                            // throws, items 0 to 2 stay in the database, the loop stops, and the
                            // last-update date below is not written.
                            val numberOfCategories = result.size
                            for (i in 0 until numberOfCategories) {
                                val allItem = AllCategoryDTO()
                                allItem.category_id = result[i].categoryId
                                allItem.create_date = result[i].createDate
                                allItem.category_name = (
                                        StringEscapeUtils.unescapeJava(result[i].categoryName))
                                allItem.category_image = result[i].categoryImage
                                allItem.date_short = result[i].showDate

                                allItem.categoryImageSvg = result[i].categoryVectorImage
                                // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB";
                                // for example "#FF0000" gives the int 0xFFFF0000. A malformed or
                                // missing string throws, and the catch below logs it, which stops
                                // the loop at that item.
                                allItem.categoryColor = Color.parseColor(result[i].categoryBackgroundColor)
                                allItem.categoryNameEnglish = result[i].categoryNameEnglish

                                // Each item is written straight to the database singleton. No
                                // batch is built first, so a failure leaves a partial set in
                                // place.
                                AllInDataBase.getInstance().addCategory(allItem)
                            }
                            // This is reached only after every category was stored. It records the
                            // date held by the application object as the time of the last category
                            // update.
                            UtilsPreferences.getInstance().setLastUpdateCategories(AllInfoApplication.APP_INSTANCE.dateUpdateCategories)
                        } catch (e: JSONException) {
                            // Errors are only reported to Crashlytics. The outer finally still
                            // posts EventCategoriesArrived afterwards.
                            Crashlytics.logException(e)
                        } catch (e: Exception) {
                            Crashlytics.logException(e)
                        }

                    } finally {
                        // EventCategoriesArrived is posted even when parsing stops partway.
                        // Listeners must not assume every category was stored when the event
                        // arrives.
                        EventBus.getDefault().post(EventCategoriesArrived())
                    }

                }

                // A transport failure posts no event here, so a screen waiting for
                // EventCategoriesArrived receives nothing in this case.
                override fun onFailure(call: Call<NetAPIResponseCategories>?, t: Throwable?) {
                    Log.d(TAG, "on get categories fail")
                    // This happens when the Internet is not connected for example.
                    // Nothing is doing for now.
                }

            })


    }


    /**
     * get all the supported locations
     */
    fun getLocations() {
        Log.d(TAG, "start call get subcategory businesses")
        val requestData = HashMap<String, String>()
        requestData["action"] = "location"

        // Locations are not stored in the database. They are handed to subscribers inside
        // EventLocationsArrived, and both paths of this callback post exactly one event.
        mAllInfoAPI.getLocations(requestData).enqueue(object : Callback<NetAPIResponseLocations> {
            override fun onFailure(call: Call<NetAPIResponseLocations>?, t: Throwable?) {
                Log.d(TAG, "get locations failed")
                // Posting the same not-arrived event as a bad response lets subscribers treat both
                // cases alike.
                EventBus.getDefault().post(EventLocationsNotArrived())
            }

            override fun onResponse(call: Call<NetAPIResponseLocations>?, response: Response<NetAPIResponseLocations>?) {
                Log.d(TAG, "get locations okay")
                // Only a body status of exactly 200 counts as success. A missing body or status or
                // any other value posts EventLocationsNotArrived, the same event as a transport
                // failure.
                if (response?.body()?.status != null && response.body()!!.status == 200) {
                    // The locations list is taken from the body as it came from Gson, with no
                    // mapping or copying.
                    EventBus.getDefault().post(EventLocationsArrived(response.body()!!.locations))
                } else {
                    EventBus.getDefault().post(EventLocationsNotArrived())
                }
            }
        })
    }


    /**
     * Perform search for search string
     *
     * @param aSearchString the search sting
     */
    fun getSearchForBusinesses(aSearchString: String) {
        Log.d(TAG, "start call get subcategory businesses")
        val requestData = HashMap<String, String>()
        requestData["action"] = "search"
        // The search text is sent as given. The server receives it as the "string" field.
        requestData["string"] = aSearchString
        // The cap for search is 200 results, while the subcategory listing uses 100.
        requestData["limit"] = (LIMIT_ITEMS_SEARCH.toString())
        // The page is fixed at "1", so only the first page of up to LIMIT_ITEMS_SEARCH results is
        // ever requested.
        requestData["page_no"] = "1"
        // The coordinates are read from the application's last known location at call time and
        // sent as Double text, so 32.08 is sent as "32.08".
        requestData["latitude"] = (AllInfoApplication.APP_INSTANCE.lastKnownLocation.latitude.toString())
        requestData["longitude"] = (AllInfoApplication.APP_INSTANCE.lastKnownLocation.longitude.toString())

        // Every onResponse path below posts EventSearchBusinessesArrived exactly once, while
        // onFailure posts nothing.
        mAllInfoAPI.getSearchForBusinesses(requestData).enqueue(object : Callback<NetAPIResponseSearchBusinesses> {
            override fun onFailure(call: Call<NetAPIResponseSearchBusinesses>?, t: Throwable?) {
                Log.d(TAG, "get search result fail")
            }

            override fun onResponse(call: Call<NetAPIResponseSearchBusinesses>?, response: Response<NetAPIResponseSearchBusinesses>?) {
                Log.d(TAG, "get search result")

                // A missing response or body ends in the outer else, which posts an empty list.
                if (response != null && response.body() != null) {

                    // A body status of 400 is reported as an empty result. Subscribers therefore
                    // cannot tell "no matches" apart from a rejected or unmappable search.
                    if (response.body()!!.status != null && response.body()!!.status!!.toInt() == 400) {
                        EventBus.getDefault().post(EventSearchBusinessesArrived(ArrayList(0)))
                        return
                    }

                    if (response.body() != null && response.body()!!.result != null) {
                        val result = response.body()!!.result
                        // The list is pre-sized to the number of results. It is posted only if the
                        // whole loop finishes.
                        val list = ArrayList<BusinessDTO>(result.size)
                        try {
                            val numberOfBusinesses = result.size
                            for (i in 0 until numberOfBusinesses) {
                                val businessListItem = BusinessDTO()
                                businessListItem.category_id = result[i].categoryId
                                businessListItem.category_name = result[i].categoryName
                                businessListItem.b_business_id = result[i].userId
                                businessListItem.start_time = result[i].startTime
                                businessListItem.end_time = result[i].endTime
                                businessListItem.b_business_name = (result[i].businessName)
                                businessListItem.b_address = (result[i].address)
                                businessListItem.b_business_type = result[i].businessType
                                businessListItem.b_create_date = result[i].createDate
                                businessListItem.b_description = result[i].description
                                businessListItem.b_distance = result[i].distance
                                businessListItem.b_email = result[i].email
                                businessListItem.b_website_url = result[i].websiteUrl
                                businessListItem.menu_url = result[i].menuUrl
                                businessListItem.b_video_url = result[i].videoUrl
                                businessListItem.table_reservation_url = result[i].tableReservationUrl
                                businessListItem.facbook_url = result[i].facebookUrl
                                businessListItem.b_latitude = result[i].latitude
                                businessListItem.b_longitude = result[i].longitude
                                businessListItem.b_phone = result[i].phone
                                businessListItem.b_product_image1 = result[i].productImage1
                                businessListItem.b_product_image2 = result[i].productImage2
                                businessListItem.b_product_image3 = result[i].productImage3
                                businessListItem.b_product_image4 = result[i].productImage4
                                businessListItem.b_product_image5 = result[i].productImage5
                                businessListItem.b_product_image6 = result[i].productImage6
                                businessListItem.b_product_image7 = result[i].productImage7
                                businessListItem.b_product_image8 = result[i].productImage8
                                businessListItem.b_product_image9 = result[i].productImage9
                                businessListItem.b_product_image10 = result[i].productImage10
                                // The rating is stored as whole-number text. For a floating-point
                                // rating, toInt truncates toward zero, so 4.7 is stored as "4".
                                businessListItem.b_rating = (result[i].rating.toInt().toString())
                                businessListItem.b_status = result[i].status
                                businessListItem.b_user_image = result[i].userImage
                                // The username is unescaped here. The subcategory mapping below
                                // copies it unchanged.
                                businessListItem.b_username = (StringEscapeUtils.unescapeJava(result[i].username))
                                businessListItem.business_type_id = result[i].businessTypeId
                                businessListItem.b_business_type = result[i].businessType
                                // Public access and parking are set through setters rather than
                                // properties. They take the server's values as they are.
                                businessListItem.setPeopleAccess(result[i].publicAccess)
                                businessListItem.setParkinAvailble(result[i].parkingAvail)
                                businessListItem.open_cloas_stus_list = result[i].isOpen

                                // Reviews are appended to the list exposed by getReadRivewDTOS().
                                // This relies on a fresh BusinessDTO already holding a list.
                                for (k in 0 until result[i].reviewList.size) {
                                    val businessReviewItem = ReadRivewDTO()
                                    businessReviewItem.name_re = (result[i].reviewList[k].name)
                                    businessReviewItem.comment_re = (result[i].reviewList[k].comment)
                                    businessReviewItem.ratting = (result[i].reviewList[k].rating)
                                    businessListItem.getReadRivewDTOS().add(businessReviewItem)
                                }
                                list.add(businessListItem)

                            }
                            // This posts only after every business and its reviews are mapped. One
                            // bad item turns the whole result into the empty list posted by the
                            // catch.
                            EventBus.getDefault().post(EventSearchBusinessesArrived(list))
                        } catch (e: java.lang.Exception) {
                            Crashlytics.logException(e)
                            // A result that cannot be mapped is reported as an empty search.
                            EventBus.getDefault().post(EventSearchBusinessesArrived(ArrayList(0)))
                        }
                    } else {
                        // The body arrived but carried no result list, so an empty search is
                        // posted.
                        EventBus.getDefault().post(EventSearchBusinessesArrived(ArrayList(0)))
                    }
                } else {
                    EventBus.getDefault().post(EventSearchBusinessesArrived(ArrayList(0)))
                }

            }

        })


    }


    /**
     * Send call to get the sub categories from the endpoint.
     */
    fun getSubCategories() {
        // Subcategories follow the category pattern: they are stored in the database, and then a
        // parameterless event tells listeners to read them.
        Log.d(TAG, "start call get subcategories")
        val requestData = HashMap<String, String>()
        requestData["action"] = "get_subcategory"
        requestData["language_id"] = "2"

        // measure the time for the request
        val timeBeforeGetSubCategories = System.currentTimeMillis()

        mAllInfoAPI.getSubCategories(requestData).enqueue(object : Callback<NetAPIResponseSubCategories> {
            override fun onResponse(call: Call<NetAPIResponseSubCategories>?, response: Response<NetAPIResponseSubCategories>?) {
                Log.d(TAG, "on get sub categories success")
                // This marks the split between waiting for the response and processing it. The
                // finally block logs both spans.
                val timeAfterGetSubCategories = System.currentTimeMillis()
                try {
                    // An error status comes without a body: this throws, and the finally still
                    // posts EventSubCategoriesArrived.
                    val result = response!!.body()!!.result
                    // If result is null, reading size throws. It is caught below, nothing is
                    // stored, and the finally block still posts the event.
                    val numberOfSubCategories = result.size
                    for (i in 0 until numberOfSubCategories) {
                        val subCategoryItem = AllCategoryDTO()
                        subCategoryItem.category_id = result[i].categoryId
                        subCategoryItem.subcategery_id = result[i].subCatId
                        subCategoryItem.create_date = result[i].createDate
                        subCategoryItem.sub_category_name = StringEscapeUtils.unescapeJava(result[i].subCategoryName)
                        subCategoryItem.subCategoryNameEnglish = result[i].subCategoryNameEnglish

                        subCategoryItem.category_image = result[i].subCategoryImage
                        subCategoryItem.date_short = result[i].showDate
                        subCategoryItem.subCategoryImageSvg = result[i].subCategoryVectorImage
                        // Each subcategory is inserted as soon as it is mapped. An exception
                        // partway leaves the earlier ones stored.
                        AllInDataBase.getInstance().addSubCategory(subCategoryItem)

                        // log for debug so we can retrieve subcategory by subcategory Id
                        Log.d(TAG, "adding subcategory : " + i + " - " + subCategoryItem.getSub_category_name() + " - " + subCategoryItem.subCategoryNameEnglish)

                    }
                    // This is written only after the full loop succeeds, so a partial load does
                    // not record a new update date.
                    UtilsPreferences.getInstance().setLastUpdateSubcategories(AllInfoApplication.APP_INSTANCE.dateUpdateSubCategories)
                } catch (e: JSONException) {
                    Crashlytics.logException(e)
                } catch (e: Exception) {
                    Crashlytics.logException(e)
                } finally {
                     // This runs whether the mapping finished or failed, so the processing time
                     // covers whatever work was done before the exception.
                     val timeAfterProcessingSubCategories = System.currentTimeMillis()
                    Log.d(TAG, "time receiving subcategory : " + (timeAfterGetSubCategories - timeBeforeGetSubCategories).toString())
                    Log.d(TAG, "time processing subcategory : " + (timeAfterProcessingSubCategories - timeAfterGetSubCategories).toString() )
                    // Any response, including an error or an unreadable one, posts
                    // EventSubCategoriesArrived. Only a transport failure, in onFailure, posts
                    // nothing.
                    EventBus.getDefault().post(EventSubCategoriesArrived())
                }


            }

            override fun onFailure(call: Call<NetAPIResponseSubCategories>?, t: Throwable?) {
                Log.d(TAG, "on get sub categories fail")
            }


        })

    }


    /**
     * GetSubCategoryBusinesses on behalf of Category - Send request to calling web service and posts the list
     * of business based on sub-category and location
     *
     * @param aSubcategoryId - sub-category Id
     */
    fun getSubCategoryBusinesses(aSubcategoryId: Int) {
        Log.d(TAG, "start call get subcategory businesses")
        val requestData = HashMap<String, String>()
        requestData["action"] = "searchBusiness"
        requestData["language_id"] = "2"
        // The subcategory id is sent as decimal text; for example, 17 is sent as "17".
        requestData["sub_cat_id"] = (aSubcategoryId.toString())
        // Unlike search, no page_no is sent. Only the limit of 100 bounds the result.
        requestData["limit"] = (LIMIT_ITEMS_CATEGORY.toString())

        // KOTLIN - TOdO work with latitude and longitude for now
        // TODO Also deal with search of search of a place not by the current location.
        requestData["latitude"] = (AllInfoApplication.APP_INSTANCE.lastKnownLocation.latitude.toString())
        // Results are requested around the device's last known position, not around a chosen
        // place.
        requestData["longitude"] = (AllInfoApplication.APP_INSTANCE.lastKnownLocation.longitude.toString())

        // Like search, every response path posts EventBusinessesArrived once, and onFailure posts
        // nothing.
        mAllInfoAPI.getSubCategoryBusinesses(requestData).enqueue(object : Callback<NetAPIResponseSubCategoryBusinesses> {

            override fun onFailure(call: Call<NetAPIResponseSubCategoryBusinesses>?, t: Throwable?) {
                Log.d(TAG, "on get sub category businesses fail")
            }

            override fun onResponse(call: Call<NetAPIResponseSubCategoryBusinesses>?, response: Response<NetAPIResponseSubCategoryBusinesses>?) {
                Log.d(TAG, "on get sub category businesses success")
                if (response != null && response.body() != null) {

                    // A body status of 400 gives an empty list and stops before any mapping.
                    if (response.body()!!.status != null && response.body()!!.status!!.toInt() == 400){
                        EventBus.getDefault().post(EventBusinessesArrived(ArrayList(0)))
                        return
                    }
                    // A body with a null result list falls through to the else branch, which posts
                    // an empty list.
                    val result = response.body()!!.result

                    if (result != null) {
                        val businessListDTOS = ArrayList<BusinessDTO>(result.size)
                        try {
                            val numberOfBusinesses = result.size
                            for (i in 0 until numberOfBusinesses) {
                                val businessListItem = BusinessDTO()
                                businessListItem.category_id = result[i].categoryId
                                businessListItem.category_name = result[i].categoryName
                                businessListItem.b_business_id = result[i].userId
                                businessListItem.start_time = result[i].startTime
                                businessListItem.end_time = result[i].endTime
                                businessListItem.b_business_name = result[i].businessName
                                businessListItem.b_address = (result[i].address)
                                businessListItem.b_business_type = result[i].businessType
                                businessListItem.b_create_date = result[i].createDate
                                businessListItem.b_description = result[i].description
                                businessListItem.b_distance = result[i].distance
                                businessListItem.b_email = result[i].email
                                businessListItem.b_website_url = result[i].websiteUrl
                                businessListItem.menu_url = result[i].menuUrl
                                businessListItem.b_video_url = result[i].videoUrl
                                businessListItem.table_reservation_url = result[i].tableReservationUrl
                                businessListItem.facbook_url = result[i].facebookUrl
                                businessListItem.b_latitude = result[i].latitude
                                businessListItem.b_longitude = result[i].longitude
                                businessListItem.b_phone = result[i].phone
                                businessListItem.b_product_image1 = result[i].productImage1
                                businessListItem.b_product_image2 = result[i].productImage2
                                businessListItem.b_product_image3 = result[i].productImage3
                                businessListItem.b_product_image4 = result[i].productImage4
                                businessListItem.b_product_image5 = result[i].productImage5
                                businessListItem.b_product_image6 = result[i].productImage6
                                businessListItem.b_product_image7 = result[i].productImage7
                                businessListItem.b_product_image8 = result[i].productImage8
                                businessListItem.b_product_image9 = result[i].productImage9
                                businessListItem.b_product_image10 = result[i].productImage10
                                // As in search, the rating becomes truncated whole-number text.
                                businessListItem.b_rating = (result[i].rating.toInt().toString())
                                businessListItem.b_status = result[i].status
                                businessListItem.b_user_image = result[i].userImage
                                // The username is copied without unescaping, unlike in
                                // getSearchForBusinesses.
                                businessListItem.b_username = (result[i].username)
                                businessListItem.business_type_id = result[i].businessTypeId
                                businessListItem.b_business_type = result[i].businessType
                                businessListItem.setPeopleAccess(result[i].publicAccess)
                                businessListItem.setParkinAvailble(result[i].parkingAvail)
                                businessListItem.open_cloas_stus_list = result[i].isOpen
                                for (k in 0 until result[i].reviewList.size) {
                                    val businessReviewItem = ReadRivewDTO()
                                    businessReviewItem.name_re = (result[i].reviewList[k].name)
                                    businessReviewItem.comment_re = (result[i].reviewList[k].comment)
                                    businessReviewItem.ratting = (result[i].reviewList[k].rating)
                                    // Reviews go into the DTO's own readRivewDTOS list in server
                                    // order.
                                    businessListItem.readRivewDTOS.add(businessReviewItem)
                                }
                                businessListDTOS.add(businessListItem)
                            }
                            // Posted once, after all businesses and their reviews are mapped. On
                            // an exception the catches below post an empty list instead.
                            EventBus.getDefault().post(EventBusinessesArrived(businessListDTOS))
                        } catch (e: JSONException) {
                            Crashlytics.logException(e)
                            // An exception while mapping discards the items mapped so far and
                            // posts an empty list instead.
                            EventBus.getDefault().post(EventBusinessesArrived(ArrayList(0)))
                        } catch (e: Exception) {
                            Crashlytics.logException(e)
                            EventBus.getDefault().post(EventBusinessesArrived(ArrayList(0)))
                        }

                    } else {
                        EventBus.getDefault().post(EventBusinessesArrived(ArrayList(0)))
                    }
            } else {
                EventBus.getDefault().post(EventBusinessesArrived(ArrayList(0)))
            }
        }


        })


    }


    /**
     * The companion holds the shared client and the constants that the request methods use.
     */
    companion object {

        private val TAG = "AllInfoAPI"


        /**
         * A version label kept with the other constants.
         */
        private const val API_VERSION = "1.0"


        /**
         * Constant used to limit the number of search results.
         * This call is for call on behalf of the category and its subcategory
         */
        private const val LIMIT_ITEMS_CATEGORY: Long = 100

        /**
         * Constant used to limit the number of search results.
         * This call is for call on behalf of the search engine
         */
        private const val LIMIT_ITEMS_SEARCH: Long = 200


        /**
         * Built once when the class is first initialized. Every caller shares this object and its
         * single Retrofit proxy.
         */
        val instance = AllInfoAPI()


    }


}
