/*
 * A lazily made singleton that builds one Retrofit instance on the backend's base URL, with the
 * Gson converter and the RxJava call adapter, and creates four service interfaces from it. Each
 * public method forwards a prepared request body to one endpoint and returns its Observable.
 * Callers subscribe and choose the threads, since the request only runs on subscription. Account,
 * member, pay and report calls go through their own interfaces.
 */
package app.network;

import app.network.api.AccountApi;
import app.network.api.MemberApi;
import app.network.api.PayApi;
import app.network.api.ReportApi;
import app.network.converter.GsonConverterFactory;

import com.lm.lastroll.an.network.entity.AliPayEntity;
import com.lm.lastroll.an.network.entity.BaseEntity;
import com.lm.lastroll.an.network.entity.HeartEntity;
import com.lm.lastroll.an.network.entity.KeyValueEntity;
import com.lm.lastroll.an.network.entity.LoginEntity;
import com.lm.lastroll.an.network.entity.QueryProEntity;
import com.lm.lastroll.an.network.entity.WXPayEntity;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;

/**
 * The app's server calls, each on the backend interface that serves it.
 */
public class ApiClient {

    /**
     * The backend's address: the system property lastroll.api, else the server on this machine.
     */
    public static String getBaseUrl() {
        // Retrofit accepts the URL as a base only if it ends in a slash. A value set after the
        // client exists is not seen, because it is read once, in the constructor.
        return System.getProperty("lastroll.api", "http://localhost:8090/");
    }

    public static ApiClient instance;

    public AccountApi accountApi;
    public MemberApi memberApi;
    public PayApi payApi;
    public ReportApi reportApi;

    /**
     * synchronized, so two threads asking at once still get the same instance and only one
     * Retrofit is built.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * All four interfaces share this Retrofit, and with it its base URL, converter and call
     * adapter.
     */
    public ApiClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        accountApi = retrofit.create(AccountApi.class);
        memberApi = retrofit.create(MemberApi.class);
        payApi = retrofit.create(PayApi.class);
        reportApi = retrofit.create(ReportApi.class);
    }

    public Observable<BaseEntity> requestVerifyCode(RequestBody body) {
        return accountApi.sendMsg(body);
    }

    public Observable<LoginEntity> loginByPhone(RequestBody body) {
        return accountApi.phoneLogin(body);
    }

    public Observable<LoginEntity> loginByOpenId(RequestBody body) {
        return accountApi.thirdLogin(body);
    }

    public Observable<BaseEntity> logOff(RequestBody body) {
        return accountApi.logOff(body);
    }

    /**
     * heartbeat reaches the member interface and returns a HeartEntity, while postHeartbeat below
     * is a report call answered with a BaseEntity.
     */
    public Observable<HeartEntity> heartbeat(RequestBody body) {
        return memberApi.heart(body);
    }

    public Observable<QueryProEntity> queryUserPro(RequestBody body) {
        return memberApi.vip(body);
    }

    public Observable<KeyValueEntity> keyValue(RequestBody body) {
        return memberApi.keyValue(body);
    }

    public Observable<WXPayEntity> createWxPayOrder(RequestBody body) {
        return payApi.wxPay(body);
    }

    public Observable<AliPayEntity> createAliPayOrder(RequestBody body) {
        return payApi.aliPay(body);
    }

    /**
     * The four report calls share the report interface and the plain BaseEntity response;
     * StartupTasks.send is one way they are sent.
     */
    public Observable<BaseEntity> postStartupReport(RequestBody body) {
        return reportApi.trackStart(body);
    }

    public Observable<BaseEntity> postHeartbeat(RequestBody body) {
        return reportApi.trackData(body);
    }

    public Observable<BaseEntity> postEventReport(RequestBody body) {
        return reportApi.trackEvent(body);
    }

    public Observable<BaseEntity> postPayReport(RequestBody body) {
        return reportApi.trackVirtualPayment(body);
    }
}
