/*
 * Uploads a batch of files in one postFile request to the interactive multiMediaUpload path and
 * delivers the reply, parsed as MediaUploadBean, to the caller's callback.
 */
package com.calvetia.reducefat.Api.upload;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YFile;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;
import java.util.List;

public class MediaUploadApi implements MediaUploadDao {

    @Override
    public void multiMediaUpload(Context context, List<YFile> ylist, CallBack<MediaUploadBean> callBack) {
        // No call-specific fields are added to the map; the request's payload is the ylist files.
        HashMap<String, String> map = HttpMap.getMap();
        String url = HttpClentLinkNet.BaseAddr+"/interactive/multiMediaUpload";
        YRequest.getInstance().postFile(context,url, MediaUploadBean.class,map, ylist, callBack);
    }

}
