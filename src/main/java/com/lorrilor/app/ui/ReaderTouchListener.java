package com.lorrilor.app.ui;

import android.view.MotionEvent;
import android.view.View;

class ReaderTouchListener implements View.OnTouchListener {
    final DocTxtView docTxtView;

    ReaderTouchListener(DocTxtView paramDocTxtView) {
        this.docTxtView = paramDocTxtView;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        boolean bool = false;
        if (paramView == this.docTxtView.pageWidget) {
            if (paramMotionEvent.getAction() == 0) {
                this.docTxtView.pageWidget.stopAnimation();
                this.docTxtView.pageWidget.setTouchPoint(paramMotionEvent.getX(), paramMotionEvent.getY());
                this.docTxtView.pageRenderer.draw(this.docTxtView.frontCanvas);
                if (this.docTxtView.pageWidget.isDraggingRight()) {
                    // no page to turn to: ignore the touch
                    if (!this.docTxtView.pageRenderer.previousPage())
                        return bool;
                    this.docTxtView.pageRenderer.draw(this.docTxtView.backCanvas);
                } else {
                    if (!this.docTxtView.pageRenderer.nextPage())
                        return bool;
                    this.docTxtView.pageRenderer.draw(this.docTxtView.backCanvas);
                }
                this.docTxtView.pageWidget.setBitmaps(this.docTxtView.frontBitmap, this.docTxtView.backBitmap);
            }
            bool = this.docTxtView.pageWidget.handleTouchEvent(paramMotionEvent);
        }
        return bool;
    }
}
