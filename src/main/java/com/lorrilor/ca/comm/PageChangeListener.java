package com.lorrilor.ca.comm;

public abstract interface PageChangeListener {

    public abstract void onPageSelected(int position);

    public abstract void onPageScrolled(int arg0, float arg1, int arg2);
}
