/*
 * On a what-1 message, crops HandWriteView's bitmap to the ink bounds plus a 15-pixel margin. It
 * writes the result as a PNG to a fixed path on external storage, sends it to the view's
 * resultHandler in a Bundle under "bitmap", and then clears the strokes. WriteBitmapHandler reads
 * that same key. Without bounds, the whole bitmap is used.
 */
package com.lorrilor.app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveBitmapHandler extends Handler {

	final HandWriteView view;

	SaveBitmapHandler(HandWriteView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 1:
			Bitmap bitmapResult = view.bitmap;			
			if (view.inkBounds != null) {
				// retrieve bitmap bounds and create new bitmap with the bounds
				float maxX = view.inkBounds.getMaxX();
				
				float minX = view.inkBounds.getMinX();
				float maxY = view.inkBounds.getMaxY();
				float minY = view.inkBounds.getMinY();

				// Example: x bounds 40 to 100 and y bounds 30 to 80 give x 25, y 15, w 115 and h
				// 95, so the crop is 90 by 80 from (25, 15). Here w and h are right and bottom
				// edges, not sizes.
				int x = (int) (minX - 15);
				int y = (int) (minY - 15);
				int w = (int) (maxX + 15);
				int h = (int) (maxY + 15);
				
				// A negative start moves to 1, and an edge past the bitmap moves to the bitmap's
				// size minus 1.
				if(x < 0){
					x = 1;
				}
				
				if(y < 0){
					y = 1;
				}

				if (w > view.bitmap.getWidth()) {
					w = view.bitmap.getWidth() - 1;
				}

				if (h > view.bitmap.getHeight()) {
					 h = view.bitmap.getHeight() - 1;
				}
				
				bitmapResult = Bitmap.createBitmap(bitmapResult, x, y, w - x, h- y );
				
			}
			// discard the bounds once the bitmap is cut
			view.inkBounds = null;
			String fileName = Environment.getExternalStorageDirectory()
					.toString() + "/android/data/test111.png";
			FileOutputStream outStream = null;
			// A failed write is only logged; the bitmap is still sent on and the strokes are
			// cleared.
			try {
				outStream = new FileOutputStream(new File(fileName));
				bitmapResult.compress(Bitmap.CompressFormat.PNG, 100,
						outStream);
				outStream.flush();
				outStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Message message = new Message();
			message.what = 1;
			Bundle bundle = new Bundle();
			bundle.putParcelable("bitmap", bitmapResult);
			message.setData(bundle);
			view.resultHandler.sendMessage(message);

			view.clearStrokes();
			break;
		}
		super.handleMessage(msg);
	}
}
