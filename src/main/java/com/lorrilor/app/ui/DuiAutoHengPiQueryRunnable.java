/*
 * Chains three requests against DuiAuto's URLs, each with a JSON body built from the activity's
 * shangText and xiaText fields. The parsed candidates land in DuiAuto through parseHengPi. The
 * activity's handler receives the outcome message, and the runnable keeps no state of its own
 * beyond the owner.
 */
package com.lorrilor.app.ui;

import android.os.Message;

import com.lorrilor.ca.util.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs off the main thread. It posts shangText, then xiaText, to validateUrl, then asks hengPiUrl
 * for candidates and sends what 8, or what 0 when they cannot be read.
 */
class DuiAutoHengPiQueryRunnable implements Runnable {
	final DuiAuto owner;

	DuiAutoHengPiQueryRunnable(DuiAuto duiAuto) {
		super();
		this.owner = duiAuto;
	}

	@Override
	public void run() {
		// 执行查询请求
		String result;
		// A failed put only logs, and the request is still sent with whatever keys were added.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("inputString", owner.shangText);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// The validation replies are never inspected; only a null return stops the chain.
			result = AppHelper.postJson(owner.validateUrl, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
			// 服务连不上：提示操作失败
			result = null;
		}

		if (result != null) {
			// 执行校验下联请求
			JSONObject jsonObjectXia = new JSONObject();
			try {
				jsonObjectXia.put("inputString", owner.xiaText);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Starts empty, so a thrown request leaves "" and the chain still goes on to the
			// candidate request; only a null return stops it here.
			String resultXia = "";
			try {
				// Uses the same endpoint as the first check, this time with xiaText.
				resultXia = AppHelper.postJson(owner.validateUrl, jsonObjectXia);

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (resultXia != null) {

				JSONObject jsonObjectHeng = new JSONObject();
				try {
					jsonObjectHeng.put("shanglian", owner.shangText);
					jsonObjectHeng.put("xialian", owner.xiaText);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				String resultHeng ="";
				try {
					resultHeng = AppHelper.postJson(owner.hengPiUrl,jsonObjectHeng);
				} catch (Exception e) {
					e.printStackTrace();
				} 			
				
				// resultHeng starts as "", so a failed request fails to parse and sends what 0.
				if(resultHeng!=null){
					try {
						owner.parseHengPi(resultHeng);
					} catch (JSONException e) {
						e.printStackTrace();
						// 取不到横批：提示操作失败
						resultHeng = null;
					}
					Message m = new Message();
					// obj is the raw reply on success and null on failure; for example, a JSON
					// error gives what 0 with a null obj.
					m.what = resultHeng != null ? 8 : 0;
					m.obj = resultHeng;
					owner.handler.sendMessage(m);
				}

			}
		} else {
			// Sent when the first request fails.
			Message m = new Message();
			m.what = 0;
			owner.handler.sendMessage(m);
		}
	}
}
