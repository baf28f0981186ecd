package app.network.api;

import com.lm.lastroll.an.network.entity.AliPayEntity;
import com.lm.lastroll.an.network.entity.WXPayEntity;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 支付接口
 */
public interface PayApi {

    /**
     * 支付宝支付
     */
    @POST("eshop/pay/ali")
    Observable<AliPayEntity> aliPay(@Body RequestBody requestBody);

    /**
     * 微信支付
     */
    @POST("eshop/pay/wx")
    Observable<WXPayEntity> wxPay(@Body RequestBody requestBody);

}
