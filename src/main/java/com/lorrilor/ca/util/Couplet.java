/*
 * Turns a DuiLian row map, such as the one CoupletDao.getCoupletDetail returns, into a Couplet; a
 * null map yields null instead of an exception.
 */
package com.lorrilor.ca.util;

import java.io.Serializable;
import java.util.Map;

public class Couplet implements Serializable {
	public int id;
	public int lei;
	public String heng;
	public String shang;
	public String xia;
	public String story;
	public String imgs;
	public String imgNames;
	public String title;
	public String tag;
	public int favored;

	public static Couplet fromMap(Map map) {
		Couplet couplet = null;
		if (map != null) {
			couplet = new Couplet();
			// Parsing through toString accepts the int either boxed or as numeric text.
			couplet.id = Integer.parseInt(map.get("id").toString());
			couplet.lei = Integer.parseInt(map.get("DLlei").toString());
			couplet.heng = (String) map.get("DLheng");
			couplet.shang = (String) map.get("DLshang");
			couplet.xia = (String) map.get("DLxia");
			couplet.story = (String) map.get("DLstory");
			couplet.imgs = (String) map.get("DLimgs");
			couplet.imgNames = (String) map.get("DLimgnames");
			couplet.title = (String) map.get("DLname");
			couplet.tag = (String) map.get("DLtag");
			// favor is the 1 or 0 that getCoupletDetail adds from MyFavor.
			couplet.favored = Integer.parseInt(map.get("favor").toString());
		}

		return couplet;
	}
}
