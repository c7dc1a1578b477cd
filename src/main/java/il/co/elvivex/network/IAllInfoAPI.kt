/*
 * Retrofit declaration of five calls that all target the same PHP path, so the server tells
 * requests apart only by the entries in each options map. Each method returns an unstarted Call
 * that the caller must execute or enqueue, and the reply is converted into the named response
 * type.
 */
package il.co.elvivex.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface IAllInfoAPI
{
	@GET("/all_info/webservice/master-v2.php")
	fun getLocations(@QueryMap options: Map<String, String>): Call<NetAPIResponseLocations>

	// Though this is a POST, @QueryMap still places every option in the URL query string rather
	// than the request body.
	@POST("/all_info/webservice/master-v2.php")
	fun getCategories(@QueryMap options: Map<String, String>): Call<NetAPIResponseCategories>

	@POST("/all_info/webservice/master-v2.php")
	fun getSubCategories(@QueryMap options: Map<String, String>): Call<NetAPIResponseSubCategories>

	@POST("/all_info/webservice/master-v2.php")
	fun getSubCategoryBusinesses(@QueryMap options: Map<String, String>): Call<NetAPIResponseSubCategoryBusinesses>

	@GET("/all_info/webservice/master-v2.php")
	fun getSearchForBusinesses(@QueryMap options: Map<String, String>): Call<NetAPIResponseSearchBusinesses>
}
