package app.network.api;

import com.lm.lastroll.an.network.entity.BaseEntity;
import com.lm.lastroll.an.network.entity.LoginEntity;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 用户账号接口
 */
public interface AccountApi {

    /**
     * 获取验证码接口
     */
    @POST("login/send-msg")
    Observable<BaseEntity> sendMsg(@Body RequestBody requestBody);

    /**
     * 手机号登录
     */
    @POST("login/phone-login")
    Observable<LoginEntity> phoneLogin(@Body RequestBody requestBody);

    /**
     * 第三方登录
     */
    @POST("login/third-login")
    Observable<LoginEntity> thirdLogin(@Body RequestBody requestBody);

    /**
     * 退出登录【c端注销】
     */
    @POST("mem/log-off")
    Observable<BaseEntity> logOff(@Body RequestBody requestBody);
}
