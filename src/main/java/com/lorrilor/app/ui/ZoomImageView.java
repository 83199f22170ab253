package com.lorrilor.app.ui;

import android.content.Context;
import android.graphics.Bitmap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ZoomImageView extends PhotoView
{
  public ZoomImageView(Context paramContext)
  {
    super(paramContext);
  }

  public void setImage(Bitmap paramBitmap)
  {
    super.setImageBitmap(paramBitmap);
    // The attacher is private in PhotoView; getIPhotoViewImplementation hands it out.
    PhotoViewAttacher attacher = (PhotoViewAttacher) getIPhotoViewImplementation();
    if (attacher != null)
      attacher.update();
  }
}
