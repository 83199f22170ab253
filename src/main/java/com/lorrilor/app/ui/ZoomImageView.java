package com.lorrilor.app.ui;

import android.content.Context;
import android.graphics.Bitmap;

import uk.co.senab.photoview.PhotoView;

public class ZoomImageView extends PhotoView
{
  public ZoomImageView(Context paramContext)
  {
    super(paramContext);
  }

  public void setImage(Bitmap paramBitmap)
  {
    super.setImageBitmap(paramBitmap);
    if (this.mAttacher != null)
      this.mAttacher.update();
  }
}
