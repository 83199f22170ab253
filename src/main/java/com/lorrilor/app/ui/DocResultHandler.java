/*
 * Ends the pull-to-refresh animation of a DocResultFragment: what 0 finishes a refresh and what 1
 * a load-more, both with status 0, and other values are ignored.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

class DocResultHandler extends Handler
{
	final DocResultFragment fragment;

	DocResultHandler(DocResultFragment fragment)
	{
		this.fragment = fragment;
	}

	@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			fragment.refreshLayout.refreshFinish(0);
			break;
		case 1:
			fragment.refreshLayout.loadMoreFinish(0);
			break;
		}
	}
}
