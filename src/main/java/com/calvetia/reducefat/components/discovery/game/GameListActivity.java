/*
 * Lists games fetched from the server and opens a chosen game as a web page. LoadFram builds a
 * GameListAdapter over the same list object that getGameList later clears and refills, so
 * notifyDataSetChanged is enough to redraw the rows. Row clicks come back through the adapter's
 * listener with a position and a click type. The game address is built from the game's fields plus
 * a user id, taken from Constants when logged in and a fixed guest id otherwise. A tap on the play
 * button also reports the play to the server.
 */
package com.calvetia.reducefat.components.discovery.game;

import android.content.Intent;
import android.widget.ListView;

import com.hzlh.sdk.net.CallBack;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.game.GameApi;
import com.calvetia.reducefat.Api.game.GameListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class GameListActivity extends AppActivity {

    private ListView listView;
    private GameListAdapter gameListAdapter;
    /**
     * Shared with the adapter; it must be changed in place, not replaced, or the adapter would
     * keep showing the old list.
     */
    private List<GameListBean.ConsBean> gameListBeans = new ArrayList<>();

    @Override
    protected void LoadFram() {
        setContentView(R.layout.gamelist_activity);
        initHeader("游戏中心");
        listView = (ListView) findViewById(R.id.list_view);
        gameListAdapter = new GameListAdapter(gameListBeans, this);
        gameListAdapter.setGameListAdapterListener(new GameListAdapter.GameListAdapterListener() {
            @Override
            public void setClick(int position, int type) {
                //type 0 表示内容跳转 1 表示立即游戏按钮跳转
                String url = gameListBeans.get(position).getGamePlayUrl() + "?gameId="
                        + gameListBeans.get(position).getGameId();
                // Example: playUrl "U", gameId "7", logged-in user id "42" gives
                // "U?gameId=7&mobileId=42". The guest branch appends the fixed guest id, passes
                // ts_type "1" to OpenUrl and reports the play with user id "-1".
                if (Constants.isLogin && Constants.userMode != null) {
                    url = url +
                            "&mobileId=" + Constants.userMode.getId();
                    OpenUrl(gameListBeans.get(position).getGameName(), url, null);
                    if (type == 1) {
                        playGame(gameListBeans.get(position).getGameId(),
                                Constants.userMode.getId());
                    }
                } else {
                    url = url +
                            "&mobileId=" + "guestuser0000000000demo001";
                    OpenUrl(gameListBeans.get(position).getGameName(), url,"1");
                    if (type == 1) {
                        playGame(gameListBeans.get(position).getGameId(),"-1");
                    }
                }
            }
        });
        listView.setAdapter(gameListAdapter);
        getGameList();
    }

    @Override
    protected void InitView() {

    }

    private void getGameList() {
        // The wait dialog stays up until a response arrives; both onResultOk and onNull dismiss
        // it.
        DialogUtils.showWaitDialog(this, "加载中", -1L);
        GameApi gameApi = new GameApi();
        gameApi.getGameList(this, new CallBack<GameListBean>(this) {
            @Override
            public void onResultOk(GameListBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                // Clears before adding so that a repeated load replaces rows instead of appending
                // to them.
                gameListBeans.clear();
                if (result.getCon() != null) {
                    gameListBeans.addAll(result.getCon());
                    gameListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
            }
        });
    }

    /**
     * 游戏点击
     */
    private void playGame(String gameId,String userId){
        GameApi gameApi = new GameApi();
        gameApi.gamePlay( gameId,userId);
    }

    private void OpenUrl(String name, String url,String ts_type) {
        Intent intent = new Intent(GameListActivity.this, MusicHtmlActivity.class);
        intent.putExtra("htmlurl", url);
        intent.putExtra("htmltitle", name);
        intent.putExtra("type", "4");
        // The "ts_type" extra is added only for guest opens; logged-in opens pass null and carry
        // no such extra.
        if (ts_type!=null){
            intent.putExtra("ts_type",ts_type);
        }
        startActivity(intent);
    }
}
