/*
 * Network helpers for the app. They check connectivity, call SOAP methods on the service at the
 * app's base URL, upload a file to it in Base64 blocks, and fetch text or bitmaps over HTTP GET.
 * uploadFile is built on callWebService, and both signal failure with the string "ERROR" instead
 * of throwing. httpGet uses rethrow to pass checked exceptions up without declaring them.
 */
package com.lorrilor.ca.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.lorrilor.ca.comm.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NetUtils {

	/**
	 * 网络是否可用
	 */
	public static Boolean isNetworkAvailable(Context context) {
		// Returns false when there is no connectivity service, no active network or the active
		// network is not available.
		ConnectivityManager manager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		// 获取NetworkInfo对象
		if (manager == null) {
			return false;

		}
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isAvailable()) {
			return false;
		}
		return true;
	}

	/**
	 * Sends the file in blocks of up to 200 KB, each Base64 encoded, with blockNo counting up from
	 * 0. It stops at the first block that returns "ERROR". An empty file sends no block, so r
	 * stays "ERROR" and that is what is returned.
	 */
	public static String uploadFile(Context c, String fileId, File file,
			String targetPath) {		
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("filename", fileId);
		parameters.put("savePath", targetPath);

		try {
			FileInputStream fis = new FileInputStream(file);
			byte[] buffer = new byte[200 * 1024];
			int size = 0;
			int count = 0;			
			String r = "ERROR";
			while ((size = fis.read(buffer)) >= 0) {
				String fileBodyText = 
						new String(Base64.encode(buffer, 0, size, Base64.DEFAULT));
				// The same map is reused for every block, so filebody and blockNo are overwritten
				// while filename and savePath stay the same for each call.
				parameters.put("filebody", fileBodyText);
				parameters.put("blockNo", String.valueOf(count));
				r = callWebService(c, "uploadFile", parameters);
				if (r.equals("ERROR"))
					break;
				count++;				
			}
			fis.close();
			if(!r.equals("ERROR")) r = "OK";
			return r;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "ERROR";

		} catch (IOException e) {
			e.printStackTrace();
			return "ERROR";
		}

	}

	/**
	 * The Context must be an AppContext, because baseUrl is read from it by cast. The base URL
	 * serves as the SOAP namespace, the base URL plus the method name serves as the SOAP action,
	 * and the endpoint is ws1.asmx under the base URL.
	 */
	public static String callWebService(Context c, String methodName,
			Map parameters) {
		String baseUrl = ((AppContext) c).baseUrl;		
		String serviceUrl = baseUrl + "ws1.asmx";

		SoapObject request = new SoapObject(baseUrl, methodName);

		if (parameters != null && !parameters.isEmpty())
		{
			for (Map.Entry entry : (Set<Map.Entry>) parameters.entrySet()) 
			{				
				request.addProperty((String) entry.getKey(), entry.getValue());
			} 
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = request;
		// The dotNet flag makes ksoap2 shape the request the way .NET ASMX services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(serviceUrl);
		try {
			transport.call(baseUrl + methodName, envelope);
			return envelope.getResponse().toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "ERROR";
		}		
	}

	/**
	 * Returns the body decoded as UTF-8 only for status 200, and null for any other status. Any
	 * failure is rethrown unchanged.
	 */
	public static String httpGet(String url) {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(new HttpGet(url));
			StatusLine status = response.getStatusLine();
			if (status.getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				byte[] buffer = new byte[1024];
				int len;
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				while ((len = is.read(buffer)) != -1) {
					bo.write(buffer, 0, len);
				}
				byte[] data = bo.toByteArray();
				return new String(data, "utf-8");
			}
		} catch (Throwable t) {
			// rethrow the original exception without declaring it
			throw rethrow(t);
		}
		return null;
	}

	/**
	 * 读取流数据
	 * 
	 * @param inStream
	 * @return byte[]
	 * @throws IOException
	 */
	public static byte[] readStream(InputStream inStream) throws IOException {
		// Reads the stream to its end in 1 KB chunks, then closes it.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		inStream.close();
		byte[] data = outStream.toByteArray();
		return data;
	}

	public static String fetchText(String urlPath) throws IOException {
		URL url = new URL(urlPath);
		// 根据URL得到HttpURLConnection对象
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("GET");
		// Only the connect phase gets the 5 second timeout. Reading has no timeout set here.
		connection.setConnectTimeout(5 * 1000);
		InputStream inputStream = connection.getInputStream();
		// 得到HTML文件的字节数组
		byte[] data = readStream(inputStream);
		// 把数组转换成字符串
		String html = new String(data, "utf-8");
		inputStream.close();
		return html;
	}

	/**
	 * Returns null for any status other than 200. For a 200 reply it returns whatever
	 * BitmapFactory decodes, which is null when the bytes are not an image.
	 */
	public static Bitmap fetchBitmap(String urlPath) throws IOException {
		Bitmap bitmap = null;
		URL url = new URL(urlPath);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(5 * 1000);
		connection.setRequestMethod("GET");
		int code = connection.getResponseCode();
		if (code == 200) {
			InputStream inputStream = connection.getInputStream();
			// 把inputStream输入流变成位图
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		}
		return bitmap;
	}

	/**
	 * T is inferred as RuntimeException at the call site, so the compiler does not ask for the
	 * checked exception to be declared. The method never returns; its return type only lets
	 * callers write throw rethrow(t).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}

}
