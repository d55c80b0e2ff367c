/*
 * Callback through which a caller asks for a voice URL to be played.
 */
package com.calvetia.reducefat.module.qa;

public interface IQAVoice {

    void onVoicePlay(String voiceUrl);
}
