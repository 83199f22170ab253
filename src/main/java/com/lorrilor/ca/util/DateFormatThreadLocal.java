/*
 * Gives each thread its own lazily created SimpleDateFormat with the yyyy-MM-dd pattern in the
 * default locale, returned by get().
 */
package com.lorrilor.ca.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

class DateFormatThreadLocal extends ThreadLocal {

	protected SimpleDateFormat createFormat() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	}

	@Override
	protected Object initialValue() {
		return createFormat();
	}
}
