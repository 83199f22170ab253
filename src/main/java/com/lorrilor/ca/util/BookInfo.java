/*
 * Book record built from one row map in which every listed key is required. It is Serializable, so
 * it can be carried whole in Intent extras.
 */
package com.lorrilor.ca.util;

import java.io.Serializable;
import java.util.Map;

public class BookInfo implements Serializable {
	public int id;
	public String title;
	public String author;
	public String imageUrl;
	public int tag;
	public String url;
	public String description;
	public String brief;
	public String pubDate;
	public int score;
	public int commentCount;
	public int viewCount;
	public int buyCount;
	public int favor;
	public int userScore;
	public int userDown;

	/**
	 * Whole-number fields are cast to Integer, so a Long, a string or a JSON null there throws
	 * ClassCastException. Text fields use toString, so a missing key throws NullPointerException.
	 */
	public static BookInfo fromMap(Map map) {
		BookInfo item = new BookInfo();
		item.id = (Integer) map.get("id");
		item.title = map.get("b_title").toString();
		item.author = map.get("b_author").toString();
		item.imageUrl = map.get("b_img").toString();
		item.tag = (Integer) map.get("b_tag");
		item.url = map.get("b_url").toString();
		item.description = map.get("b_description").toString();
		item.brief = map.get("b_brief").toString();
		item.pubDate = map.get("b_pubdate").toString();
		item.score = (Integer) map.get("b_score");
		item.commentCount = (Integer) map.get("b_commentcount");
		item.viewCount = (Integer) map.get("b_viewcount");
		item.buyCount = (Integer) map.get("b_buycount");
		item.favor = (Integer) map.get("favor");
		item.userScore = (Integer) map.get("uscore");
		item.userDown = (Integer) map.get("udown");
		return item;
	}

}
