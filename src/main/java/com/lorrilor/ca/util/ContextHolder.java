/*
 * Keeps one Context reference given at construction.
 */
package com.lorrilor.ca.util;

import android.content.Context;

class ContextHolder {
	private final Context context;

	ContextHolder(Context context) {
		this.context = context;
	}
}
