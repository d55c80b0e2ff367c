/*
 * Contract for uploading a list of files and receiving the result as a MediaUploadBean through a
 * callback.
 */
package com.calvetia.reducefat.Api.qa.upload;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YFile;

import java.util.List;

public interface MediaUploadDao {
    void multiMediaUpload(final Context context, final List<YFile> files, final CallBack<MediaUploadBean> callBack);
}
