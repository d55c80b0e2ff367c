/*
 * Declares the user-profile network requests as Rx observables: profile update, head-image upload,
 * two fan lists, follow toggling and the loginYouzan request. Each returns an HttpResult-wrapped
 * observable for a presenter to subscribe to, and the implementation decides which service carries
 * each call.
 */
package com.module.ljpart.mvp.interactor;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.FansBean;
import com.brinonor.library.rx.bean.YouzanBean;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

public interface UserInfoInteractor {

    Observable<HttpResult<String>> updateUserInfo(String id, String anchorpersonId, String nickName, String sex, String birthday, String address, String weight, String height, String introduce, String type);

    Observable<HttpResult<String>> publishHeadImage(MultipartBody imageSrc);

    Observable<HttpResult<List<FansBean>>> followMeInfoList(String userId, String fId);

    Observable<HttpResult<List<FansBean>>> attentionInfoList(String userId, String fId);

    Observable<HttpResult<String>> updateAttention(String anchorId, String type, String userId);

    /**
     * gender is an int here, while the profile update takes sex as a String.
     */
    Observable<HttpResult<YouzanBean>> loginYouzan(String userId, String telephone, String nickname, int gender, String extra, String avatar);
}
