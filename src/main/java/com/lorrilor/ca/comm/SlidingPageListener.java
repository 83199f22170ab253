/*
 * Enables the behind view's children when page 0 or 2 is selected and disables them on page 1;
 * without a behind view it does nothing.
 */
package com.lorrilor.ca.comm;

class SlidingPageListener extends SimplePageChangeListener {
	final CustomViewAbove view;

	SlidingPageListener(CustomViewAbove view) {
		this.view = view;
	}

	@Override
	public void onPageSelected(int position) {
		if (this.view.viewBehind != null)
			switch (position) {
			case 0:
			case 2:
				this.view.viewBehind.setChildrenEnabled(true);
				break;
			case 1:
				this.view.viewBehind.setChildrenEnabled(false);

			}
	}
}
