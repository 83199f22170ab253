/*
 * Handles the reply to a vote on the post. A result of 1 or 2 shows a success or failure toast,
 * and 3 or more raises the ups or downs count by one and updates the matching icon and label. A
 * call whose what is not 1, or a result of 0 or less, shows the error toast.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;

class PostVoteHandler extends Handler {
	final NewsDetail_post activity;
	private final int voteType;
	
	PostVoteHandler(NewsDetail_post activity, int voteType) {
		this.activity = activity;
		this.voteType = voteType;
	}

	@SuppressLint("HandlerLeak")
	public void handleMessage(Message msg) {
		// A reply that is not a number, such as "ERROR", or a failed call counts as 0.
		int res = DateTimeUtils.toInt(msg.obj);
		if (msg.what == 1 && res > 0)
		{
			if(res < 3)
			{
				String tip;
				if(res == 1)
					tip = activity.getString(R.string.tip_vote_success);
				else
					tip = activity.getString(R.string.tip_vote_faile);
				
				AppHelper.showToast(
						activity.getApplicationContext(), tip);
			}
			else {
				// A voteType of 1 changes ups and the heart icon; any other voteType changes downs
				// and the favorite icon, so a result of 3 with voteType 2 raises downs from 5 to
				// 6.
				if(voteType == 1)
				{
					activity.newsInfo.ups ++;
					activity.ivLike.setImageResource(R.drawable.bar_icon_heart);
					activity.tvLike.setText(""+activity.newsInfo.ups);
				}
				else {
					activity.newsInfo.downs ++;
					activity.ivFavorite.setImageResource(R.drawable.in_favorites);
					activity.tvFavorite.setText(""+activity.newsInfo.downs);
				}
			}
		}else{
			AppHelper.showToast(
					activity.getApplicationContext(),
					activity.getString(R.string.tip_vote_error));
		}
	}
}
