/*
 * Declares the Retrofit endpoints used by the visit, task statistics, store assignment and meeting
 * screens. Every method posts a form-encoded request to one absolute URL, which overrides any
 * Retrofit base URL. The server action is chosen by the functionId query parameter, and the
 * arguments travel as a single form field named body, normally a JSON string from RequestParams.
 * Each call returns an RxJava Observable of BaseResponse_New, so no request is sent until a
 * subscriber attaches. The type argument tells the converter which payload class to build from the
 * response.
 */
package com.nordarex.qipei.diqin.api;

import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;
import com.jd.rx_net_login_lib.netNew.bean.BaseResponse_New;
import com.nordarex.qipei.bean.ClosedStoreReportBean;
import com.nordarex.qipei.diqin.meeting.bean.MeetingScanResultBean;
import com.nordarex.qipei.diqin.taskstatistics.dimensionpersonalstatistics.bean.TaskStatisticsPersonalResult;
import com.nordarex.qipei.diqin.taskstatistics.personfilter.bean.PagePersonBean;
import com.nordarex.qipei.diqin.taskstatistics.statisticsdetail.bean.TaskStatisticPersonalDetailResult;
import com.nordarex.qipei.diqin.visit.entity.BaseDataResult;
import com.nordarex.qipei.diqin.visit.entity.ExamineElecSummary;
import com.nordarex.qipei.diqin.visit.entity.PlanInfoBeanNew;
import com.nordarex.qipei.diqin.visit.entity.RecordDetailBeanNew;
import com.nordarex.qipei.diqin.visittask.bean.PlanTaskDetailsBean;
import com.nordarex.qipei.diqin.visittask.bean.TaskAssignPageShopBean;
import com.nordarex.qipei.diqin.visittask.bean.VisitHistoryInfoBean;
import com.nordarex.qipei.diqin.visittask.bean.VisitTaskInfoBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Methods differ only in the payload type they parse, so the same functionId and body pair could
 * go through any of them. A caller must pick the method whose bean matches what that function
 * returns.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<PlanTaskDetailsBean>> getPlanTaskDetails(@Query("functionId") String functionId, @Field("body") String body);

    /**
     * Declared with the raw BaseResponse_New, so the response payload is not mapped to any bean
     * and callers can read only the wrapper's own fields.
     */
    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New> saveVisitRecord(@Query("functionId") String functionId, @Field("body") String body);

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<PlanInfoBeanNew>> getPlanInfo(@Query("functionId") String functionId, @Field("body") String body);

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<BaseDataResult>> getBaseData(@Query("functionId") String functionId, @Field("body") String body);

    /**
     * Raw type, like saveVisitRecord, so the outcome is judged from the wrapper alone.
     */
    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New> submitVisitSummary(@Query("functionId") String functionId, @Field("body") String body);

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<RecordDetailBeanNew>> getRecordDetail(@Query("functionId") String functionId, @Field("body") String body);

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<ExamineElecSummary>> getElecSummary(@Query("functionId") String functionId, @Field("body") String body);

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<ClosedStoreReportBean>> getClosedStoreReport(@Query("functionId") String functionId, @Field("body") String body);

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<VisitTaskInfoBean>> getVisitTaskInfo(@Query("functionId") String functionId, @Field("body") String body);

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<VisitHistoryInfoBean>> getVisitHistory(@Query("functionId") String functionId, @Field("body") String body);

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<TaskStatisticsPersonalResult>> getPersonalStatistics(@Query("functionId") String functionId, @Field("body") String body);

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<TaskStatisticPersonalDetailResult>> getPersonalStatisticsDetail(@Query("functionId") String functionId, @Field("body") String body);

    /**
     * Shares PagePersonBean with getPersonPageFiltered; the two differ only in the functionId and
     * body a caller passes.
     */
    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<PagePersonBean>> getPersonPage(@Query("functionId") String functionId, @Field("body") String body);

    /**
     * Parses into BaseData_New from the network library, unlike getBaseData, which parses into
     * BaseDataResult from the visit package.
     */
    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<BaseData_New>> getNewBaseData(@Query("functionId") String functionId, @Field("body") String body);

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<TaskAssignPageShopBean>> getTaskAssignShops(@Query("functionId") String functionId, @Field("body") String body);

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<PagePersonBean>> getPersonPageFiltered(@Query("functionId") String functionId, @Field("body") String body);

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<MeetingScanResultBean>> getMeetingScanResult(@Query("functionId") String functionId, @Field("body") String body);
}
