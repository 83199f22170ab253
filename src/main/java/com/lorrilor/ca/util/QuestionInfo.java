/*
 * Question record built from one row map. The face, image list and attachment fields accept JSON
 * null.
 */
package com.lorrilor.ca.util;

import java.io.Serializable;
import java.util.Map;

public class QuestionInfo implements Serializable {
	public int id;
	public String title;
	public String body;
	public String pubDate;
	public String author;
	public int authorId;
	public String face;
	public int answerCount;
	public int viewCount;
	public int cat;
	public int appClient;
	public int favor;
	public int ups;
	public int downs;
	public String imgSmalls;
	public String appFiles;
	
	public static QuestionInfo fromMap(Map map) {
		QuestionInfo item = new QuestionInfo();
		item.id = (Integer) map.get("id");
		item.title = (String) map.get("p_title");
		// org.json marks a JSON null with JSONObject.NULL, whose equals(null) returns true, so
		// that value becomes an empty string. A key absent from the map gives null and throws
		// NullPointerException here.
		if(map.get("face").equals(null))
			item.face = "";
		else
			item.face = (String) map.get("face");
		item.body = (String) map.get("p_body");
		item.author = (String) map.get("author");
		item.authorId = (Integer) map.get("p_authorid");
		item.answerCount = (Integer) map.get("p_answercount");
		item.viewCount = (Integer) map.get("p_viewcount");
		item.cat = (Integer) map.get("p_cat");
		item.appClient = (Integer) map.get("p_appclient");
		item.pubDate = (String) map.get("p_pubdate");
		item.favor = (Integer) map.get("favor");
		// Votes are parsed from text, so they accept Integer values or numeric strings, unlike the
		// fields above that are cast.
		item.ups=Integer.parseInt(map.get("z_ups").toString());
		item.downs=Integer.parseInt(map.get("z_downs").toString());
		if(map.get("p_imgsmalls").equals(null))
			item.imgSmalls = "";
		else
			item.imgSmalls = (String) map.get("p_imgsmalls");
		if(map.get("p_appfiles").equals(null))
			item.appFiles = "";
		else
			item.appFiles = (String) map.get("p_appfiles");
		return item;
	}
}
