/*
 * Static helpers shared by the app's screens: a JSON POST that unpacks gzip itself, launchers that
 * put ids into Intent extras and start screens, starters that pass a request and a Handler to
 * background thread classes, and image, text, WebView and JSON utilities. The comment and list
 * loaders and openUserPage cast their Context to AppContext, and setKeepScreenOn casts it to
 * Activity, so callers must pass those objects. Image loading reads a local cache file first and
 * starts a download thread only when that file is missing.
 */
package com.lorrilor.ca.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.FaceGridAdapter;
import com.lorrilor.app.ui.CommentPost;
import com.lorrilor.app.ui.FeedBackDetail;
import com.lorrilor.app.ui.NewsDetail_down;
import com.lorrilor.app.ui.NewsDetail_post;
import com.lorrilor.app.ui.NewsDetail_zixun;
import com.lorrilor.app.ui.ShareActivity;
import com.lorrilor.app.ui.UserInfo;
import com.lorrilor.app.ui.UserLogin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint( { "HandlerLeak", "JavascriptInterface" })
public class AppHelper {

	// Sends the JSON as a UTF-8 POST body on a new DefaultHttpClient and returns the response body
	// as a string. Network and protocol failures are thrown to the caller, not caught here.
	public static String postJson(String url, JSONObject json)
			throws ClientProtocolException, IOException {		
		
		HttpPost request = new HttpPost(url);
	
			request.setHeader("Connection", "keep-alive");
			request.setHeader("Accept-Encoding", "gzip, deflate");
			request.setHeader("Accept-Language", "zh-cn");
			request.setHeader("Cache-Control", "no-cache");

			request.setHeader("Content-Type", "application/json; charset=utf-8");
			request.setHeader("Host", request.getURI().getAuthority());
			// The lorrilor.coupletUrl system property can replace the Referer base, and
			// couplet.aspx is always appended, so a replacement base must end with a slash.
			request.setHeader("Referer",
					System.getProperty("lorrilor.coupletUrl", "http://203.0.113.10/app/") + "couplet.aspx");
			request
					.setHeader(
							"User-Agent",
							"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1; Trident/4.0; .NET CLR 2.0.50727; .NET CLR 3.0.04506.648; .NET CLR 3.5.21022; .NET CLR 1.1.4322; .NET4.0E; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729; .NET4.0C)");

			request.setHeader("x-requested-with", "XMLHttpRequest");
			
			request.setEntity(new StringEntity(json.toString(),
					org.apache.http.protocol.HTTP.UTF_8));
			
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);

			HttpEntity resEntity = response.getEntity();
			// The request asks for gzip, and DefaultHttpClient does not unpack it, so a gzip body
			// is decoded here through GZIPInputStream. The -1 length marks the unpacked size as
			// unknown, and the charset still comes from the original entity.
			Header encoding = resEntity.getContentEncoding();
			if (encoding != null && encoding.getValue().equalsIgnoreCase("gzip"))
				return EntityUtils.toString(new InputStreamEntity(new GZIPInputStream(resEntity.getContent()), -1),
						EntityUtils.getContentCharSet(resEntity));
			
