package com.lorrilor.app.ui;

import android.content.DialogInterface;

class SortChoiceListener implements DialogInterface.OnClickListener {
		final SearchFragment fragment;
		SortChoiceListener(SearchFragment parent){
			fragment = parent;
		}
		/**
		 * which is the picked index. The dialog has no OK button, so picking an option closes it.
		 */
		public void onClick(DialogInterface dialog, int which) {
			// 切换分类的显示文本
			fragment.sortLabel.setText(fragment.sortOptions[which] + " ▼");
			// 记录当前的选项
			fragment.sortIndex = which;
			dialog.dismiss();
		}
	}
