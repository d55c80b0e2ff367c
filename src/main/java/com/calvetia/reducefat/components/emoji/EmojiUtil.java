/*
 * Loads the emoji list from a UTF-8 asset, one trimmed non-empty entry per line, into a shared
 * static list. A missing or unreadable file leaves the list empty.
 */
package com.calvetia.reducefat.components.emoji;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情数据。启动时在子线程里调用 getEmojiData，读取 assets/emoji.txt（每行一个表情），
 * 结果放在 emojiList 中；没有该文件时列表为空。
 */
public class EmojiUtil {

    public static final List<String> emojiList = new ArrayList<>();

    public static void getEmojiData(Context context) {
        // Lines are collected in a local list first, so emojiList is never seen half-filled while
        // the file is still being read.
        List<String> list = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("emoji.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Blank lines and lines of only whitespace are skipped, so "  \n" adds nothing.
                if (!line.isEmpty()) {
                    list.add(line);
                }
            }
        } catch (IOException e) {
            // 没有表情文件
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Code that reads emojiList from another thread should lock the same list; clear then
        // addAll makes a second call replace the entries instead of appending them.
        synchronized (emojiList) {
            emojiList.clear();
            emojiList.addAll(list);
        }
    }
}
