/*
 * News record built from one row map; it is Serializable, so it can be carried whole in Intent
 * extras.
 */
package com.lorrilor.ca.util;

import java.io.Serializable;
import java.util.Map;

public class NewsInfo implements Serializable{
	public int id;
	public String source;
	public String title;
	public String body;
	public String pubDate;
	public String author;
	public int commentCount;
	public int viewCount;
	public int favor;
	public int ups;
	public int downs;
	
	/**
	 * Text fields are cast to String, so a JSON null sentinel throws ClassCastException. Counts
	 * are parsed from toString, so Integer values and numeric strings both work, but a missing key
	 * throws NullPointerException.
	 */
	public static NewsInfo fromMap(Map map)
	{
		NewsInfo newsInfo=new NewsInfo();
		newsInfo.id = (Integer)map.get("id");
		newsInfo.source= (String)map.get("n_source");
		newsInfo.title= (String)map.get("n_title");
		newsInfo.body=(String)map.get("n_body");
		newsInfo.author=(String)map.get("author");	
		newsInfo.pubDate=(String)map.get("n_pubdate");
		newsInfo.commentCount = Integer.parseInt(map.get("n_commentcount").toString());
		newsInfo.viewCount = Integer.parseInt(map.get("n_viewcount").toString());
		newsInfo.favor = Integer.parseInt(map.get("favor").toString());
		newsInfo.ups=Integer.parseInt(map.get("z_ups").toString());
		newsInfo.downs=Integer.parseInt(map.get("z_downs").toString());
		
		return newsInfo;		
	}

}
