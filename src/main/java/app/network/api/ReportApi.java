/*
 * Declares four Retrofit POST endpoints for reporting counts, data, virtual payments and tracked
 * events. Each takes a prebuilt RequestBody and emits only the shared BaseEntity response through
 * an RxJava Observable.
 */
package app.network.api;

import com.lm.lastroll.an.network.entity.BaseEntity;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ReportApi {

    /**
     * 打点接口
     */
    @POST("report/count/start")
    Observable<BaseEntity> trackStart(@Body RequestBody requestBody);

    /**
     * 打数据接口
     */
    @POST("report/count/data")
    Observable<BaseEntity> trackData(@Body RequestBody requestBody);

    /**
     * 录虚拟贝转发接口
     */
    @POST("report/count/virtual/payment")
    Observable<BaseEntity> trackVirtualPayment(@Body RequestBody requestBody);

    /**
     * 打点事件接口
     */
    @POST("report/count/event/tracking")
    Observable<BaseEntity> trackEvent(@Body RequestBody requestBody);
}
