/*
 * Navigation bar fragment in which one click handler serves every item. onCreateView looks up each
 * id in navItemIds and stores the view at the same index of navItems. onClick marks the clicked
 * item selected and clears the others. It then either starts an activity, or builds a fragment,
 * gives it the item's index as _cat and asks the host MainActivity to switch to it.
 */
package com.lorrilor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrilor.ca.R;

public class NavigationFragment extends Fragment implements View.OnClickListener {

	private RelativeLayout leftTab;
	private RelativeLayout middleTab;
	private RelativeLayout rightTab;	
	
	private View navItem1;
	private View navItem2;
	private View navItem3;
	private View navItem4;
	private View navItem5;
	private View navItem6;
	private View navItem7;
	private View navItem8;
	private View navItem9;
	private View navItem10;
	
	/**
	 * This must stay in the same order and length as navItems, because both are read with one
	 * index. Each id must exist in the inflated layout, or onCreateView fails at
	 * setOnClickListener.
	 */
	private int[] navItemIds = {
		R.id.nav_1,
		R.id.nav_2,
		R.id.nav_3,
		R.id.nav_4,
		R.id.nav_5,
		R.id.nav_6,
		R.id.nav_7,
		R.id.nav_8,
		R.id.nav_9,
		R.id.nav_10,
		R.id.nav_left2,
		R.id.nav_center,
		R.id.nav_right1
	};
	
	/**
	 * Built from the field values at construction, which are all null. onCreateView then replaces
	 * every slot, while the navItem and tab fields themselves stay null.
	 */
	private View[] navItems = {
		navItem1,
		navItem2,
		navItem3,
		navItem4,
		navItem5,
		navItem6,
		navItem7,
		navItem8,
		navItem9,
		navItem10,leftTab ,middleTab,rightTab};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Switches only while the fragment is attached; the host must be a MainActivity, or the cast
	 * throws.
	 */
	private void showFragment(Fragment fragment){
		if(getActivity() != null){
			((MainActivity)getActivity()).switchFragment(fragment);
		}
	}
	
	@Override
	public void onClick(View v) {
		// category stays 99 when the clicked id is not in navItemIds. nav_1 gives 0 and nav_10 gives
		// 9.
		int category = 99;
		// This relies on onCreateView having filled navItems; before that, every slot is null.
		for(int i=0; i<navItems.length; i++){
			if(v.getId() == navItemIds[i]){
				navItems[i].setSelected(true);
				category = i;
			}else{
				navItems[i].setSelected(false);
			}
		}
		
		// Example: nav_4 sits at index 3, so it opens a DocResultFragment with _cat 3; nav_center
		// would carry 11.
		Fragment fragment = null;
		switch(v.getId()){
		case R.id.nav_1:
			fragment = new CategoryFragment();
			break;
		case R.id.nav_10:
			fragment = new DocListFragment();
			break;
		case R.id.nav_center:
			fragment = new SearchFragment();
			break;
		case R.id.nav_left2:
			// Both activity cases leave fragment null, so no fragment switch follows and category
			// goes unused.
			Intent newsIntent=new Intent(getActivity(), NewsActivity.class);
			startActivity(newsIntent);
			break;
		case R.id.nav_right1:		
			Intent intent =new Intent(getActivity(), DuiAuto.class);
			startActivity(intent);
			break;
		default:
			fragment = new DocResultFragment();
			break;			
		}
		
		if(fragment != null){
			Bundle args = new Bundle();
			args.putInt("_cat", category);
			fragment.setArguments(args);			
			this.showFragment(fragment);
		}	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				2130903122, container, false);
		
		for(int i=0; i<navItems.length; i++){
			navItems[i] = rootView.findViewById(navItemIds[i]);
			navItems[i].setOnClickListener(this);
		}		
		return rootView;
	}		
}
