/*
 * Declares the Retrofit endpoints for parking statistics: income summaries and groupings, traffic,
 * saturation, parking duration, free-parking figures and cars inside a park. Each method returns
 * an RxJava Observable of DataResponse, so no request is sent until a caller subscribes. Constants
 * in the companion supply default query values, and two pairs of methods share one URL, told apart
 * only by a default group_by or duration_type.
 */
package com.dortatec.iop.api.services.stat

import com.dortatec.iop.api.converter.AuthRequired
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.services.stat.objects.AllParkSummary
import com.dortatec.iop.api.services.stat.objects.DailyFreeTrend
import com.dortatec.iop.api.services.stat.objects.DailySummary
import com.dortatec.iop.api.services.stat.objects.DailySummaryDetail
import com.dortatec.iop.api.services.stat.objects.DailyTraffic
import com.dortatec.iop.api.services.stat.objects.Duration
import com.dortatec.iop.api.services.stat.objects.FreeStat
import com.dortatec.iop.api.services.stat.objects.HomeSummary
import com.dortatec.iop.api.services.stat.objects.HourlySaturation
import com.dortatec.iop.api.services.stat.objects.IncomeByPayType
import com.dortatec.iop.api.services.stat.objects.IncomeByTime
import com.dortatec.iop.api.services.stat.objects.ParkInside
import com.dortatec.iop.api.services.stat.objects.ParkSummary
import com.dortatec.iop.api.services.stat.objects.Traffic
import com.dortatec.iop.api.services.stat.params.DailyFlowParams

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

interface StatService {
    companion object {
        /**
         * Sent as business_type by both income grouping calls unless the caller passes another
         * value.
         */
        const val BUSINESS_TYPE = 1

        /**
         * HOUR and DAY are the duration_type defaults of hourlyTraffic and dailyTraffic.
         */
        const val HOUR = "hour"
        const val DAY = "day"

        /**
         * Values for the group_by[] query of the income/group endpoint.
         */
        const val INCOME_GROUP_BY_CTIME = "ctime"         //通过时间
        const val INCOME_GROUP_BY_PAY_CID = "pay_cid"     //通过支付方式类型
        const val ALL = "1"                               //所有支付方式
    }

    /**
     * SOURCE retention drops this marker at compile time, so Retrofit never sees it and nothing
     * checks that a value is HOUR or DAY.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TimeDimension

    /**
     * Takes no park filter.
     */
    @GET("v2/api/app/workbench/nowUserOverview")
    fun getAllParkSummary(): Observable<DataResponse<AllParkSummary>>  //first enter all park summary

    @GET("v2/api/app/workbench/nowParkOverview")
    fun getHomeSummary(@Query("park_codes") parkCodes: String): Observable<DataResponse<HomeSummary>>

    /**
     * parkCodes is passed through as one string.
     */
    @GET("v2/api/web/income/summary")
    fun dailySummary(@Query("park_codes") parkCodes: String,
                     @Query("date") date: String): Observable<DataResponse<DailySummaryDetail>>

    @GET("v2/api/web/income/parksSummary")
    fun parkSummaries(): Observable<DataResponse<List<ParkSummary>>>

    /**
     * Same summary data over a start_time to end_time range instead of a single date.
     */
    @GET("v2/api/web/income/summaryTotal")
    fun periodSummary(@Query("park_codes") parkCodes: String,
                      @Query("start_time") startTime: String,
                      @Query("end_time") endTime: String): Observable<DataResponse<DailySummary>>


    /**
     * Retrofit skips a query whose value is null, so a null parkCodes leaves park_codes out of the
     * request. A list query becomes one repeated key, so the default gives group_by[]=ctime.
     */
    @GET("v2/api/web/income/group")
    fun incomeByTime(@Query("park_codes") parkCodes: String?,
                     @Query("start_time") startTime: String,
                     @Query("end_time") endTime: String,
                     @Query("type") type: String,
                     @Query("business_type") businessType: Int = BUSINESS_TYPE,
                     @Query("group_by[]") groupBy: ArrayList<String> = arrayListOf(INCOME_GROUP_BY_CTIME)
    ): Observable<DataResponse<IncomeByTime>>


    /**
     * Same URL as incomeByTime; only the default group_by[]=pay_cid differs, and the response is
     * parsed as IncomeByPayType.
     */
    @GET("v2/api/web/income/group")
    fun incomeByPayType(@Query("park_codes") parkCodes: String?,
                        @Query("start_time") startTime: String,
                        @Query("end_time") endTime: String,
                        @Query("type") type: String,
                        @Query("business_type") businessType: Int = BUSINESS_TYPE,
                        @Query("group_by[]") groupBy: ArrayList<String> = arrayListOf(INCOME_GROUP_BY_PAY_CID)
    ): Observable<DataResponse<IncomeByPayType>>


    /**
     * This and the later iop endpoints take a single park_code, not the park_codes used by the
     * income endpoints.
     */
    @GET("iop/statistics/inside_cars")
    fun parkInside(@Query("park_code") parkCode: String): Observable<DataResponse<ParkInside>>

    @GET("iop/hourly/saturation_statistics")
    fun hourlySaturation(@Query("park_code") parkCode: String,
                         @Query("query_date") queryDate: String): Observable<DataResponse<HourlySaturation>>


    /**
     * Because the defaulted durationType comes first, Kotlin callers must pass parkCode and
     * queryDate by name to keep the default.
     */
    @GET("iop/hourly/traffic_statistics")
    fun hourlyTraffic(@Query("duration_type") @TimeDimension durationType: String = HOUR,
                      @Query("park_code") parkCode: String,
                      @Query("query_date") queryDate: String
    ): Observable<DataResponse<Traffic>>


    /**
     * Same URL as hourlyTraffic with duration_type=day and a begin/end date range in place of one
     * query_date.
     */
    @GET("iop/hourly/traffic_statistics")
    fun dailyTraffic(@Query("duration_type") @TimeDimension durationType: String = DAY,
                     @Query("park_code") parkCode: String,
                     @Query("query_date_begin") begin: String,
                     @Query("query_date_end") end: String
    ): Observable<DataResponse<Traffic>>


    @GET("iop/daily/parking_duration_stat")
    fun duration(@Query("park_code") parkCode: String,
                 @Query("query_date_begin") begin: String,
                 @Query("query_date_end") end: String): Observable<DataResponse<Duration>>

    /**
     * Takes the same park and date-range queries as duration and freeStat.
     */
    @GET("iop/daily/free_trend")
    fun freeTrend(@Query("park_code") parkCode: String,
                  @Query("query_date_begin") begin: String,
                  @Query("query_date_end") end: String): Observable<DataResponse<DailyFreeTrend>>

    @GET("iop/daily/free_stat")
    fun freeStat(@Query("park_code") parkCode: String,
                 @Query("query_date_begin") begin: String,
                 @Query("query_date_end") end: String): Observable<DataResponse<FreeStat>>

    /**
     * Marked AuthRequired; the only POST here, it sends DailyFlowParams as the request body
     * through the configured converter.
     */
    @AuthRequired
    @POST("iop/traffic_report")
    fun trafficReport(@Body params: DailyFlowParams): Observable<DataResponse<DailyTraffic>>
}
