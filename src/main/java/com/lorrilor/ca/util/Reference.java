/*
 * Serializable key/value string pair; Comment.fromMap fills these from consecutive c_refers
 * pieces.
 */
package com.lorrilor.ca.util;

import java.io.Serializable;

public class Reference implements Serializable {
	
	public String key;
	public String value;
}
