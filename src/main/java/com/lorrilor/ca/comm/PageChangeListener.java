/*
 * Callbacks for a selected page and for page scroll progress.
 */
package com.lorrilor.ca.comm;

public interface PageChangeListener {

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
