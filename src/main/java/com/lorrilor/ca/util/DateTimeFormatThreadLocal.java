/*
 * Only the createFormat hook is overridden, so how and when each thread's instance is made stays
 * with DateFormatThreadLocal.
 */
package com.lorrilor.ca.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date-time twin of DateFormatThreadLocal: each thread gets its own yyyy-MM-dd HH:mm:ss
 * instance, the form the server writes its dates in.
 */
class DateTimeFormatThreadLocal extends DateFormatThreadLocal {

	@Override
	protected SimpleDateFormat createFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	}
}
