/*
 * Player state codes and a null-safe accessor for the current program entry.
 */
package com.calvetia.reducefat.constant;

import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;

public class PlayerConstant {

    public static final int PLAY_STATUS_OFF = 0;    //播放器关闭状态
    public static final int PLAY_STATUS_ON = 1;    //播放器开启状态
    public static final int PLAY_STATUS_PAUSE = 2;    //播放器暂停状态
    public static final int PLAY_STATUS_BUFFERING = 3;    //播放器缓冲状态

    /**
     * Returns the shared Constants.curEntity, or a new empty entity when it is null; that fallback
     * is not stored, so edits to it are lost.
     */
    public static ProgramListModel.ProgramItem.ProgamlistEntity getEntity(){
        return Constants.curEntity == null ?
                new ProgramListModel.ProgramItem.ProgamlistEntity() :
                Constants.curEntity;
    }
}
