/*
 * Reply bean for GameApi.getGameList, with one ConsBean per game in con. Each holds an id, name,
 * image, type, description text, a count and a play URL. Every ConsBean field is a String,
 * gameCount included, so any numeric use needs parsing by the caller. GameApi.gamePlay takes a
 * gameId of the same name.
 */
package com.calvetia.reducefat.Api.game;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 游戏列表
 */
public class GameListBean extends BaseBean {
    private List<ConsBean> con;

    public List<ConsBean> getCon() {
        return con;
    }

    public void setCon(List<ConsBean> con) {
        this.con = con;
    }

    public static class ConsBean {
        private String gameId;
        private String gameName;
        private String gameImg;
        private String gameType;
        private String gameContent;
        /**
         * Kept as a String. Integer.parseInt("12") gives 12, and it throws NumberFormatException
         * on null or non-numeric text.
         */
        private String gameCount;
        private String gamePlayUrl;

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getGameImg() {
            return gameImg;
        }

        public void setGameImg(String gameImg) {
            this.gameImg = gameImg;
        }

        public String getGameType() {
            return gameType;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public String getGameContent() {
            return gameContent;
        }

        public void setGameContent(String gameContent) {
            this.gameContent = gameContent;
        }

        public String getGameCount() {
            return gameCount;
        }

        public void setGameCount(String gameCount) {
            this.gameCount = gameCount;
        }

        public String getGamePlayUrl() {
            return gamePlayUrl;
        }

        public void setGamePlayUrl(String gamePlayUrl) {
            this.gamePlayUrl = gamePlayUrl;
        }
    }
}
