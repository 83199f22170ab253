/*
 * Sends a comment vote from a tapped view whose tag is a comma-separated pair, or opens login when
 * signed out; tags without a comma are ignored.
 */
package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.util.AppHelper;

class TagClickListener
  implements View.OnClickListener
{
  final CommentAdapter owner;

  TagClickListener(CommentAdapter adapter)
  {
	  owner = adapter;
	  }

  @Override
  public void onClick(View view)
  {
    if (!owner.app.loggedIn)
      AppHelper.startLoginActivity(owner.context);
    else
    {
      String[] tagParts = ((String)view.getTag()).split(",");
      if (tagParts.length > 1)
    	  owner.voteComment(tagParts[0], tagParts[1]);
    }
  }
}
