/*
 * Opens a tapped document in one of two readers. A d_linkto starting with doh, for example doh12,
 * goes to DocHtml and any other goes to DocTxtChapter; both get the link and the Integer d_tag as
 * the linkto and tag extras.
 */
package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class DocListItemClickListener implements AdapterView.OnItemClickListener{
		final DocListFragment fragment;
		
		DocListItemClickListener(DocListFragment parent){
			fragment =parent;
		}
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			String linkTo = ((Map) fragment.items.get(position)).get("d_linkto").toString();
			Intent intent;
			if (linkTo.startsWith("doh"))
				intent = new Intent(fragment.getActivity(), DocHtml.class);
			else
				intent = new Intent(fragment.getActivity(), DocTxtChapter.class);
			intent.putExtra("linkto", linkTo);
			intent.putExtra("tag",(Integer)((Map) fragment.items.get(position)).get("d_tag"));
			fragment.startActivity(intent);
		}
		
	}
