/*
 * First-run welcome pager: inflates four pages, the last one holding the start button, and builds
 * one dot indicator per page with the first dot highlighted. The pager's adapter, its page-change
 * listener and the start button's listener each receive this activity. The dots are added to their
 * container before the root view becomes the content.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.lorrilor.ca.R;

import java.util.ArrayList;

/**
 * 首次安装欢迎界面
 */
public class SplashScreenFirstIn extends Activity {
	
	private ViewPager viewPager;
	ArrayList pageViews;//滑动页面集合
	private ImageView dotView;//底部滑动标志单体按钮
	ImageView[] dotViews;//底部滑动标志按钮集合
	private View lastPageView;//最后一个页面View
	private ViewGroup rootView;//外部容器
	private Button startButton;//开始按钮
	private ViewGroup dotsContainer;//滑动标志容器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = getLayoutInflater();
		// 初始化欢迎界面资源
		pageViews = new ArrayList();		
		// The last page is inflated first so its start button can be looked up, and it is still
		// appended as the fourth page.
		lastPageView = inflater.inflate(R.layout.screen4, null);
		pageViews.add(inflater.inflate(R.layout.screen1, null));
		pageViews.add(inflater.inflate(R.layout.screen2, null));
		pageViews.add(inflater.inflate(R.layout.screen3, null));		
		pageViews.add(lastPageView);
		
		// Sized from the page list, so dot i lines up with page i; adding a page adds a dot.
		dotViews = new ImageView[pageViews.size()];
		rootView = (ViewGroup) inflater.inflate(R.layout.activity_splash_screen_first_in, null);
		dotsContainer = (ViewGroup) rootView.findViewById(R.id.splash_first_in_pages_dots);
		viewPager = (ViewPager) rootView.findViewById(R.id.splash_first_in_pager);
		startButton = (Button) lastPageView.findViewById(R.id.setup);
		startButton.setOnClickListener(new StartButtonClickListener(this));
		//底部小点
		for (int i = 0; i < pageViews.size(); i++) {
			dotView = new ImageView(SplashScreenFirstIn.this);
			// These sizes are raw pixels, not dp, so each dot is 20 by 20 pixels at every screen
			// density.
			dotView.setLayoutParams(new ViewGroup.LayoutParams(20,20));
			dotView.setPadding(20, 0, 20, 0);
			dotViews[i] = dotView;
			// Only dot 0 starts focused, matching the pager's first page.
			if (i == 0) {
				dotViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				dotViews[i].setBackgroundResource(R.drawable.page_indicator);
			}
			dotsContainer.addView(dotViews[i]);
		}
		
		setContentView(rootView);
		viewPager.setAdapter(new FirstInPagerAdapter(this));
		viewPager.setOnPageChangeListener(new FirstInPageChangeListener(this));
	}

}
