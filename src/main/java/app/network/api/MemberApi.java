/*
 * Declares Retrofit endpoints for member data: configuration key-values, invitation activation and
 * listing, device heartbeat and VIP lookup. Each method posts a RequestBody built by the caller
 * and returns an RxJava Observable that emits the parsed entity. Retrofit sends nothing until that
 * Observable is subscribed.
 */
package app.network.api;

import com.lm.lastroll.an.network.entity.BaseEntity;
import com.lm.lastroll.an.network.entity.HeartEntity;
import com.lm.lastroll.an.network.entity.InvitationRecordEntity;
import com.lm.lastroll.an.network.entity.KeyValueEntity;
import com.lm.lastroll.an.network.entity.QueryProEntity;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface MemberApi {

    /**
     * 会员配置项接口
     */
    @POST("sys/key-value")
    Observable<KeyValueEntity> keyValue(@Body RequestBody requestBody);

    /**
     * 邀请码激活
     */
    @POST("invite/activate")
    Observable<BaseEntity> activate(@Body RequestBody requestBody);

    /**
     * 邀请列表
     */
    @POST("invite/list")
    Observable<InvitationRecordEntity> inviteList(@Body RequestBody requestBody);

    /**
     * 提交设备信息
     */
    @POST("mem/heart")
    Observable<HeartEntity> heart(@Body RequestBody requestBody);

    /**
     * 查询会员接口
     */
    @POST("mem/vip")
    Observable<QueryProEntity> vip(@Body RequestBody requestBody);


}
