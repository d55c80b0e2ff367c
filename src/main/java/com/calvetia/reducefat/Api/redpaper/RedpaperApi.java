/*
 * Wraps the red-packet server endpoints. Each method builds a parameter map through
 * HttpMap.getMap, whose Action callback fills in the request fields plus a fixed sysCode of LTYT,
 * then posts it to a path under HttpClentLinkNet.BaseAddr. Results reach the caller only through
 * the supplied CallBack, typed by the response class passed to YRequest; nothing is returned or
 * kept on the instance. Numeric values such as integral and sendNum travel as strings.
 */
package com.calvetia.reducefat.Api.redpaper;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class RedpaperApi implements RedpaperDao {


	/**
	 * The parameters are final because the anonymous Action below reads them.
	 */
	@Override
	public void sendRedpaper(final Context context, final String anchorId,
			final String anchorIcon, final String anchorName, final String levelIcon,
			final String broadcastId, final String integral, final String redgiftbagName,
			final String sendNum, CallBack callBack) {
		HashMap<String, String> mapParams = HttpMap
				.getMap(new HttpMap.Action() {
					@Override
					public void addParams(HashMap<String, String> mapProperty) {
						mapProperty.put("anchorId", anchorId);
						mapProperty.put("anchorIcon", anchorIcon);
						mapProperty.put("anchorName", anchorName);
						mapProperty.put("levelIcon", levelIcon);
						mapProperty.put("broadcastId", broadcastId);
						mapProperty.put("integral", integral);
						mapProperty.put("redgiftbagName", redgiftbagName);
						mapProperty.put("sendNum", sendNum);
						// Every method in this class adds this same sysCode, so a new endpoint
						// needs it too.
						mapProperty.put("sysCode", "LTYT");
					}
				});
		// The response type is the plain BaseBean, with no red-packet fields of its own.
		YRequest.getInstance().post(context,
				HttpClentLinkNet.BaseAddr + "/redgiftbag/send",
				BaseBean.class, mapParams, callBack);
		
	}

	
	@Override
	public void getRedpaperDetail(final Context context, final String anchorId,
			CallBack callBack) {
		HashMap<String, String> mapParams = HttpMap
				.getMap(new HttpMap.Action() {
					@Override
					public void addParams(HashMap<String, String> mapProperty) {
						mapProperty.put("anchorId", anchorId);
						mapProperty.put("sysCode", "LTYT");
					}
				});
		// The detail lookup is keyed by anchor only, not by packet id, and the reply is typed as
		// ReadpaperBean.
		YRequest.getInstance().post(context,
				HttpClentLinkNet.BaseAddr + "/redgiftbag/getdetail",
				ReadpaperBean.class, mapParams, callBack);
	}


	/**
	 * Revoke and delete send identical parameters and differ only in endpoint path. Here
	 * redgiftbagId is a String, while RedpaperHistoryBean items hold it as an int, so convert it
	 * with String.valueOf.
	 */
	@Override
	public void revokeRedpaper(final Context context, final String redgiftbagId, CallBack callBack) {
		HashMap<String, String> mapParams = HttpMap
				.getMap(new HttpMap.Action() {
					@Override
					public void addParams(HashMap<String, String> mapProperty) {
						mapProperty.put("redgiftbagId", redgiftbagId);
						mapProperty.put("sysCode", "LTYT");
					}
				});
		YRequest.getInstance().post(context,
				HttpClentLinkNet.BaseAddr + "/redgiftbag/revoke",
				BaseBean.class, mapParams, callBack);
	}

	@Override
	public void deleteRedpaper(final Context context, final String redgiftbagId, CallBack callBack) {
		HashMap<String, String> mapParams = HttpMap
				.getMap(new HttpMap.Action() {
					@Override
					public void addParams(HashMap<String, String> mapProperty) {
						mapProperty.put("redgiftbagId", redgiftbagId);
						mapProperty.put("sysCode", "LTYT");
					}
				});
		YRequest.getInstance().post(context,
				HttpClentLinkNet.BaseAddr + "/redgiftbag/delete",
				BaseBean.class, mapParams, callBack);
	}

	@Override
	public void getRedpaperHistory(final Context context,final String anchorId,
			final String fId, CallBack callBack) {
		HashMap<String, String> mapParams = HttpMap
				.getMap(new HttpMap.Action() {
					@Override
					public void addParams(HashMap<String, String> mapProperty) {
						mapProperty.put("anchorId", anchorId);
						// fId is forwarded as given alongside anchorId; the reply is a
						// RedpaperHistoryBean with the total count and the con list.
						mapProperty.put("fId", fId);
						mapProperty.put("sysCode", "LTYT");
					}
				});
		YRequest.getInstance().post(context,
				HttpClentLinkNet.BaseAddr + "/redgiftbag/history",
				RedpaperHistoryBean.class, mapParams, callBack);
	}

	@Override
	public void getRedpaper(final Context context, final String anchorId, final String userId, CallBack callBack) {
		HashMap<String, String> mapParams = HttpMap
				.getMap(new HttpMap.Action() {
					@Override
					public void addParams(HashMap<String, String> mapProperty) {
						mapProperty.put("anchorId", anchorId);
						mapProperty.put("userId", userId);
						mapProperty.put("sysCode", "LTYT");
					}
				});
		// The reply carries the received integral and a status in a GetRedpaperBean.
		YRequest.getInstance().post(context,
				HttpClentLinkNet.BaseAddr + "/redgiftbag/getRedGiftBag",
				GetRedpaperBean.class, mapParams, callBack);
	}



}
