/*
 * File and folder helpers. They choose external or internal app directories, split paths into name
 * and extension, and extract a zip with each entry checked against the target folder. They also
 * copy a bundled database asset into place and read GBK or GB2312 text into line lists. Directory
 * getters return paths ending in a slash, so callers append bare file names. Most failures are
 * printed and become false or a partial result instead of being thrown.
 */
package com.lorrilor.ca.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
	/**
	 * Uses LorriLor/Tempfiles on external storage when that storage is mounted, creating the
	 * folder if needed. Otherwise the path is still blank and falls back to a Tempfiles folder
	 * under the app cache.
	 */
	public static String getImageCacheDir(Context context) {
		String fullPath = "";
		if (isSdCardMounted()) {
			fullPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/LorriLor/Tempfiles/";
			File dirFile = new File(fullPath);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
		}
		if (DateTimeUtils.isBlank(fullPath)) {
			fullPath = getCacheSubDir(context, "Tempfiles");
		}
		return fullPath;
	}

	public static String getCacheSubDir(Context context, String dirName) {
		String fullDir = context.getCacheDir().getAbsolutePath() + "/"
				+ dirName + "/";
		File file = new File(fullDir);
		if (!file.exists())
			file.mkdirs();
		return fullDir;
	}

	/**
	 * With no separator, lastIndexOf gives -1, so the whole string is returned. A trailing slash
	 * gives an empty name.
	 */
	public static String getFileName(String fullName) {
		String retValue = "";
		if (DateTimeUtils.isBlank(fullName))
			retValue = "";
		else
			retValue = fullName.substring(fullName.lastIndexOf(File.separator)+1);
		return retValue;
	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Entry names are appended to unzipFilePath as text, so that path must end with a separator.
	 * Any error, including a refused entry, returns false and leaves files already written in
	 * place.
	 */
	public static boolean unzip(String path, String unzipFilePath) {
		boolean retValue = false;
		try {
			ZipInputStream in = new ZipInputStream(new FileInputStream(path));
			ZipEntry entry;
			File baseDir = new File(unzipFilePath);

			while ((entry = in.getNextEntry()) != null) {
				String name = entry.getName();
				if (entry.isDirectory()) {
					// Directory entries end with '/', which is dropped before the folder is made.
					name = name.substring(0, name.length() - 1);
					File folder = new File(unzipFilePath + name);
					if (!isInsideDir(baseDir, folder)) {
						throw new IOException("Zip entry outside target folder: " + entry.getName());
					}
					folder.mkdirs();
				} else {
					File file = new File(unzipFilePath + name);
					if (!isInsideDir(baseDir, file)) {
						throw new IOException("Zip entry outside target folder: " + entry.getName());
					}
					file.createNewFile();
					FileOutputStream out = new FileOutputStream(file);
					int b;
					byte[] buffer = new byte[1024];
					while ((b = in.read(buffer)) != -1) {
						out.write(buffer, 0, b);
						out.flush();
					}
					out.close();
				}
			}
			in.close();
			retValue = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retValue;
	}

	/**
	 * Canonical paths resolve .. and links before the comparison, so an entry named ../x is
	 * refused. The separator is added to the base so that /data/out2 does not count as inside
	 * /data/out.
	 */
	private static boolean isInsideDir(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	public static String getBuyFilesDir(Context context) {
		String fullPath = "";
		if (isSdCardMounted()) {
			fullPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/LorriLor/BuyFiles/";
			File dirFile = new File(fullPath);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
		} else {
			// Without external storage, the path under the app data folder is returned but not
			// created here.
			fullPath = context.getApplicationInfo().dataDir + "/BuyFiles/";
		}
		return fullPath;
	}

	public static String getFileNameWithoutExtension(String fullName) {
		String retValue = "";
		if (DateTimeUtils.isBlank(fullName))
			retValue = "";
		else {
			// A dot before the last separator belongs to a folder, so the cut moves to the end.
			// For example, dir/a.b/file gives file and dir/pic.jpg gives pic.
			int lastIndex = fullName.lastIndexOf('.');
			if (lastIndex <= fullName.lastIndexOf(File.separator))
				lastIndex = fullName.length();
			retValue = fullName.substring(fullName.lastIndexOf(File.separator)+1,
					lastIndex);
		}
		return retValue;
	}

	/**
	 * Every call deletes any existing databases/<dataFile> in the app data folder and rewrites it
	 * from the asset of the same name.
	 */
	public static void copyDatabaseFromAssets(Context context, String dataFile) {
		String path = context.getApplicationInfo().dataDir + "/databases";
		File sqliteDir = new File(path);
		if (!sqliteDir.isDirectory()) {
			sqliteDir.mkdir();
		}
		FileOutputStream fos;
		path += "/" + dataFile;
		File dFile = new File(path);
		if (dFile.exists()) {
			dFile.delete();
		}
		try {
			fos = new FileOutputStream(path);
			byte[] buffer = new byte[2048];
			InputStream myInput = context.getAssets().open(dataFile);
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
			}
			myInput.close();
			fos.close();

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	public static String getFileExtension(String fullName) {
		String retValue = "";
		if (DateTimeUtils.isBlank(fullName))
			retValue = "";
		else {
			int lastIndex = fullName.lastIndexOf('.');
			if (lastIndex > fullName.lastIndexOf(File.separator))
				retValue = fullName.substring(lastIndex + 1);

		}
		return retValue;
	}
	
	public static ArrayList readAssetLines(Context context,String fullName)
	{
		ArrayList lines=new ArrayList();		
		try {
			BufferedReader br = null;
			// Names starting with do are read in GBK from the asset <name>/<name>.txt, so doc1
			// reads doc1/doc1.txt. Any other name is opened as a file path in GB2312. After an
			// IOException, the lines read so far are returned.
			if(fullName.startsWith("do"))
			{
				InputStream is1= context.getResources().getAssets().open(fullName+"/"+fullName+".txt");
				InputStreamReader isr1 = new InputStreamReader(is1,"GBK");
			    br = new BufferedReader(isr1);
			}
			else
			{
				File file = new File(fullName);
				FileInputStream fis = new FileInputStream(file);
				InputStreamReader isr1 = new InputStreamReader(fis,"GB2312");
				br = new BufferedReader(isr1);
			}

		     String line;
		    while ((line = br.readLine()) != null) {
		     lines.add(line);
		    }
		    br.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}
		return lines;
	}
	
	/**
	 * Works like the file branch of readAssetLines, but any exception is caught and the lines read
	 * before it are returned.
	 */
	public static ArrayList readFileLines(String fullName) {
		ArrayList lines = new ArrayList();
		File file = new File(fullName);
		try {
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader isr1 = new InputStreamReader(fis, "GB2312");
			BufferedReader br = new BufferedReader(isr1);
			String line;
			while ((line = br.readLine()) != null) {
				lines.add(line);
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lines;
	}
}
