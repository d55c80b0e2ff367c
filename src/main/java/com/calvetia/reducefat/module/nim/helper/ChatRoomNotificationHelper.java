/*
 * Turns a member-in or member-out notification into one html line: getNotificationText picks the
 * sentence by type, and buildNicks supplies the coloured, escaped names plus an optional level
 * icon.
 */
package com.calvetia.reducefat.module.nim.helper;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.calvetia.reducefat.R;

import java.util.List;
import java.util.Map;

/**
 * 聊天室通知消息（成员进入、离开）的显示文字。返回的是 html，交给 RichText.setRichText 显示：
 * 昵称按 isAnchor 着色（主播与用户消息同色），有等级图标时跟在昵称后。
 */
public class ChatRoomNotificationHelper {

    public static String getNotificationText(Context context, ChatRoomNotificationAttachment attachment) {
        if (attachment == null) {
            // A missing attachment gives an empty string, just as an unhandled notification type
            // does below.
            return "";
        }
        String nicks = buildNicks(context, attachment.getTargetNicks(), attachment.getExtension());
        NotificationType type = attachment.getType();
        if (type == NotificationType.ChatRoomMemberIn) {
            return "欢迎 " + nicks + " 进入直播间";
        } else if (type == NotificationType.ChatRoomMemberExit) {
            return nicks + " 离开了直播间";
        }
        return "";
    }

    /**
     * The extension is what the member entered with (nickName, icon, levelLogo, isAnchor); guests
     * enter without one and show the plain colour.
     */
    private static String buildNicks(Context context, List<String> targetNicks, Map<String, Object> extension) {
        // Several target nicks are joined with 、. Each one is html-escaped so a nickname cannot
        // add markup to the html, and a null nick becomes an empty name.
        StringBuilder names = new StringBuilder();
        if (targetNicks != null) {
            for (String nick : targetNicks) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(TextUtils.htmlEncode(nick == null ? "" : nick));
            }
        }
        // String.valueOf accepts the flag as either the string "1" or the number 1. Any other
        // value, or no extension, counts as not anchor.
        boolean isAnchor = extension != null && "1".equals(String.valueOf(extension.get("isAnchor")));
        // The colour goes into the tag as the resolved integer value from resources, not as a
        // #RRGGBB string.
        int color = context.getResources().getColor(isAnchor ? R.color.font_anchor_tag : R.color.font_yellow);
        String text = "<font color='" + color + "'>" + names + "</font>";
        Object levelLogo = extension == null ? null : extension.get("levelLogo");
        // An empty or absent levelLogo adds no img tag. The value is escaped because it sits
        // inside a quoted attribute.
        if (levelLogo != null && !TextUtils.isEmpty(String.valueOf(levelLogo))) {
            text += "<img src=\"" + TextUtils.htmlEncode(String.valueOf(levelLogo)) + "\">";
        }
        return text;
    }
}
