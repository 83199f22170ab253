package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

class DocResultHandler extends Handler
{
	final DocResultFragment fragment;

	DocResultHandler(DocResultFragment parent)
	{
		this.fragment = parent;
	}

	@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
	public void handleMessage(Message paramMessage)
	{
		// 0 finishes a refresh and 1 finishes a load more, both as success. Other values are
		// ignored.
		switch (paramMessage.what)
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
