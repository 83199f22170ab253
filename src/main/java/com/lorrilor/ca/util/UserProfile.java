/*
 * User account record read from the first object of a JSON array text, with counts for fans,
 * favorites, comments and other activity.
 */
package com.lorrilor.ca.util;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile implements Serializable {
	public int id;
	public String account;
	public String password;
	public String name;
	public int sex;
	public String face;
	public String joinTime;
	public String email;
	public String addr;
	public String latestOnline;
	public String brief;
	public int score;
	public boolean rememberMe;
	public int fans;
	public int focus;
	public int favor;
	public int comments;
	public int talks;
	public int downs;
	public int showing;
	public int askFor;
	public int feedback;

	/**
	 * Every key read is required: getInt and getString throw JSONException when a key is missing,
	 * and an empty array fails at getJSONObject(0). getInt also accepts numeric strings.
	 */
	public static UserProfile fromJson(String jsonData) throws JSONException {
		UserProfile user = new UserProfile();
		JSONArray rawJson = new JSONArray(jsonData);
		JSONObject row = rawJson.getJSONObject(0);
		user.id = row.getInt("id");
		user.account = row.getString("u_account");
		user.name = row.getString("u_name");
		user.password = row.getString("u_password");
		// A blank u_rememberme defaults to true. Otherwise getBoolean needs a boolean or the text
		// true or false in any letter case, or it throws JSONException.
		if(DateTimeUtils.isBlank(row.getString("u_rememberme")))
			user.rememberMe=true;
		else
			user.rememberMe = row.getBoolean("u_rememberme");
		user.addr = row.getString("u_addr");
		user.face = row.getString("u_face");
		user.sex = row.getInt("u_sex");
		user.email = row.getString("u_email");
		user.brief = row.getString("u_brief");
		user.score = row.getInt("u_score");
		user.joinTime = row.getString("u_jointime");
		user.latestOnline = row.getString("u_latestonline");
		user.focus = row.getInt("u_focus");
		user.fans = row.getInt("u_fans");				
		user.favor = row.getInt("u_favor");
		user.showing = row.getInt("u_showing");
		user.askFor = row.getInt("u_askfor");
		user.talks = row.getInt("u_talks");
		user.downs= row.getInt("u_downs");
		user.comments = row.getInt("u_comments");
		user.feedback = row.getInt("u_feedback");
		return user;
	}

}
