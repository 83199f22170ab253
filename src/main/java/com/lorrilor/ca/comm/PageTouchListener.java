/*
 * Turns touches on a DocTxtPageWidget into page flips. A press picks the direction, moves
 * currentPage one step, and binds both the page being left and the page being entered through the
 * adapter. Moves track the finger and redraw. A release either starts the flip animation or parks
 * the touch point just inside the corner.
 */
package com.lorrilor.ca.comm;

import android.view.MotionEvent;
import android.view.View;

class PageTouchListener implements View.OnTouchListener{
	final DocTxtPageWidget widget;


	PageTouchListener(DocTxtPageWidget widget){
		this.widget = widget;	
	}
	public boolean onTouch(View v, MotionEvent event) {
        // Touches from any other view, or arriving before an adapter is set, are left unconsumed.
        if(v != widget || widget.adapter == null) return false;
        
        
        if( event.getAction() == MotionEvent.ACTION_DOWN)
        {
                if(widget.pageCount==0) return false;
                widget.stopAnimation();
                
                widget.setTouchPoint(event.getX(), event.getY());
                if(widget.isDraggingRight()){
                        // At the first page there is nothing to go back to, so the corner is reset
                        // to 0,0 and the event is left unconsumed.
                        if(widget.currentPage==0){
                                widget.cornerX = 0;
                                widget.cornerY = 0;
                                return false;
                        }
                        // Example: from page 2, a right drag makes currentPage 1, so
                        // currentPageView shows page 2 being left and nextPageView shows page 1.
                        --widget.currentPage;
                        widget.currentPageView = widget.adapter.getView(widget.currentPage + 1, widget.currentPageView, null);
                        widget.nextPageView =  widget.adapter.getView(widget.currentPage, widget.nextPageView, null);
                }else{
                        // At the last page a forward drag is refused the same way, but the corner
                        // is left unchanged.
                        if(widget.currentPage==widget.pageCount-1){
                                
                                return false;
                        }
                        ++widget.currentPage;
                        widget.currentPageView = widget.adapter.getView(widget.currentPage - 1, widget.currentPageView, null);
                        widget.nextPageView = widget.adapter.getView(widget.currentPage, widget.nextPageView, null);
                }
                widget.animating = false;
                widget.touchPoint.x = event.getX();
                widget.touchPoint.y = event.getY();
                widget.postInvalidate();
        }
        else if( event.getAction() == MotionEvent.ACTION_MOVE )
        {
                widget.touchPoint.x = event.getX();
                widget.touchPoint.y = event.getY();
                widget.postInvalidate();
        }
        else if( event.getAction() == MotionEvent.ACTION_UP)
        {
                if(widget.canDragOver())
                {
                        widget.animating = true;
                        
                        widget.startAnimation(300);
                }
                else
                {
                        // Places the touch point 0.09 short of the corner on each axis rather than
                        // exactly on it.
                        widget.touchPoint.x = widget.cornerX-0.09f;
                        widget.touchPoint.y = widget.cornerY-0.09f;
                }
                widget.postInvalidate();
        }
        return true;
}

}
