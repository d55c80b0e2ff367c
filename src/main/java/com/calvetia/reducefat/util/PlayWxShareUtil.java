/*
 * Prepares share content and hands it to ShareUtil. It picks an image (a remote URL or the bundled
 * logo), fills empty text, and builds descriptions for shared questions. The singleton stores the
 * latest Context in a static field, which the instance methods use. So getInstance should be
 * called with a current Context before share or wxWebShare.
 */
package com.calvetia.reducefat.util;

import android.content.Context;
import android.text.TextUtils;

import com.hzlh.sdk.util.StringUtils;
import com.brinonor.library.utils.LogUtils;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.umeng.socialize.media.UMImage;

/**
 * 微信分享 需要分享<br>
 * 三个参数<br>
 * 第一个shareUrl:点击图片自动跳转地址<br>
 * 第二个imgUrl:图片地址<br>
 * 第三个:content:分享文字内容
 * 
 */
public class PlayWxShareUtil {
	private static final String TAG = "PlayWxShareUtil";
	private static Context context;
	private static PlayWxShareUtil instance;

	public PlayWxShareUtil(Context contexts) {
		this.context = contexts;
	}

	public static PlayWxShareUtil getInstance(Context contexts) {
		if (instance == null) {
			instance = new PlayWxShareUtil(contexts);
		}
		// The context is replaced on every call, not only when the instance is first built.
		context = contexts;
		return instance;
	}

	/**
	 * 微信分享
	 * 
	 * @param shareUrl
	 *            分享链接
	 * @param imgUrl
	 *            图片链接
	 * @param tittle
	 *            分享标题
	 * @param content
	 *            分享内容
	 * @param anchorpersonId
	 *            主播ID
	 * @param id
	 *            id
	 * @param type
	 *            分享类型
	 */
	public void share(boolean convertWXC, String shareUrl, String imgUrl,
			String tittle, String content,String anchorpersonId,String id, int type) {
		LogUtils.i("分享地址： " + shareUrl);
		// Empty content becomes a single space, so ShareUtil gets a non-empty string from this
		// path.
		if (TextUtils.isEmpty(content)) {
			content = " ";
		}

		UMImage image;
		// A non-empty imgUrl is loaded as a remote image; otherwise the bundled logo drawable is
		// used.
		if (!TextUtils.isEmpty(imgUrl)) {
			image = new UMImage(context, imgUrl);
		} else {
			image = new UMImage(context, R.drawable.logopic);
		}

		ShareUtil.getInstance(context).share(convertWXC, shareUrl, tittle, content, image,anchorpersonId, id, type);
	}

     public void share(String shareUrl, String imgUrl,
    			String tittle, String content,String anchorpersonId,String id, int type){
    	 // Overload that always passes false for convertWXC.
    	 share(false, shareUrl, imgUrl, tittle, content, anchorpersonId, id, type);
     }
	/**
	 * 
	 * @param shareUrl
	 *           分享路径
	 * @param imgUrl
	 *           图片路径
	 * @param titleName
	 *           分享标题
	 * @param content
	 *           分享内容
	 * @param channel
	 *           渠道号
	 * @param id 
	 * @param type 
	 */
	public void wxWebShare(String shareUrl, String imgUrl,
			String titleName, String content, int channel,String id, int type) {
		// Content is forced to a single space when it is empty or when channel is 13.
		if (StringUtils.isEmpty(content) || channel == 13) {
			content = " ";
		}

		UMImage image;
		if (!TextUtils.isEmpty(imgUrl)) {
			image = new UMImage(context, imgUrl);
		} else {
			image = new UMImage(context, R.drawable.logopic);
		}
		// An empty anchorperson id is passed for web shares.
		ShareUtil.getInstance(context).share(false, shareUrl, titleName, content, image,"", id, type);
	}

	/**
	 * 分享收听
	 * 
	 * @param ctx
	 * @param qaTitle
	 * @param questionID
	 * @param questionType
	 * @param price
	 */
	public static void shareQA(Context ctx, String qaTitle, String questionID,
			String questionType, String price, String payPrice) {
		String des = "";
		// Types "1" and "2" get the same value line, and "3" also states what the sharer paid. Any
		// other type leaves des empty.
		if ("1".equals(questionType)) {
			des = "该问题价值" + price + "元，点击收听答案！";
		} else if ("2".equals(questionType)) {
			des = "该问题价值" + price + "元，点击收听答案！";
		} else if ("3".equals(questionType)) {
			des = "我用" + payPrice + "元围观了一个价值" + price + "元的问题，你也来听听！";
		}
		if (!TextUtils.isEmpty(qaTitle)) {
			// A title longer than 20 characters is cut to its first 20 and placed before the value
			// line, separated by "，".
			qaTitle = qaTitle.length() > 20 ? qaTitle.substring(0, 20)
					: qaTitle;
			des = qaTitle + "，" + des;
		} else if ("2".equals(questionType)) {
			des = "我咨询了专家一个很专业的问题，" + des;

		} else if ("1".equals(questionType)) {
			des = "我回答了一个很专业的问题，" + des;

		}
		UMImage image = new UMImage(ctx, R.drawable.logopic);
		// The target address is built from HttpClentLinkNet.UMENG_SHARE_IP with fixed provider and
		// app codes, plus the question id and type.
		String url = HttpClentLinkNet.UMENG_SHARE_IP
				+ "/question?providerCode=3010&appCode=3010&questionID="
				+ questionID + "&questionType=" + questionType;
		// Always shares with convertWXC set to true, a fixed title, the logo image, empty
		// anchorperson and id, and type 0.
		ShareUtil.getInstance(ctx).share(true, url, "脂舍家", des, image,"", "", 0);
	}
}
