/*
 * Opens a full-screen text reader at a given chapter. onCreate reads curIndex, linkto and tag from
 * the intent and loads the chapter lines from assets or from buyFilesDir. It then allocates two
 * screen-sized ARGB_8888 bitmaps, each wrapped in a Canvas, lets a TextPager draw the first page,
 * and shows it in a DocTxtPageWidget. Touches on the widget go to a ReaderTouchListener built with
 * this activity.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.DocTxtPageWidget;
import com.lorrilor.ca.comm.TextPager;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FileUtils;
import com.lorrilor.ca.util.FloatingTip;

import java.util.List;

public class DocTxtView extends Activity {	
    private AppContext appContext;
    
    /**
     * Chapter index to open at, taken from the curIndex extra, 0 when absent.
     */
    private int curIndex;
	private String linkTo;
	private List chapterNames;

	Bitmap frontBitmap,backBitmap;
    TextPager pageRenderer;
    Canvas frontCanvas;
    Canvas backCanvas;
    DocTxtPageWidget pageWidget;
		
	// 读取相关信息
	private void readIntent() {
		Intent intent = getIntent();
		curIndex = intent.getIntExtra("curIndex", 0);
		linkTo = intent.getStringExtra("linkto");
		int tag = intent.getIntExtra("tag", 0);
		if (tag == 0) {
			chapterNames = FileUtils.readAssetLines(this, linkTo);
		}
		else {
			chapterNames = FileUtils.readAssetLines(this, appContext.buyFilesDir+linkTo+"/"+linkTo+".txt");
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Set before readIntent, whose non-zero tag path reads buyFilesDir from it.
		appContext = (AppContext)getApplication();
        AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
        FloatingTip.setTipVisible(this, appContext.nightMode);
        
        //屏幕无标题设置
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window changes come before setContentView, which requestWindowFeature must precede.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        readIntent();

        //得到宽高
        DisplayMetrics metric = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(metric);
        int w = metric.widthPixels;
        int h = metric.heightPixels;
        
        //创建pageWidget需要的位图
        frontBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        backBitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        //创建pageRenderer需要的画布
        frontCanvas = new Canvas(frontBitmap);
        backCanvas = new Canvas(backBitmap);       
        
        // Built with the screen size, chapter lines, linkTo, starting index and saved font size.
        pageRenderer = new TextPager(this,w,h,chapterNames,linkTo,curIndex,appContext.fontSize);
        pageRenderer.setBackgroundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_read));
        // Draws the first page into frontBitmap through frontCanvas before the widget is shown.
        pageRenderer.draw(frontCanvas);
        pageWidget = new DocTxtPageWidget(this,w,h); 
        setContentView(pageWidget);
        //注意把第一层位图传进入
        pageWidget.setBitmaps(frontBitmap,frontBitmap);
        pageWidget.setOnTouchListener(new ReaderTouchListener(this));
   }
}
