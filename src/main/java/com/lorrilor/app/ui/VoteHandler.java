/*
 * Shows the outcome of a vote on NewsDetail_zixun's news item. Kind 1 updates ups along with the
 * praise icon and count, and any other kind updates downs, the collect icon and the comment-count
 * view.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;

class VoteHandler extends Handler
{
  private final int kind;
  final NewsDetail_zixun detailActivity;
  
  VoteHandler(NewsDetail_zixun activity, int kind)
  {
    this.detailActivity = activity;
    this.kind = kind;
  }

  @Override
  public void handleMessage(Message message)
  {
    // A reply that is not a number, such as "ERROR", or a failed call counts as 0.
    int result = DateTimeUtils.toInt(message.obj);
    // Success needs what == 1 and a positive result. Results 1 and 2 each show their own toast and
    // leave the counts alone, while 3 or more counts the vote locally; for example, result 3 with
    // kind 1 raises ups by one.
    if ((message.what == 1) && (result > 0))
    {
      String text;
      if (result < 3)
      {
        if (result == 1)
          text = this.detailActivity.getString(2131427615);
        else
          text = this.detailActivity.getString(2131427616);
        AppHelper.showToast(this.detailActivity.getApplicationContext(), text);
      }
      else if (this.kind == 1)
      {
        this.detailActivity.newsInfo.ups = (1 + this.detailActivity.newsInfo.ups);
        this.detailActivity.praiseIcon.setImageResource(2130837787);
        this.detailActivity.praiseCountView.setText("" + this.detailActivity.newsInfo.ups);
      }
      else
      {
        this.detailActivity.newsInfo.downs = (1 + this.detailActivity.newsInfo.downs);
        this.detailActivity.collectIcon.setImageResource(2130837783);
        this.detailActivity.commentCountView.setText("" + this.detailActivity.newsInfo.downs);
      }
    }
    else
    {
      AppHelper.showToast(this.detailActivity.getApplicationContext(), this.detailActivity.getString(2131427692));
    }
  }
}
