/*
 * Fills the NewsDetail_post screen when its detail load finishes. A what of 1 carries the reply
 * text, which is parsed into a QuestionInfo and stored as newsInfo before any view is bound from
 * it. A what of 0 shows a fixed string resource, and -1 with a non-null obj shows the error text.
 * Other codes only restore the progress bar and more button. Every view touched belongs to the
 * activity, so they must exist before the message arrives.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.QuestionInfo;

@SuppressLint("HandlerLeak")
	class PostDetailLoadHandler extends Handler {
		
		final NewsDetail_post detailPost;
		
		PostDetailLoadHandler(NewsDetail_post detailPost) {
			this.detailPost = detailPost;
		}
		
		@Override
		public void handleMessage(Message msg) {
			// The progress bar is hidden and the more button shown for every result code.
			detailPost.progressBar.setVisibility(View.GONE);
			detailPost.btnMore.setVisibility(View.VISIBLE);
			if(msg.what == 1){
				try {
					// Only the first JSON object in the response is read; a parse failure shows
					// the data format toast and leaves the views as they were.
					detailPost.newsInfo = QuestionInfo.fromMap(AppHelper.parseFirstJsonObject((String)msg.obj));
				} catch (Exception e) {
					AppHelper.showToastResource(detailPost.getApplicationContext(), R.string.data_style_err);
					return;
				}
				
				detailPost.tvPostTitle.setText(detailPost.newsInfo.title);
				detailPost.tvAuthor.setText(detailPost.newsInfo.author);
				detailPost.tvPubDate.setText(DateTimeUtils.formatRelativeTime(detailPost.newsInfo.pubDate));
				// Example: 3 answers and 120 views show as "3回/120阅".
				detailPost.tvCounts.setText(new StringBuilder().append(detailPost.newsInfo.answerCount).append("回/").append(detailPost.newsInfo.viewCount).append("阅").toString());
				
				// 判断是否收藏，设置favorite
				detailPost.appContext.setUserIcon(detailPost.newsInfo.favor, detailPost.ivFavor);
				
				// 喜欢、不喜欢
				detailPost.tvLike.setText(""+detailPost.newsInfo.ups);
				detailPost.tvFavorite.setText(""+detailPost.newsInfo.downs);
				
				// 更新评论的数量
				if(detailPost.newsInfo.answerCount > 0){
					// The badge shows only a positive count; zero or less clears and hides it.
					detailPost.badge.setText(String.valueOf(detailPost.newsInfo.answerCount));
					detailPost.badge.show();
				}
				else {
					detailPost.badge.setText("");
					detailPost.badge.hide();
				}
				
				// 用户头像
				String face = detailPost.newsInfo.face;
				// The face path is read before the body is bound, and the avatar is chosen from it
				// afterwards.
				detailPost.tvSource.setText(AppHelper.buildEmojiText(detailPost, detailPost.newsInfo.body));
				// Blank face paths and ones ending in portrait.gif use the bundled placeholder;
				// others are appended to faceUploadUrl.
				if(DateTimeUtils.isBlank(face) || face.endsWith("portrait.gif"))
					detailPost.ivCover.setImageResource(R.drawable.pic_user);
				else
					AppHelper.loadImage(detailPost.ivCover, detailPost.appContext.faceUploadUrl + face);
				// Runs last because it reads appFiles from the newly parsed newsInfo.
				NewsDetail_post.bindMediaUrls(detailPost, detailPost.newsInfo.appFiles);
			}
			else if(msg.what == 0){
				// A what of 0 gives a fixed string resource with no detail from obj.
				AppHelper.showToastResource(detailPost.getApplicationContext(), 2131427564);
			}
			else if(msg.what == -1 && msg.obj != null){
				// A what of -1 with a null obj shows nothing beyond the restored views.
				AppHelper.showToast(detailPost.getApplicationContext(), "err= "+msg.obj);
			}
		}
	}
