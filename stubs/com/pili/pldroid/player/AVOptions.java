// Stand-in for the Qiniu/Pili PLDroidPlayer (com.pili.pldroid.player): written from the app's calls, not from the library's source.
// Player options as integer settings under string keys ("timeout", "live-streaming",
// "start-on-prepared", ...). The stand-in players act on "start-on-prepared" (default 1: start by
// themselves once prepared); the other keys are kept but android.media.MediaPlayer has no use for them.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer v = values.get(key);
        return v == null ? defaultValue : v;
    }
}
