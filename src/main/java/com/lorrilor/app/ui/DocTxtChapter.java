/*
 * Shows a document's chapter list under a header with its d_name, d_author and cover image.
 * onCreate applies the night-mode and keep-screen-on flags, reads the linkto and tag extras,
 * fetches the document rows from CoupletDao, loads the cover and line list from assets or from
 * buyFilesDir by tag, and hands the lines to a TextListAdapter. List taps go to
 * ChapterItemClickListener, and the more button opens a ReadSettingsPopup with
 * ChapterClickListener; both listeners are built with this activity.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.CoupletDao;
import com.lorrilor.ca.util.FileUtils;
import com.lorrilor.ca.util.FloatingTip;
import com.lorrilor.ca.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DocTxtChapter extends Activity implements View.OnClickListener{
	private ListView chapterList;
	
	private CoupletDao dbHelper;	
	private List docs;
	private ImageButton backButton;
	private ImageButton moreButton;

    int tag;
	String linkTo;
	int[] fontSizes;
	/**
	 * Lines read from the chapter file, one entry per list row.
	 */
	private ArrayList chapterNames;
	TextListAdapter chapterAdapter;
	ReadSettingsPopup popup;
	AppContext appContext;
	
	/**
	 * Built once with this activity and given to every ReadSettingsPopup opened from the more
	 * button.
	 */
	private View.OnClickListener popupListener = new ChapterClickListener(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.view_more:
		    popup = new ReadSettingsPopup(this, popupListener);		    
		    // The popup is anchored to the bottom centre of the cover image.
		    popup.showAtLocation((View) findViewById(R.id.chapterImage), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);		    
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_layout);
		
		appContext = (AppContext)getApplication();
		FloatingTip.setTipVisible(this, appContext.nightMode);
        AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
		
		fontSizes = getResources().getIntArray(R.array.reader_fontsize_array);
		
		((TextView)findViewById(R.id.view_title)).setText(R.string.title_read);
		backButton = (ImageButton) findViewById(R.id.view_back);
		backButton.setOnClickListener(this);		
		moreButton = (ImageButton) findViewById(R.id.view_more);
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setOnClickListener(this);
		
		linkTo = getIntent().getStringExtra("linkto");
   		tag = getIntent().getIntExtra("tag", 0);
    	   	
   		// The DAO is opened for this one query and closed right after it, before any view uses the
   		// result.
   		dbHelper = new CoupletDao(this);
		dbHelper.open();
		
		// The title and author below come from the first row, so an empty result makes get(0)
		// throw, and a missing d_name or d_author value makes toString throw.
		docs = dbHelper.listDocsByLink(linkTo);
		dbHelper.close();

		((TextView) findViewById(R.id.chapterTitle)).setText(((Map)docs.get(0)).get("d_name").toString());
		((TextView) findViewById(R.id.chapterAuthor)).setText(((Map)docs.get(0)).get("d_author").toString());
	    ImageView chapterImage = (ImageView) findViewById(R.id.chapterImage);
	    
	    // tag 0 reads the cover from assets at linkTo/linkTo.jpg and the lines by linkTo alone.
	    // Otherwise both use buyFilesDir+linkTo/linkTo with .jpg and .txt. For example, linkTo
	    // "abc" gives …abc/abc.txt.
	    if (tag == 0) {
	    	chapterImage.setImageBitmap(ImageUtils.loadAssetBitmap(this, linkTo+"/"+linkTo+".jpg"));
	    	chapterNames = FileUtils.readAssetLines(this,linkTo);
	    }
	    else {
	    	chapterImage.setImageBitmap(ImageUtils.loadFileBitmap(appContext.buyFilesDir+linkTo+"/"+linkTo+".jpg"));
	    	chapterNames = FileUtils.readAssetLines(this,appContext.buyFilesDir+linkTo+"/"+linkTo+".txt");
	    }
	    
		chapterList = (ListView) findViewById(R.id.chapterList);
		// chapterNames is passed straight to the adapter, which is built only once here.
		chapterAdapter = new TextListAdapter(DocTxtChapter.this, chapterNames);
		chapterList.setAdapter(chapterAdapter);		
	    
	    // Item taps are handled by a listener built with this activity.
	    chapterList.setOnItemClickListener(new ChapterItemClickListener(this));
	}	
}
