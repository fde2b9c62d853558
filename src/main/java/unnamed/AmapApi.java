/*
 * Declares Retrofit endpoints for reverse geocoding and district lookup. The paths start with a
 * slash, so they resolve against the root of the base URL the service was built with. Each call
 * yields an Observable of the raw ResponseBody, which the caller must read and parse itself.
 */
package unnamed;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AmapApi {
    /**
     * Each parameter is sent as a query parameter under its annotated name, and batch is written
     * as true or false.
     */
    @GET("/v3/geocode/regeo")
    Observable<ResponseBody> getGeocode(@Query("key") String key,
                                        @Query("location") String location,
                                        @Query("extensions") String extensions,
                                        @Query("poitype") String poiType,
                                        @Query("batch") boolean batch,
                                        @Query("roadlevel") String roadLevel,
                                        @Query("output") String output);

    @GET("/v3/config/district")
    Observable<ResponseBody> getDistrict(@Query("key") String key,
                                         @Query("keywords") String keywords,
                                         @Query("subdistrict") String subdistrict,
                                         @Query("extensions") String extensions,
                                         @Query("output") String output);
}
