/*
 * Builds a Comment from a row map keyed like the ones CoupletDao.listComments produces. Each
 * column is copied into a public field, and the pipe-separated c_refers text becomes Reference
 * entries in references; replies starts empty and is not filled here.
 */
package com.lorrilor.ca.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 评论实体类
 * 
 */
public class Comment implements Serializable {

	public int id;
	public String face;
	public String content;
	public String author;
	public int authorId;
	public String pubDate;
	public int appClient;
	public int cat;
	public int idTo;
	public int ups;
	public int downs;
	public List replies = new ArrayList();
	public List references = new ArrayList();

	public static Comment fromMap(Map map) {
		Comment comment = new Comment();
		// Unchecked Integer casts: id, each c_ int key, z_ups and z_downs must hold Integer values
		// or the cast fails.
		comment.id = (Integer) map.get("id");
		comment.content = (String) map.get("c_content");
		if (map.get("face").equals(null)) {
			comment.face = "";
		} else {
			comment.face = (String) map.get("face");
		}
		if (map.get("author").equals(null)) {
			comment.author = "";
		} else {
			comment.author = (String) map.get("author");
		}
		comment.authorId = (Integer) map.get("c_authorid");
		comment.pubDate = (String) map.get("c_pubdate");
		comment.appClient = (Integer) map.get("c_appclient");
		comment.cat = (Integer) map.get("c_cat");
		comment.idTo = (Integer) map.get("c_idto");
		comment.ups = (Integer) map.get("z_ups");
		comment.downs = (Integer) map.get("z_downs");

		String refers;
		if (map.get("c_refers").equals(null)) {
			refers = null;
		} else {
			refers = (String) map.get("c_refers");
		}
		// 引用按 "键|值|键|值..." 的格式成对存放
		if (refers != null && refers.length() > 5) {
			String[] refs = refers.split("\\|");
			// Pieces are taken two at a time as key and value, so an odd trailing piece is
			// dropped: "a|1|b|2|c" gives 5 pieces and 5/2 = 2 references. Text of 5 characters or
			// fewer never reaches the split.
			for (int i = 0; i < refs.length / 2; i++) {
				Reference ref = new Reference();
				ref.key = refs[i * 2];
				ref.value = refs[i * 2 + 1];
				comment.references.add(ref);
			}
		}
		return comment;
	}
}
