/*
 * A ViewPager whose touch interception catches an IllegalArgumentException thrown by the base
 * class.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DispPicViewPager extends ViewPager {

    public DispPicViewPager(Context context) {
        super(context);
    }

    public DispPicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean handled = false;
        try {
            handled = super.onInterceptTouchEvent(e);
        } catch (IllegalArgumentException e1) {            
            // On that exception the trace is printed and false is returned, so the event is not
            // intercepted and goes on to the children.
            handled = false;
            e1.printStackTrace();
        }
        return handled;
    }    
}
