/*
 * Declares the multi-file upload call; the result comes back through a CallBack typed to
 * MediaUploadBean rather than a return value.
 */
package com.calvetia.reducefat.Api.upload;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YFile;

import java.util.List;

public interface MediaUploadDao {

    public void multiMediaUpload(Context context, List<YFile> ylist, CallBack<MediaUploadBean> callBack);
}
