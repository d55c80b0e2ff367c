/*
 * Fetches the game list and reports game plays. getGameList limits the request to
 * HttpClentLinkNet.providerCode and hands GameListBean to post for the reply. gamePlay fires a
 * two-argument post with no callback, so its outcome is never reported back.
 */
package com.calvetia.reducefat.Api.game;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * 游戏接口
 */
public class GameApi {

    /**
     * 游戏列表
     */
    public void getGameList(Context context, CallBack<GameListBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // providerCode comes from the shared constant, not a parameter, so every caller
                // asks for the same provider's list.
                map.put("providerCode", HttpClentLinkNet.providerCode);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/game/gameList";
        YRequest.getInstance().post(context, url, GameListBean.class, params, callBack);
    }

    /**
     * 上报游戏点击（不关心结果）
     */
    public void gamePlay(final String gameId, final String userId) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("gameId", gameId);
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/game/gamePlay";
        YRequest.getInstance().post(url, params);
    }
}
