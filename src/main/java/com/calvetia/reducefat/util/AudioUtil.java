/*
 * Probes microphone access by opening an AudioRecord with the static settings below and trying to
 * start it. Success is judged by the resulting recording state, not by a permission API. The
 * record is released on every path where it was created. bufferSizeInBytes is shared static state
 * that each call overwrites.
 */
package com.calvetia.reducefat.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.hzlh.sdk.util.YLog;
import com.hzlh.sdk.util.YToast;

/**
 * 权限判断
 * 
 */
public class AudioUtil {
	public static int audioSource = MediaRecorder.AudioSource.MIC;
	// 设置音频的采样频率
	public static int sampleRateInHz = 44100;
	// 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
	public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
	// 音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
	public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	// 缓冲区大小：缓冲区字节大小
	public static int bufferSizeInBytes = 0;

	public static boolean isHasPermission(Context context) {
		bufferSizeInBytes = 0;
		bufferSizeInBytes = AudioRecord.getMinBufferSize(
				sampleRateInHz, channelConfig, audioFormat);
		AudioRecord audioRecord = null;
		boolean flag = false;
		try {
			//初始化音频录制实例
			audioRecord = new AudioRecord(audioSource, sampleRateInHz,
					channelConfig, audioFormat, bufferSizeInBytes);
			//startRecording(),开始录制
			audioRecord.startRecording();
			// Without access, startRecording can return without entering the recording state
			// instead of throwing. That is why the state is checked here: the user gets a toast
			// and the result is false.
			if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
				YToast.shortToast(context, "请开启录音权限后重试");
				audioRecord.release();
				flag = false;
			}
			else{
				// Stopped and released at once, because the record exists only to test access, and
				// holding it would keep the microphone occupied.
				audioRecord.stop();
				audioRecord.release();
				flag = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (audioRecord != null) {
				audioRecord.release();
			}
			YLog.e("audioError" +e.getMessage());
			flag = false;
		}
		return flag;
	}

}
