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

	public static BookInfo fromMap(Map parm) {
		BookInfo item = new BookInfo();
		item.id = (Integer) parm.get("id");
		item.title = parm.get("b_title").toString();
		item.author = parm.get("b_author").toString();
		item.imageUrl = parm.get("b_img").toString();
		item.tag = (Integer) parm.get("b_tag");
		item.url = parm.get("b_url").toString();
		item.description = parm.get("b_description").toString();
		item.brief = parm.get("b_brief").toString();
		item.pubDate = parm.get("b_pubdate").toString();
		item.score = (Integer) parm.get("b_score");
		item.commentCount = (Integer) parm.get("b_commentcount");
		item.viewCount = (Integer) parm.get("b_viewcount");
		item.buyCount = (Integer) parm.get("b_buycount");
		item.favor = (Integer) parm.get("favor");
		item.userScore = (Integer) parm.get("uscore");
		item.userDown = (Integer) parm.get("udown");
		return item;
	}

}
