/*
 * Serializable holder of name, author and brief strings, with no behaviour.
 */
package com.lorrilor.ca.util;

import java.io.Serializable;

public class Excerpt implements Serializable {
	public String name;
	public String author;
	public String brief;
}