			return EntityUtils.toString(resEntity);
	}

	// Opens CommentPost with the target and reply details as extras. The request code is 2 for
	// catalog 2 and 1 for any other catalog, so the caller's onActivityResult can tell the two
	// kinds apart.
	public static void startCommentPost(Activity context, int objectId,
			int catalog, int replyId, int authorId, String author, String cont) {
		Intent intent = new Intent(context, CommentPost.class);
		intent.putExtra("id", objectId);
		intent.putExtra("catalog", catalog);
		intent.putExtra("reply_id", replyId);
		intent.putExtra("author_id", authorId);
		intent.putExtra("author", author);
		intent.putExtra("content", cont);

		if (catalog == 2)
			context.startActivityForResult(intent, 2);
		else
			context.startActivityForResult(intent, 1);
	}

	// With a thread, the dialog shows the author item list and uses a ConfirmClickListener.
	// Without one, it shows the login item list and uses a PromptClickListener. Both listeners get
	// the same object id, category and comment.
	public static void showOperationDialog(Activity context, int objectId,
			int category, Comment comment, Thread thread) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.biz_group_main_switch_icon);
		builder.setTitle(context.getString(R.string.select_operation));
		if (thread != null) {
			builder.setItems(R.array.note_listitem_author,
					new ConfirmClickListener(context, objectId, category,
							comment, thread));
		} else {
			builder.setItems(R.array.note_listitem_login,
					new PromptClickListener(context, objectId, category,
							comment));
		}
		builder.create().show();
	}

	// The subject is a fixed prefix plus the title, and the text is the title, a space and the
	// url.
	public static void shareText(Activity context, String title, String url) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享：" + title);
		shareIntent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(shareIntent, "选择分享"));
	}

	public static void showToastResource(Context context, int resourceId) {
		Toast.makeText(context, resourceId, Toast.LENGTH_SHORT)
				.show();
	}

	// A context that is not the AppContext application object fails the cast with
	// ClassCastException. The method returns at once, so the handler is the only route given for
	// results.
	public static void startCommentLoad(Context context, int objectId,
			int category, int pageNo, Handler handler, int upDown) {
		AppContext appContext = (AppContext) context;
		new CommentListThread(category, objectId, pageNo, appContext, upDown,
				context, handler).start();
	}

	public static void startListDataLoad(Context context, int category,
			Handler handler, int pageNo, int upDown, int userId) {
		AppContext appContext = (AppContext) context;
		new ListDataThread(category, pageNo, appContext, upDown, userId,
				context, handler).start();
	}

	// Unlike the two loaders above, this starter and the request starters below make no cast, so
	// any Context works. They return as soon as the thread starts.
	public static void startDetailLoad(Context context, Handler handler,
			int userId, int category, int objectId) {
		new DetailThread(category, objectId, userId, context, handler).start();
	}

	public static void startUpDownRequest(Context context, Handler handler,
			String userId, String objectId, String category, String action) {
		new SetUpDownThread(userId, objectId, category, action, context, handler)
				.start();
	}

	public static void startCommentRequest(Context context, Handler handler,
			String userId, String objectId, String category, String content,
			String replyId) {
		new PostCommentThread(userId, objectId, category, content, replyId,
				context, handler).start();
	}

	public static void startFavorRequest(Context context, Handler handler,
			String userId, String objectId, String category, String action,
			String favoriteTitle, String category2) {
		new SetFavorThread(userId, objectId, category, action, favoriteTitle, category2,
				context, handler).start();
	}
	
	// Turns on JavaScript and exposes a ContextHolder around the context to page scripts under the
	// name mWebViewImageListener. Pages loaded later in this WebView can reach it by that name.
	@SuppressLint("SetJavaScriptEnabled")
	@JavascriptInterface
	public static void addImageListener(Context context, WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new ContextHolder(context),
				"mWebViewImageListener");
	}

	// The context must be an Activity. True sets FLAG_KEEP_SCREEN_ON on its window and false
	// clears it; a null flag throws when it is unboxed.
	public static void setKeepScreenOn(Context context, Boolean flag) {
		if (flag) {
			((Activity) context).getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			((Activity) context).getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	// Both strings must parse as integers, or NumberFormatException is thrown before anything
	// starts. Example: type "2" with id "57" starts NewsDetail_post with _cat 2 and _id 57. Types
	// 4 and 14 share NewsDetail_down, and a type such as 5 sets no class.
	public static void openNewsDetail(Context context, String type, String id) {
		Intent target = new Intent();
		int category = Integer.parseInt(type);
		switch (category) {
		case 0:
			target.setClass(context, NewsDetail_zixun.class);
			break;
		case 1:
			target.setClass(context, NewsDetail_post.class);
			break;
		case 2:
			target.setClass(context, NewsDetail_post.class);
			break;
		case 3:
			target.setClass(context, NewsDetail_post.class);
			break;
		case 4:
			target.setClass(context, NewsDetail_down.class);
			break;
			
		case 10:
			target.setClass(context, FeedBackDetail.class);
			break;
		case 13:
			target.setClass(context, UserInfo.class);
			break;
			
		case 14:
			target.setClass(context, NewsDetail_down.class);
			break;		
		}
		target.putExtra("_cat", category);
		target.putExtra("_id", Integer.parseInt(id));
		// only start when a target activity was chosen for the type
		if (target.getComponent() != null) {
			target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(target);
		}
	}

	public static void shareContent(Context context, String title, String url,
			String body, String imgUrl, String imgPath) {
		Intent intent = new Intent(context, ShareActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("text", body);
		intent.putExtra("imageurl", imgUrl);
		intent.putExtra("imagepath", imgPath);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void configureWebView(WebView webView) {
		webView.getSettings().setDefaultTextEncodingName("gbk");
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new UrlOverrideClient());
	}

	public static void loadImage(ImageView image, String fileName) {
		loadImageWithDefault(image, fileName,
				image.getContext().getString(R.string.img_download_loading));
	}

	// A blank name, or one ending in portrait.gif, shows the bundled default profile picture
	// without reading storage.
	public static void loadImageWithDefault(ImageView image, String fileName,
			String message) {
		if (DateTimeUtils.isBlank(fileName) || fileName.endsWith("portrait.gif")) {
			image.setImageBitmap(BitmapFactory.decodeResource(image
					.getResources(), R.drawable.default_user_profile));
		} else {
			// Only the last path segment names the cache file, so img/u/p.jpg is looked up as
			// p.jpg. Two sources with the same file name share one cache entry.
			String saveFileName = FileUtils.getFileName(fileName);
			String fullDirFileName = image.getContext().getFilesDir()
					+ File.separator + saveFileName;
			String fullCacheFileName = FileUtils.getImageCacheDir(image
					.getContext())
					+ saveFileName;
			File cacheFile = new File(fullCacheFileName);
			if (cacheFile.exists()) {
				image.setImageBitmap(ImageUtils.loadFileBitmap(fullCacheFileName));
			} else {
				String defaultMessage = image.getContext().getString(
						R.string.img_download_default);
				// A blank message is replaced by the default download text. The handler gets the
				// view, the cache name and this text, and the thread gets the full name to fetch.
				String failMessage = DateTimeUtils.isBlank(message) ? defaultMessage
						: message;
				BitmapLoadHandler bitmapHandler = new BitmapLoadHandler(image,
						saveFileName, failMessage);
				new ImageDownloadThread(fileName, bitmapHandler).start();
			}
		}

	}

	// Any exception from opening, such as the camera being held elsewhere, or a null result on a
	// device with no back camera, ends in false. The camera is released at once so the check does
	// not keep it.
	public static boolean isCameraAvailable(Context context) {
		PackageManager pm = context.getPackageManager();
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			try {
				// the camera counts as available only if it can be opened
				Camera.open().release();
				return true;
			} catch (Exception e) {
			}
		}
		return false;
	}

	public static boolean isValidEmail(String email) {
		String pattern = "^([-_]?[a-zA-Z0-9]++)*@([-_]?[a-zA-Z0-9]++)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
		return Pattern.compile(pattern).matcher(email).matches();
	}

	// Each bracketed decimal tag gets a 35 by 35 face drawable laid over it, aligned to the text
	// bottom. The characters themselves stay in the text.
	public static SpannableStringBuilder buildEmojiText(Context context,
			String source) {
		SpannableStringBuilder builder = new SpannableStringBuilder(source);
		String pattern = "\\[{1}([0-9]\\d*)\\]{1}";
		Matcher matcher = Pattern.compile(pattern).matcher(source);
		while (matcher.find()) {
			final int vId = DateTimeUtils.toInt(matcher.group(1));
			// Tag numbers map to face array positions: 66 to 101 move down one and numbers above
			// 102 move down two. For example, [70] uses index 69 and [110] uses index 108.
			int index = vId;
			if (vId > 65 && vId < 102) {
				index = vId - 1;
			} else if (vId > 102) {
				index = vId - 2;
			}
			// A failure for one tag, such as an index past the array, is swallowed. That tag stays
			// plain text and later tags still render.
			try {
				int facesId = FaceGridAdapter.getFaceIds()[index];
				Drawable d = context.getResources().getDrawable(facesId);
				d.setBounds(0, 0, 35, 35);
				builder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM),
						matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
			}
		}
		return builder;
	}

	// Only element 0 is read, so an empty array throws JSONException. Values keep the types
	// org.json gives them, such as Integer for small whole numbers.
	public static Map parseFirstJsonObject(String jsonData) throws JSONException {
		JSONArray rawJson = new JSONArray(jsonData);
		JSONObject row = rawJson.getJSONObject(0);

		Map item = new HashMap();
		Iterator iterator = row.keys();
		while (iterator.hasNext()) {
			String key = iterator.next().toString();
			item.put(key, row.get(key));
		}
		return item;
	}

	public static void startLoginActivity(Context context) {
		Intent target = new Intent(context, UserLogin.class);
		target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(target);
	}

	public static void startUserInfo(Context context, int userId) {
		Intent target = new Intent(context, UserInfo.class);
		target.putExtra("_id", userId);
		target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(target);
	}

	// A parse failure is printed and the maps built before it are returned, so bad input gives a
	// partial or empty list instead of an exception.
	public static List parseJsonList(String jsonData) {
		List items = new ArrayList();
		try {
			JSONArray ary = new JSONArray(jsonData);
			for (int k = 0; k < ary.length(); k++) {
				JSONObject row = ary.getJSONObject(k);
				Map item = new HashMap();
				Iterator i1 = row.keys();
				while (i1.hasNext()) {
					String key = i1.next().toString();
					Object value = row.get(key);
					if (value == null) {
						value = "";
					}
					item.put(key, value);
				}
				items.add(item);
			}
			return items;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	// The context must be the AppContext application object. Logged-in users go to the profile of
	// userId, and others go to login.
	public static void openUserPage(Context context, int userId) {
		AppContext appContext = (AppContext) context;
		if (appContext.loggedIn)
			AppHelper.startUserInfo(context, userId);
		else
			AppHelper.startLoginActivity(context);
	}

	// length with every non-ASCII character counted as two
	public static int byteLength(String value) {
		// The pattern matches characters above U+00FF, so Latin-1 letters still count as one. For
		// example, "ab" plus one CJK character gives 4.
		return value.replaceAll("[^\\x00-\\xff]", "**").length();
	}

}
