package com.lorrilor.ca.comm;

class SlidingPageListener extends SimplePageChangeListener {
	final CustomViewAbove view;

	SlidingPageListener(CustomViewAbove paramCustomViewAbove) {
		this.view = paramCustomViewAbove;
	}

	@Override
	public void onPageSelected(int paramInt) {
		if (this.view.viewBehind != null)
			switch (paramInt) {
			case 0:
			case 2:
				this.view.viewBehind.setChildrenEnabled(true);
				break;
			case 1:
				this.view.viewBehind.setChildrenEnabled(false);

			}
	}
}
