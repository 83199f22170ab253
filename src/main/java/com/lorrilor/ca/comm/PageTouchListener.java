package com.lorrilor.ca.comm;

import android.view.MotionEvent;
import android.view.View;

class PageTouchListener implements View.OnTouchListener{
	final DocTxtPageWidget frag;


	PageTouchListener(DocTxtPageWidget frag){
		this.frag = frag;	
	}
	public boolean onTouch(View v, MotionEvent event) {
        if(v != frag || frag.adapter == null) return false;
        
        
        if( event.getAction() == MotionEvent.ACTION_DOWN)
        {
                if(frag.pageCount==0) return false;
                frag.stopAnimation();
                
                frag.setTouchPoint(event.getX(), event.getY());
                if(frag.isDraggingRight()){
                        if(frag.currentPage==0){
                                frag.cornerX = 0;
                                frag.cornerY = 0;
                                return false;
                        }
                        --frag.currentPage;
                        frag.currentPageView = frag.adapter.getView(frag.currentPage + 1, frag.currentPageView, null);
                        frag.nextPageView =  frag.adapter.getView(frag.currentPage, frag.nextPageView, null);
                }else{
                        if(frag.currentPage==frag.pageCount-1){
                                
                                return false;
                        }
                        ++frag.currentPage;
                        frag.currentPageView = frag.adapter.getView(frag.currentPage - 1, frag.currentPageView, null);
                        frag.nextPageView = frag.adapter.getView(frag.currentPage, frag.nextPageView, null);
                }
                frag.animating = false;
                frag.touchPoint.x = event.getX();
                frag.touchPoint.y = event.getY();
                frag.postInvalidate();
        }
        else if( event.getAction() == MotionEvent.ACTION_MOVE )
        {
                frag.touchPoint.x = event.getX();
                frag.touchPoint.y = event.getY();
                frag.postInvalidate();
        }
        else if( event.getAction() == MotionEvent.ACTION_UP)
        {
                if(frag.canDragOver())
                {
                        frag.animating = true;
                        
                        frag.startAnimation(300);
                }
                else
                {
                        frag.touchPoint.x = frag.cornerX-0.09f;
                        frag.touchPoint.y = frag.cornerY-0.09f;
                }
                frag.postInvalidate();
        }
        return true;
}

}
