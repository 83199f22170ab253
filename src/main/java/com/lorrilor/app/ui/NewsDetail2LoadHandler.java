/*
 * Applies the article load result on the UI thread. A message with what 1 carries the response
 * text, which is parsed into the article and then bound to the author, title, time, reply count,
 * favourite icon, body, avatar and media views. what 0 and any other value each show their own
 * error toast and touch no views.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.QuestionInfo;

/**
	 * 更新文章信息
	 *
	 */
	
	class NewsDetail2LoadHandler extends Handler {
		final NewsDetail_post2 detailPost;
		
		NewsDetail2LoadHandler(NewsDetail_post2 detailPost) {
			this.detailPost = detailPost;
		}
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				try {
					// Only the first JSON object in the response is read; a parse failure shows
					// the data format toast and leaves the views as they were.
					detailPost.article = QuestionInfo.fromMap(AppHelper.parseFirstJsonObject((String)msg.obj));
				} catch (Exception e) {
					AppHelper.showToastResource(detailPost.getApplicationContext(), (R.string.data_style_err));
					return;
				}
				
				// 发布者
				detailPost.nicknameView.setText(detailPost.article.author);
				// 标题
				detailPost.articleTitleView.setText(detailPost.article.title);
				// 发出时间
				detailPost.dateView.setText(DateTimeUtils.formatRelativeTime(detailPost.article.pubDate));
				// 展开回复数
				detailPost.replyCountView.setText(String.valueOf(detailPost.article.answerCount));
				
				// 判断是否收藏，设置favorite
				detailPost.appContext.setUserIcon(detailPost.article.favor, detailPost.likeButton);
				// 内容
				String content = detailPost.article.body;	
				detailPost.sourceView.setText(AppHelper.buildEmojiText(detailPost, content));
				// 头像
				String img = detailPost.article.face;
				// A blank face path or one ending in portrait.gif uses the bundled default
				// picture; any other path is appended to faceUploadUrl, so a face of a.jpg loads
				// faceUploadUrl followed by a.jpg.
				if(DateTimeUtils.isBlank(img) || img.endsWith("portrait.gif")){
					detailPost.avatarView.setImageResource(R.drawable.pic_user);
				}
				else{
					AppHelper.loadImage(detailPost.avatarView, detailPost.appContext.faceUploadUrl + img);
				}
				// Media binding runs last, after all text views are filled, from the article's
				// appFiles.
				detailPost.bindMediaUrls(detailPost.article.appFiles);
			}else if(msg.what == 0){
				AppHelper.showToastResource(detailPost.getApplicationContext(), 2131427564);
			}else{
				AppHelper.showToastResource(detailPost.getApplicationContext(), (R.string.get_data_faile));
			}
		}
	}
