/*
 * No-op implementation of both page callbacks, so subclasses override only what they need.
 */
package com.lorrilor.ca.comm;

public class SimplePageChangeListener implements PageChangeListener {

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
