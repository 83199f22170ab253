/*
 * Turns a reply message into the NewsDetail_down detail screen. For a what-1 message, the reply
 * string is parsed as its first JSON object into a BookInfo stored on the activity. That item then
 * decides which views are visible and fills their texts, the banner image, the seller list, the
 * share icon and the comment badge.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.BookInfo;

class DetailLoadHandler extends Handler {
	final NewsDetail_down activity;
	
	DetailLoadHandler(NewsDetail_down activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// what 1 fills the screen from the JSON reply, or only shows a toast when it does not parse;
		// 0 and -1 only show toasts.
		if(msg.what==1){
			try {
				// The result goes into activity.newsItem, which DetailRefreshHandler reads later.
				// If parsing throws, the assignment never happens and nothing below runs.
				activity.newsItem = BookInfo.fromMap(AppHelper.parseFirstJsonObject((String)msg.obj));
			} catch (Exception e) {
				AppHelper.showToastResource(activity.getApplicationContext(), 2131427710);
				return;
			}
			// For an app userId of 0, the item's userDown and score are not checked: the title and
			// score link are hidden and the about view is shown.
			if(activity.app.userId ==0){
				activity.titleText.setVisibility(TextView.GONE);
				activity.aboutView.setVisibility(View.VISIBLE);
				activity.scoreLinkText.setVisibility(View.GONE);
			}else{
				// The first matching rule wins. userDown 1 shows the link with a fixed text.
				// Otherwise, userScore at or above score (e.g. 50 against 50) shows the link and
				// keeps its current text. Otherwise the title and about view are shown and the
				// link is hidden.
				if (activity.newsItem.userDown == 1){
					activity.scoreLinkText.setVisibility(View.VISIBLE);
					activity.scoreLinkText.setText(2131427702);
				}else if (activity.newsItem.userScore >= activity.newsItem.score){
					activity.scoreLinkText.setVisibility(View.VISIBLE);					
				}else{
					activity.titleText.setVisibility(TextView.VISIBLE);
					activity.scoreLinkText.setVisibility(View.GONE);
					activity.aboutView.setVisibility(View.VISIBLE);
				}
			}
			activity.viewCountText.setText(activity.newsItem.title);
			activity.scoreText.setText(activity.newsItem.description);
			activity.replyCountText.setText(activity.newsItem.pubDate);
			// The score is put in front of the text timeText already holds, e.g. score 30 before
			// "pts" gives "30pts".
			activity.timeText.setText(String.valueOf(activity.newsItem.score) + activity.timeText.getText());
			// The literal text "null" counts as no value, so the author line and banner image are
			// skipped for it and keep what they showed before.
			if (!activity.newsItem.author.equals("null")){
				activity.countText.setText(activity.getString(2131427411)+" "+activity.newsItem.author);
			}
			if (!activity.newsItem.imageUrl.equals("null")){
				activity.imageLoader.display((activity.app.baseUrl + "images/" + activity.newsItem.imageUrl), activity.sellerBanner);
			}
			// parseSellers takes the item's brief first, and only then does bindSeller run.
			activity.parseSellers(activity.newsItem.brief);
			activity.bindSeller();
			activity.app.setUserIcon(activity.newsItem.favor, activity.shareButton);
			// A count of 0 or less clears and hides the badge instead of leaving an earlier number
			// on it.
			if(activity.newsItem.commentCount>0){
				activity.badgeView.setText(String.valueOf(activity.newsItem.commentCount));
				activity.badgeView.show();
			}else {
				activity.badgeView.setText("");
				activity.badgeView.hide();
			}
		} else if(msg.what == 0){
			AppHelper.showToastResource(activity.getApplicationContext(), 2131427564);
		} else if(msg.what == -1 && msg.obj != null){
			AppHelper.showToast(activity.getApplicationContext(), "err= "+msg.obj);
		} 
	}
}
