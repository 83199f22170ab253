/*
 * Lets the user type shang text, fetch xialian and hengPi candidates from a web service, pick from
 * them, then save the couplet locally or publish it. Each query checks the input length, shows a
 * spinner and runs a runnable built with this activity on a new thread. parseXialian and
 * parseHengPi fill the candidate lists, and the show dialog methods turn those lists into pick
 * dialogs. Saving writes a DuiLian row through CoupletDao, and the screen also hosts a banner ad
 * and a video plugin that is released on back and in onDestroy.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.CoupletDao;
import com.lorrilor.ca.util.FloatingTip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuiAuto extends Activity implements View.OnClickListener {
	private ImageButton backButton;
    private ImageButton mineButton;
    
    private LinearLayout publishLayout;
        
	private AppContext appContext;
	private CoupletDao dbHelper;
	ProgressDialog progressDialog;
    /**
     * Stored as DLlei on save; DuiAutoMine lists rows where DLlei=222, so the two values must stay
     * equal.
     */
    private int leiType = 222;
    
    private Button xialianButton;
    Button hengPiButton, saveButton, publishButton;
    private EditText shangEdit;
    EditText xiaEdit, hengEdit;
	
	/**
	 * Formats the save time stored in DLstory, using the default locale.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	
	@SuppressLint("HandlerLeak")
	Handler handler = new DuiAutoHandler(this);
		
	/**
	 * All three service URLs share one base, taken from the lorrilor.coupletUrl system property
	 * with a fixed fallback, and differ only in the web method name.
	 */
	String validateUrl = System.getProperty("lorrilor.coupletUrl", "http://203.0.113.10/app/") + "CoupletsWS_V2.asmx/IsValidChineseString";
	String xialianUrl = System.getProperty("lorrilor.coupletUrl", "http://203.0.113.10/app/") + "CoupletsWS_V2.asmx/GetXiaLian";
	String hengPiUrl = System.getProperty("lorrilor.coupletUrl", "http://203.0.113.10/app/") + "CoupletsWS_V2.asmx/GetHengPi";
	
	/**
	 * Reads "d" and, for each of the two set nodes that is not null, takes XialianCandidates from
	 * at most the first two entries. Well-known candidates are appended before system-generated
	 * ones.
	 */
	final void parseXialian(String results) throws JSONException {
		// Adds to xialianList without clearing it; queryXialian clears the list before each query.
		JSONObject obj = new JSONObject(results).getJSONObject("d");
		String[] nodes = new String[]{ "XialianWellKnownSets", "XialianSystemGeneratedSets" };
		for (int i = 0; i < 2; i++) {
			if (!obj.isNull(nodes[i])) {
				JSONArray array = obj.getJSONArray(nodes[i]);
				// Example: three well-known sets of two candidates each and a null system node
				// give four entries, since the third set is skipped.
				for (int j = 0; j < 2 && j < array.length(); j++) {
					JSONArray candidates = array.getJSONObject(j).getJSONArray("XialianCandidates");
					for (int k = 0; k < candidates.length(); k++) {
						// opt(k).toString() turns each candidate, string or not, into text.
						xialianList.add(candidates.opt(k).toString());
					}
				}
			}
		}
	}
	
	List hengPiList = new ArrayList();
	final void parseHengPi(String results) throws JSONException {
		// Here d must be an array; each element is appended as text, so a reply with three strings
		// adds three entries to hengPiList, which queryHengPi clears first.
		JSONArray array = new JSONObject(results).getJSONArray("d");		
		for (int i = 0; i < array.length(); i++) {
			hengPiList.add(array.opt(i).toString());
		}
	}
	
	List xialianList = new ArrayList();
	/**
	 * Shared by both pick dialogs and replaced each time one is shown.
	 */
	String[] dialogItems;
	
	/**
	 * shangText and xiaText are read from the edit boxes when a query starts, and the publish
	 * message is built from these fields rather than from the current box contents.
	 */
	String shangText, xiaText, hengText;
	private void queryXialian()
	{
		xialianList.clear();
		shangText = shangEdit.getText().toString();
		// Accepted input is 1 to 10 characters; an empty or 11-character entry only shows a toast,
		// and no query starts.
		if (shangText == null || "".equals(shangText) || shangText.length() > 10) {
			Toast.makeText(getApplicationContext(), R.string.msg_compose_validate_sell, Toast.LENGTH_SHORT).show();
		}
		else {
			// The spinner is shown on the UI thread before the query thread starts.
			progressDialog.show();
			new Thread(new DuiAutoXialianQueryRunnable(this)).start();
		}
	}
		
	private void queryHengPi()
	{
		hengPiList.clear();
		xiaText = xiaEdit.getText().toString();
		// Same 1 to 10 character rule, applied to the xia box.
		if (xiaText == null || "".equals(xiaText) || xiaText.length() > 10) {
			Toast.makeText(getApplicationContext(), R.string.msg_compose_validate_buy, Toast.LENGTH_SHORT).show();
		}
		else {
			progressDialog.show();
			new Thread(new DuiAutoHengPiQueryRunnable(this)).start();
		}		
	}
	
	final void showXialianDialog() {
		// Copies the collected candidates into an array for the dialog; an empty list gives a
		// dialog with no items.
		dialogItems = new String[xialianList.size()];
		xialianList.toArray(dialogItems);
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.app_name)+getString(R.string.dqd_xia_lian))
			.setItems(dialogItems, new DuiAutoXialianPickListener(this));
		builder.show();
	}
	
	final void showHengPiDialog() {
		dialogItems = new String[hengPiList.size()];
		hengPiList.toArray(dialogItems);
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.app_name)+getString(R.string.dqd_heng_pi))
			.setItems(dialogItems, new DuiAutoHengPiPickListener(this));
		builder.show();
	}
	
	private void saveCouplet()
	{
		// Values are read from the three edit boxes at save time, not from the captured query
		// fields.
		String date = dateFormat.format(new Date());
		
	    dbHelper.open();
	    ContentValues values=new ContentValues();
	    values.put("DLlei", leiType);
	    values.put("DLheng", hengEdit.getText().toString());
	    values.put("DLshang", shangEdit.getText().toString());
	    values.put("DLxia", xiaEdit.getText().toString());
	    values.put("DLstory", date);
	    // A returned id above 0 counts as success and anything else as failure, each reported with
	    // a toast.
	    long id=dbHelper.insert("DuiLian",values);
	    dbHelper.close();
	    
	    if (id > 0)
		{
		    AppHelper.showToast(getApplicationContext(), getString(R.string.msg_my_insert_ok));
		}
	    else {
	        AppHelper.showToast(getApplicationContext(), getString(R.string.msg_my_insert_fail));
	    }
	}
	
    private void showAd() {
        // The banner needs adLayout, so showAd is only called after setContentView.
        AdView adView = new AdView(this, AdSize.FIT_SCREEN);
        
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
        adLayout.addView(adView);
    }
    
    private void initPlugin() {
        // Registers a DuiAutoVideoListener built with this activity; onCreate calls this once.
        net.plug.video.video.r.a(this).a(new DuiAutoVideoListener(this));
        net.plug.video.video.r.a(this).b("");
    }
  
    //打开插件
    private void openPlugin() {
        // Runs when the publish layout is tapped, passing this activity and a
        // DuiAutoVideoCallback.
        net.plug.video.video.r.a(this).a(this, new DuiAutoVideoCallback(this));
    }
    
    //回收插件
    private void releasePlugin()
    {
        net.plug.video.video.r.a(this).a();
        
        net.plug.video.f.c.a(this).a();
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			releasePlugin();
			finish();
			break;
		case R.id.view_mine:
			// DuiAutoMine's plus button does the reverse, so the two screens replace each other
			// instead of stacking.
			startActivity(new Intent(this, DuiAutoMine.class));
			finish();
			break;
		case R.id.xialian:
			queryXialian();
			break;
		case R.id.heng_pi:
			queryHengPi();
			break;
		case R.id.save_couplet:			
			saveCouplet();
			break;
		case R.id.publish_layout:
			openPlugin();
			break;
		case R.id.publish_couplet:
		    // Without a login the user is sent to the login screen; otherwise PostPub gets _cat 1
		    // and a _mine text that joins each label with its captured text, separated by blank
		    // lines.
		    if (!appContext.loggedIn) {
		        AppHelper.startLoginActivity(this);
		    }
		    else {
		        Intent intent = new Intent(this, PostPub.class);
	            intent.putExtra("_cat", 1);
	            intent.putExtra("_mine", getApplicationContext().getString(R.string.dqd_shang_lian)+":"+shangText+"\n\n"+getApplicationContext().getString(R.string.dqd_xia_lian)+":"+xiaText+"\n\n"+getApplicationContext().getString(R.string.dqd_heng_pi)+":"+hengText);
	            startActivity(intent);	            
		    }
		default:
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
		}
		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		
        FloatingTip.setTipVisible(this, appContext.nightMode);
        AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
        
        // Being offline only shows a toast; the screen is still built.
        if (!appContext.isNetworkConnected()) {
        	AppHelper.showToastResource(DuiAuto.this, R.string.msg_network_off);
		}
        
        //设置主界面
		setContentView(R.layout.duiauto);
	
		backButton = (ImageButton) findViewById(R.id.view_back);
		backButton.setOnClickListener(this);
		((TextView)findViewById(R.id.view_title)).setText(R.string.item_duijiang);
		mineButton = (ImageButton)findViewById(R.id.view_mine);
		mineButton.setVisibility(View.VISIBLE);
		mineButton.setOnClickListener(this);
		
		publishLayout = (LinearLayout) findViewById(R.id.publish_layout);
		publishLayout.setOnClickListener(this);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.dqd_query_wait));//设置消息
		progressDialog.setCanceledOnTouchOutside(false);
		
        xialianButton = (Button) findViewById(R.id.xialian);
        hengPiButton = (Button) findViewById(R.id.heng_pi);
        saveButton = (Button) findViewById(R.id.save_couplet);
        shangEdit = (EditText) findViewById(R.id.shang_lian);
        xiaEdit = (EditText) findViewById(R.id.xia_lian);
        hengEdit = (EditText) findViewById(R.id.heng_pi_text);
        publishButton = (Button) findViewById(R.id.publish_couplet);
        
        // hengPiButton, saveButton and publishButton start disabled, while xialianButton stays
        // enabled.
        hengPiButton.setEnabled(false);
        saveButton.setEnabled(false);
        publishButton.setEnabled(false);
        
		xialianButton.setOnClickListener(this);
		hengPiButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);		
		publishButton.setOnClickListener(this);
		
		// Created here but opened and closed only around each insert in saveCouplet.
		dbHelper = new CoupletDao(this);
		
		showAd();
		initPlugin();
    }
	
	@Override
	protected void onDestroy() {		
		releasePlugin();
    	super.onDestroy();
	}

    @Override
	protected void onResume() {
    	// Portrait is requested again on every resume if a different orientation is set.
    	if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
    	super.onResume();
    }	
}
