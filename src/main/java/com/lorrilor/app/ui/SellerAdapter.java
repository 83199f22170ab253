/*
 * Binds a list of seller maps to list_item_seller rows, each showing a title, a body and an
 * optional remote image. Every item must hold "txt1", "txt2" and "img" entries, since each is read
 * with toString. Recycled rows are reused without a holder, so the three child views are looked up
 * on every bind.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 列表视图Listview数据适配器
 * 
 */
public class SellerAdapter extends BaseAdapter {
	
	private Context context;// 运行上下文
	private List items; // 数据集合
	private LayoutInflater inflater; // 视图容器
	private ImageLoader imageLoader;// 图片加载器
	private AppContext app;
	
	@SuppressLint("UseSparseArrays")
	public SellerAdapter(Context context, List items) {
		// 初始化图片加载器
		imageLoader = new ImageLoader(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.default_seller));
		
		this.context = context;// 获得运行环境
		this.items = items;

		// The application context is cast to AppContext to read baseUrl for image paths.
		this.app = (AppContext) this.context.getApplicationContext();
		// 初始化视图容器
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * 取列表条目的索引
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 取列表条目的视图
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A null view means there is no row to recycle, so one is inflated; a recycled row keeps
		// its old texts until they are overwritten below.
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_seller, null);
		}
		// 绑定数据
		@SuppressWarnings("unchecked")
		Map<String, Object> seller = (Map<String, Object>) items.get(position);
		// 设置列表项的文字
		TextView title = (TextView) view.findViewById(R.id.sell_title);
		title.setText(seller.get("txt1").toString());

		TextView body = (TextView) view.findViewById(R.id.sell_body);
		body.setText(seller.get("txt2").toString());

		ImageView sellerImage = (ImageView) view.findViewById(R.id.sell_image);

		// An empty img hides the image; otherwise an img of "a.png" loads from baseUrl followed by
		// "images/sellers/a.png".
		if (seller.get("img").toString().length() < 1) {
			sellerImage.setVisibility(View.GONE);
		} else {
			// 复用的视图可能已被隐藏
			sellerImage.setVisibility(View.VISIBLE);
			imageLoader.display(
					app.baseUrl + "images/sellers/" + seller.get("img").toString(),
					sellerImage);
		}

		return view;
	}

}
