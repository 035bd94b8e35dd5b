/*
 * Declares the server's endpoints for Retrofit, each returning an RxJava Observable that makes the
 * call when it is subscribed. GET methods put their arguments in the query string, while the
 * @FormUrlEncoded POST methods send theirs as a form body. Paths are relative, so they resolve
 * against the base URL of the Retrofit instance that builds the service; the two WeChat methods
 * take their whole URL through @Url instead.
 */
package com.sina.wabei.rxhttp;

import com.sina.wabei.model.Ad;
import com.sina.wabei.model.BaseResponseModel;
import com.sina.wabei.model.DomainHint;
import com.sina.wabei.model.RedPacketModel;
import com.sina.wabei.model.UserCenterEntrance;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.share.WxAuthInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The Retrofit calls: one path each on the server base URL, and the two WeChat calls by absolute
 * URL.
 */
public interface ApiService {

    @GET("api/user_center_entrance")
    Observable<BaseResponseModel<List<UserCenterEntrance>>> getUserCenterEntrance();

    @GET("api/domain_hint")
    Observable<BaseResponseModel<DomainHint>> getDomainHint();

    /**
     * Retrofit leaves any null argument out of the query, so missing coordinates drop from the
     * URL.
     */
    @GET("api/ad_list")
    Observable<BaseResponseModel<List<Ad>>> getAdList(@Query("width") String width, @Query("height") String height,
                                                      @Query("longitude") String longitude, @Query("latitude") String latitude,
                                                      @Query("type") String type);

    @FormUrlEncoded
    @POST("api/open_install")
    Observable<BaseResponseModel<Object>> submitOpenInstall(@Field("data") String data);

    /**
     * A null field is left out of the form body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/bind_wx")
    Observable<BaseResponseModel<UserInfo>> bindWx(@Field("userid") String userid, @Field("openid") String openid,
                                                   @Field("nickname") String nickname, @Field("headimgurl") String headimgurl);

    @FormUrlEncoded
    @POST("api/bind_wx_phone")
    Observable<BaseResponseModel<UserInfo>> bindWxPhone(@Field("mobile") String mobile, @Field("code") String code,
                                                        @Field("password") String password, @Field("openid") String openid,
                                                        @Field("nickname") String nickname, @Field("headimgurl") String headimgurl);

    @FormUrlEncoded
    @POST("api/sms_code")
    Observable<BaseResponseModel<Object>> getSmsCode(@Field("mobile") String mobile, @Field("type") String type);

    /**
     * Void means the reply body is discarded, so a subscriber learns only whether the call
     * succeeded.
     */
    @FormUrlEncoded
    @POST("api/report_share")
    Observable<Void> reportShare(@Field("userid") String userid, @Field("article_id") String articleId);

    @POST("api/receive_new_red")
    Observable<BaseResponseModel<Object>> receiveNewRed();

    @POST("api/red_packet")
    Observable<BaseResponseModel<RedPacketModel>> create();

    /**
     * An absolute url replaces the base URL for this call, and the four query values are appended
     * to it.
     */
    @GET
    Observable<WxAuthInfo> getWxAccessToken(@Url String url, @Query("grant_type") String grantType,
                                            @Query("appid") String appId, @Query("secret") String secret,
                                            @Query("code") String code);

    @GET
    Observable<WxAuthInfo> getWxUserInfo(@Url String url, @Query("access_token") String accessToken,
                                         @Query("openid") String openid);
}
