/*
 * Posts a list of YFile objects to the multimedia upload endpoint through YRequest.postFile. The
 * reply is parsed as MediaUploadBean and passed to the caller's callback.
 */
package com.calvetia.reducefat.Api.qa.upload;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YFile;
import com.hzlh.sdk.net.YRequest;

import java.util.HashMap;
import java.util.List;

public class MediaUploadApi implements MediaUploadDao{
    @Override
    public void multiMediaUpload(final Context context, final List<YFile> files, final CallBack<MediaUploadBean> callBack) {
        // No parameters of its own are added, because the map comes from HttpMap.getMap with no
        // Action.
        HashMap<String, String> params = HttpMap.getMap();
        YRequest.getInstance().postFile(context, com.brinonor.library.rx.net.NetManager.baseUrl("http://203.0.113.10:8083/xllhsrv/srv/interactive/multiMediaUpload"), MediaUploadBean.class, params, files, callBack);
    }

}
