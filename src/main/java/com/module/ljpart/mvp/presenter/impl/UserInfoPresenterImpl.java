/*
 * Presenter behind the user-profile screens. Most methods follow one pattern: ask
 * UserInfoInteractor for an observable and subscribe through RxManager with an RxSubscriber built
 * from the stored context. Success goes to the HomeView's onSuccess with an integer tag unique to
 * that request, and failure goes to onError. subscribeResult passes the HttpResult itself, while
 * subscribeCon passes the unwrapped list. updateInfo instead posts a signed map through YRequest
 * to a caller-given callback, and two helpers start gallery or camera activities to get a head
 * image.
 */
package com.module.ljpart.mvp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.module.ljpart.mvp.interactor.UserInfoInteractor;
import com.module.ljpart.mvp.interactor.impl.UserInfoInteractorImpl;
import com.module.ljpart.mvp.presenter.BaseLjPresenter;
import com.module.ljpart.mvp.view.HomeView;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.RxManager;
import com.brinonor.library.rx.RxSubscriber;
import com.brinonor.library.rx.bean.FansBean;
import com.brinonor.library.rx.bean.LoginBean;
import com.brinonor.library.rx.bean.YouzanBean;
import com.brinonor.library.utils.BitmapUtil;
import com.brinonor.library.utils.SpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

public class UserInfoPresenterImpl extends BaseLjPresenter<HomeView> {
    private Context context;

    private UserInfoInteractor userInfoInteractor;

    public UserInfoPresenterImpl(Context context) {
        this.context = context;
        userInfoInteractor = new UserInfoInteractorImpl();
    }

    /**
     * Unlike the other requests, this skips the interactor and RxManager: it builds a signed
     * parameter map with HttpMap and posts it through YRequest, so the reply reaches callBack, not
     * mView. The request uses the context parameter, not the stored field, and only this path
     * sends targetWeight.
     */
    public void updateInfo(Context context, final  String id, final  String anchorpersonId, final  String nickName,final  String sex, final  String birthday, final String address, final String weight, final String height, final String introduce, final String targetWeight, final String type, CallBack<LoginBean> callBack) {

        HashMap<String, String> map = HttpMap.getMap(HttpMap.MapType.SIGN, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("id", id);
                // TextUtils.isEmpty treats null and the empty string alike, so anchorpersonId is
                // left out of the map in both cases, while every other key is always put, even
                // with a null value.
                if (!TextUtils.isEmpty(anchorpersonId)) {
                    map.put("anchorpersonId", anchorpersonId);
                }
                map.put("nickName", nickName);
                map.put("sex", sex);
                map.put("birthday", birthday);
                map.put("address", address);

                map.put("type", type);
                map.put("weight", weight);
                map.put("height", height);
                map.put("introduce", introduce);
                map.put("targetWeight", targetWeight);
            }
        });
        // The endpoint is resolved through NetManager.baseUrl, and the reply is parsed as
        // LoginBean before callBack receives it.
        YRequest.getInstance().post(context, com.brinonor.library.rx.net.NetManager.baseUrl("http://interface.example/xllhsrv/srv/phoneUser/updateInfo"), LoginBean.class, map, callBack);
    }

    public void initialUpdateUserInfo(String id, String anchorpersonId, String nickName, String sex, String birthday, String address, String weight, String height, String introduce, String type) {
        // subscribeResult hands the whole HttpResult to _onNext.
        RxManager.getInstance().subscribeResult(userInfoInteractor.updateUserInfo(id, anchorpersonId, nickName, sex, birthday,address, weight, height, introduce, type), new RxSubscriber<HttpResult<String>>(true, context) {
            @Override
            protected void _onNext(HttpResult<String> result) {
                // Tag 290 lets the shared view tell this update reply from the other replies it
                // receives.
                mView.onSuccess(290, result);
            }

            @Override
            protected void _onError() {
                mView.onError();
            }
        });
    }

    public void initialPublishHeadImage(MultipartBody imageSrc) {
        RxManager.getInstance().subscribeResult(userInfoInteractor.publishHeadImage(imageSrc), new RxSubscriber<HttpResult<String>>(true, context) {
            @Override
            protected void _onNext(HttpResult<String> result) {
                // The upload reply arrives under tag 280, and the body is sent as given, so the
                // caller must build the multipart parts.
                mView.onSuccess(280, result);
            }

            @Override
            protected void _onError() {
                mView.onError();
            }
        });
    }

    public void initialFansInfo(String userId, String fId) {
        // subscribeCon gets an HttpResult observable but a subscriber of List<FansBean>, so it
        // delivers the unwrapped list instead of the HttpResult.
        RxManager.getInstance().subscribeCon(userInfoInteractor.followMeInfoList(userId, fId), new RxSubscriber<List<FansBean>>(true, context) {
            @Override
            protected void _onNext(List<FansBean> result) {
                // The view gets a List<FansBean> here, not an HttpResult, so its handler for tag
                // 430 must treat the object accordingly.
                mView.onSuccess(430, result);
            }

            @Override
            protected void _onError() {
                mView.onError();
            }
        });
    }

    public void initialAttentionInfo(String userId, String fId) {
        // This unwraps the result the same way as initialFansInfo, and the list arrives under tag
        // 440.
        RxManager.getInstance().subscribeCon(userInfoInteractor.attentionInfoList(userId, fId), new RxSubscriber<List<FansBean>>(true, context) {
            @Override
            protected void _onNext(List<FansBean> result) {
                mView.onSuccess(440, result);
            }

            @Override
            protected void _onError() {
                mView.onError();
            }
        });
    }

    public void initialUpdateAttention(String anchorId, String type, String userId) {
        // This uses subscribeResult again, so the view receives the full HttpResult under tag 450.
        RxManager.getInstance().subscribeResult(userInfoInteractor.updateAttention(anchorId, type, userId), new RxSubscriber<HttpResult<String>>(true, context) {
            @Override
            protected void _onNext(HttpResult<String> result) {
                mView.onSuccess(450, result);
            }

            @Override
            protected void _onError() {
                mView.onError();
            }
        });
    }

    /**
     * The picked image comes back to the activity's onActivityResult under the given request code,
     * and unlike captureImage, nothing is stored here.
     */
    public void selectImageFromAlbum(Activity activity, int code) {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intentFromGallery, code);
    }

    public Uri captureImage(Activity activity, int code) {
        // The path is the BitmapUtil cache directory string joined directly to the generated name,
        // so the directory value must end with its separator.
        Uri mCaptureUri = Uri.fromFile(new File(BitmapUtil.mImageFileCachePath() + BitmapUtil.getOutputImageUri()));
        // The URI is also saved in preferences under "uri", so it can still be read after this
        // method returns, even by a new activity instance.
        SpUtils.setString(activity, "uri", mCaptureUri.toString());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the photo to this URI, so the caller reads
        // the image from the returned URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
        activity.startActivityForResult(intent, code);
        return mCaptureUri;
    }

    public void initialLoginYouzan(String userId, String telephone, String nickname, int gender, String extra, String avatar) {
        RxManager.getInstance().subscribeResult(userInfoInteractor.loginYouzan(userId, telephone, nickname, gender, extra, avatar), new RxSubscriber<HttpResult<YouzanBean>>(true, context) {
            @Override
            protected void _onNext(HttpResult<YouzanBean> result) {
                // Tag 480 carries the YouzanBean, still wrapped in HttpResult.
                mView.onSuccess(480, result);
            }

            @Override
            protected void _onError() {
                mView.onError();
            }
        });
    }
}
