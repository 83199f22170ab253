/*
 * Sends the id of one comment to the delComments web service from a background thread. It reports
 * back through the given handler, so the screen update runs on that handler's looper rather than
 * here.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the delete service off the main thread and always sends exactly one message to the
 * handler.
 */
class ZixunDeleteCommentThread extends Thread
{
  final CommentLongClickListener listener;
  private final Comment comment;
  private final Handler callback;

  ZixunDeleteCommentThread(CommentLongClickListener owner, Comment target, Handler handler)
  {
	listener = owner;
	comment = target;
    callback = handler;
  }

  @Override
  public void run()
  {
    Message message = new Message();
    Map params = new HashMap();
    // The id is sent as its decimal text, so id 42 becomes "42".
    params.put("id", String.valueOf(comment.id));
    try
    {
      String result = NetUtils.callWebService(listener.zixunActivity.getApplication(), "delComments", params);
      // what 1 carries the raw reply string. -1 carries the exception.
      message.what = 1;
      message.obj = result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      message.what = -1;
      message.obj = e;
    }
    // Kept outside the try, so success and failure both reach the handler.
    this.callback.sendMessage(message);
  }
}
