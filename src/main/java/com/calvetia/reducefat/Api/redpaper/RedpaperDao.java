package com.calvetia.reducefat.Api.redpaper;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

/**
 * Red envelope requests. Each method returns void, so results arrive only through callBack.
 */
public interface RedpaperDao {

	/**
	 * 发送红包
	 * 
	 * @param context
	 * @param callBack
	 */
	void sendRedpaper(Context context, String anchorId, String anchorIcon, String anchorName, String levelIcon, String broadcastId, String integral,
			String redgiftbagName, String sendNum, CallBack callBack);

	/**
	 * 红包详情
	 * 
	 * @param context
	 * @param anchorId
	 * @param callBack
	 */
	void getRedpaperDetail(Context context, String anchorId, CallBack callBack);

	/**
	 * 撤销红包
	 * 
	 * @param context
	 * @param redgiftbagId
	 * @param callBack
	 */
	void revokeRedpaper(Context context, String redgiftbagId, CallBack callBack);


	/**
	 * 删除红包
	 * 
	 * @param context
	 * @param redgiftbagId
	 * @param callBack
	 */
	void deleteRedpaper(Context context, String redgiftbagId, CallBack callBack);

	/**
	 * 历史红包
	 * 
	 * @param context
	 * @param anchorId
	 * @param callBack
	 */
	void getRedpaperHistory(Context context, String anchorId, String fId, CallBack callBack);


	/**
	 * 领取红包
	 *
	 * @param context
	 * @param anchorId
	 * @param userId
	 * @param callBack
	 */
	void getRedpaper(Context context, String anchorId, String userId, CallBack callBack);

}
