package com.module.wyhpart.mvp.interactor;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.discover.ImgListBean;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * Publishing a post or a reply, and uploading its pictures. The twenty strings of publishComment
 * go to PublishCommentService by position.
 */
public interface PublishCommentInteractor {

    Observable<HttpResult<String>> publishComment(String localType, String content, String detailId, String fUid, String nickname,
                                                  String contenImglList, String teaCer, String typeOfReply,
                                                  String toUid, String disNickname, String contentName, String provigerCode, String type, String voiceLength,
                                                  String voiceList, String height, String id, String userId, String remark, String cinCome);

    Observable<HttpResult<List<ImgListBean>>> publishImage(MultipartBody file, String code);
}
