/*
 * Wraps one MediaRecorder at a time: start creates and starts it, stop stops and releases it, and
 * getAmplitude reads it while recording. A null recorder means nothing is recording, which lets
 * stop and getAmplitude be called at any time.
 */
package com.lorrilor.ca.comm;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * 录音器：用 MediaRecorder 从麦克风录制 AMR 文件，并给出当前音量级别（PostPub 的按住说话）。
 */
public class AudioRecorder {
	private MediaRecorder recorder;

	/**
	 * 开始录音
	 * 
	 * @param path
	 *            录音文件路径
	 */
	public void start(String path) {
		recorder = new MediaRecorder();
		// MediaRecorder needs this order: source, then output format, then encoder and file, all
		// before prepare and start.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
			// A failed prepare releases the recorder and leaves it null, so later stop and
			// getAmplitude calls do nothing.
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 停止录音；没有在录音时什么也不做
	 */
	public void stop() {
		if (recorder != null) {
			// stop throws when nothing was recorded yet, e.g. right after start.
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 当前音量级别：上次读取以来的最大振幅除以 2700，约为 0 到 12
	 */
	public double getAmplitude() {
		if (recorder != null)
			return recorder.getMaxAmplitude() / 2700.0;
		return 0;
	}
}
