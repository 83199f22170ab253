/*
 * Fills the header of a FeedBackDetail screen from the topic JSON when msg.what is 1 and ignores
 * other messages. The parsed topic stays on the screen, where the item click listener later reads
 * its id, k_uid, author and k_content.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;

class FeedBackDetailHandler extends Handler {
		final FeedBackDetail detail;

		FeedBackDetailHandler(FeedBackDetail parent) {
			this.detail = parent;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				try {					
					// topic is stored before any field is read, so a later failing read still
					// leaves it set while the catch silently stops the header update.
					detail.topic = AppHelper.parseFirstJsonObject((String) msg.obj);
					String face = detail.topic.get("face").toString();
					if(DateTimeUtils.isBlank(face))
					{
						detail.headerImage.setImageResource(R.drawable.xxq_defaultface);
					}
					else
					{
						AppHelper.loadImage(detail.headerImage, detail.appContext.faceUploadUrl +face );
					}
					detail.headerTitleView.setText(detail.topic.get("author").toString());
					detail.headerSubtitleView.setText(detail.topic.get("k_date").toString());
					detail.headerInfoView.setText(detail.topic.get("k_content").toString());
							
					
				} catch (Exception e) {
				}
			}
		}
	}
