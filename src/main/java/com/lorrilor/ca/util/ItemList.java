/*
 * Serializable wrapper around a list that starts as an empty ArrayList, not null.
 */
package com.lorrilor.ca.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemList implements Serializable {
	public List items;

	public ItemList() {
		items = new ArrayList();
	}
}
