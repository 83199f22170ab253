/*
 * A PhotoView whose setImage sets a new bitmap and then calls update on its PhotoViewAttacher, so
 * that zoom and pan are worked out again for the new image.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.graphics.Bitmap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ZoomImageView extends PhotoView
{
  public ZoomImageView(Context context)
  {
    super(context);
  }

  public void setImage(Bitmap bitmap)
  {
    super.setImageBitmap(bitmap);
    // The attacher is private in PhotoView; getIPhotoViewImplementation hands it out.
    PhotoViewAttacher attacher = (PhotoViewAttacher) getIPhotoViewImplementation();
    // When no attacher is returned, the bitmap is still set but update is skipped.
    if (attacher != null)
      attacher.update();
  }
}
