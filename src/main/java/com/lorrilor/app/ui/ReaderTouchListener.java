/*
 * Turns pages in DocTxtView by touch. On a finger-down it stops any running animation, draws the
 * current page onto the front canvas, moves the renderer one page back or forward depending on the
 * drag direction, draws that page onto the back canvas and hands both bitmaps to the page widget.
 * Every event on the widget then goes to the widget's own touch handling.
 */
package com.lorrilor.app.ui;

import android.view.MotionEvent;
import android.view.View;

class ReaderTouchListener implements View.OnTouchListener {
    final DocTxtView docTxtView;

    ReaderTouchListener(DocTxtView docTxtView) {
        this.docTxtView = docTxtView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // handled stays false for other views and when there is no page in the drag direction, so
        // the event is left unconsumed.
        boolean handled = false;
        if (view == this.docTxtView.pageWidget) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.docTxtView.pageWidget.stopAnimation();
                this.docTxtView.pageWidget.setTouchPoint(event.getX(), event.getY());
                // The current page is drawn before the renderer moves, so the front bitmap holds
                // the page being turned away from.
                this.docTxtView.pageRenderer.draw(this.docTxtView.frontCanvas);
                if (this.docTxtView.pageWidget.isDraggingRight()) {
                    // no page to turn to: ignore the touch
                    if (!this.docTxtView.pageRenderer.previousPage())
                        return handled;
                    this.docTxtView.pageRenderer.draw(this.docTxtView.backCanvas);
                } else {
                    if (!this.docTxtView.pageRenderer.nextPage())
                        return handled;
                    this.docTxtView.pageRenderer.draw(this.docTxtView.backCanvas);
                }
                this.docTxtView.pageWidget.setBitmaps(this.docTxtView.frontBitmap, this.docTxtView.backBitmap);
            }
            handled = this.docTxtView.pageWidget.handleTouchEvent(event);
        }
        return handled;
    }
}
