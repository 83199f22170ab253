/*
 * Builds a search condition from a keyword and a chosen column and opens the results in a
 * DocResultFragment. The column choice lives in sortIndex, which the sort dialog updates through
 * SortChoiceListener. The finished condition goes in the _tj argument, which the result fragment
 * uses as its filter. An empty keyword does nothing.
 */
package com.lorrilor.app.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrilor.ca.R;

public class SearchFragment extends Fragment implements View.OnClickListener {
	private EditText searchText;
	String[] sortOptions;
	/**
	 * Starts at 1, the DLshang column, and must stay a valid index into sortOptions.
	 */
	int sortIndex = 1;
	TextView sortLabel;
	private String condition;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_getsort:
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.search_sortlabel)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(sortOptions, sortIndex,
							new SortChoiceListener(this))
					.setNegativeButton(R.string.main_menu_cancel, null).show();
			break;
		case R.id.search_button:
			String keyword = searchText.getText().toString();
			if (keyword.length() > 0) {
				// 转义单引号，避免SQL注入
				keyword = keyword.replace("'", "''");
				// Options 0 to 3 search a single column and 4 matches either DLshang or DLxia; any
				// other index keeps the condition from the previous search.
				switch (sortIndex) {
				case 0:
					condition = "DLheng like '%" + keyword + "%'";
					break;
				case 1:
					condition = "DLshang like '%" + keyword + "%'";
					break;
				case 2:
					condition = "DLxia like '%" + keyword + "%'";
					break;
				case 3:
					condition = "DLstory like '%" + keyword + "%'";
					break;
				case 4:
					condition = "(DLshang like '%" + keyword + "%') or (DLxia like '%"
							+ keyword + "%')";
					break;
				}
				Fragment newCont = new DocResultFragment();
				Bundle args = new Bundle();
				args.putString("_tj", condition);
				newCont.setArguments(args);
				// The host activity must be a MainActivity, or this cast throws
				// ClassCastException.
				MainActivity activity = (MainActivity) getActivity(); // 获取当前活动activity
				activity.switchFragment(newCont);
			}
			break;
		}

	}

	public SearchFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_search, container,
				false);
		TextView titleView = (TextView) getActivity()
				.findViewById(R.id.title);
		titleView.setText(getString(R.string.nav_search));
		Button searchButton = (Button) rootView
				.findViewById(R.id.search_button);
		searchButton.setOnClickListener(this);
		searchText = (EditText) rootView.findViewById(R.id.search_text);
		sortLabel = (TextView) rootView.findViewById(R.id.search_getsort);
		sortLabel.setOnClickListener(this);
		sortOptions = getResources().getStringArray(R.array.searchitem);
		sortLabel.setText(sortOptions[sortIndex] + " ▼");// 设置标签的文本
		return rootView;
	}

}
