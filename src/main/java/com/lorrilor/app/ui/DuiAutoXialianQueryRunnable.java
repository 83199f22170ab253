/*
 * Builds two JSON bodies from DuiAuto's shangText. The first goes to the validation call; the
 * second asks for candidates, with a locker string of the same length and isUpdate set to false.
 * Results flow back to DuiAuto through parseXialian, which fills the activity's state, and through
 * a message on its handler.
 */
package com.lorrilor.app.ui;

import android.os.Message;

import com.lorrilor.ca.util.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs off the main thread. It posts shangText to validateUrl, then requests candidates from
 * xialianUrl and sends what 7 to owner.handler, or what 0 when they cannot be read.
 */
class DuiAutoXialianQueryRunnable implements Runnable{
	final DuiAuto owner;

	DuiAutoXialianQueryRunnable(DuiAuto duiAuto) {
		super();
		this.owner = duiAuto;
	}

    @Override
    public void run(){  	
    	//执行查询请求
    	String result;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("inputString", owner.shangText);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// Any thrown exception here becomes null, which sends what 0 below without making
			// further requests.
			result = AppHelper.postJson(owner.validateUrl,jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
			// 服务连不上：提示操作失败
			result = null;
		}
		
		if(result!=null){
			//执行下联集合请求
			JSONObject jsonObjectXia = new JSONObject();
			try {
				jsonObjectXia.put("shanglian", owner.shangText);
				// Built inside the same try as the shanglian put, so a failure there skips the
				// locker and isUpdate keys.
				String xialianLocker = "";
				for(int i = 0 ; i < owner.shangText.length(); i++){
					// One "0" per character of shangText, e.g. a 7-character input gives
					// "0000000".
					xialianLocker += "0";
				}
				jsonObjectXia.put("xialianLocker", xialianLocker);
				jsonObjectXia.put("isUpdate", false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String resultXia ="";
			try {
				resultXia = AppHelper.postJson(owner.xialianUrl,jsonObjectXia);
	
			} catch (Exception e) {
				e.printStackTrace();
			} 

			// resultXia starts as "", so a failed request fails to parse and sends what 0.
			if(resultXia!=null){
				try {
					// Parsing happens here, off the main thread. A parse error is logged and what 0
					// is sent instead of what 7.
					owner.parseXialian(resultXia);
				} catch (JSONException e) {
					e.printStackTrace();
					// 取不到下联：提示操作失败
					resultXia = null;
				}
				Message m = new Message();
				// obj carries the raw reply on success and null on failure.
				m.what = resultXia != null ? 7 : 0;
				m.obj = resultXia;
				owner.handler.sendMessage(m);
			}
		}else{
			// No obj is set; what 0 alone tells the handler that the first request failed.
			Message m = new Message();
			m.what = 0;
			owner.handler.sendMessage(m);
		}	
    }
}
