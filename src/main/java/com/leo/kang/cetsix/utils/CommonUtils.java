/*
 * Static helpers over a word database that ships as a raw resource and is copied into the app's
 * databases directory, plus preference, font, network and resource lookups. Each query calls
 * initDatabase, which removes the old database file, copies the resource if the file is absent and
 * opens it. The query then reads every matching row into a list and closes the cursor and the
 * database in finally, so each call holds its own connection and nothing stays open between calls.
 * Boolean settings live in the "cet_6" preferences file, while list positions live in a file named
 * by the caller.
 */
package com.leo.kang.cetsix.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.leo.kang.cetsix.CETWords;
import com.leo.kang.cetsix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {
	private static final String TAG = "CommonHelper.java";
	/**
	 * A fixed path under the package name rather than one taken from the context; both database
	 * names are appended to it with an extra "/".
	 */
	private static final String DATABASE_PATH = "/data/data/com.leo.kang.cetsix/databases/";
	private static final String DATABASE_FILENAME = "cet_six_word_1.sqlite";
	/**
	 * Deleted on every initDatabase call, so only the current file name is ever kept on disk.
	 */
	private static final String OLD_DATABASE_FILENAME = "cet_six_word_0.sqlite";

	/**
	 * 复制数据库文件到手机上面
	 */
	public static SQLiteDatabase initDatabase(Context context) {
		SQLiteDatabase database = null;
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			String oldDatabaseFilename = DATABASE_PATH + "/" + OLD_DATABASE_FILENAME;
			File  dir = new File(DATABASE_PATH);
			// Prints the files directory only; the database path above does not depend on it.
			System.out.println(context.getFilesDir().getPath());
			if (!dir.exists())
				dir.mkdir();
			File oldDatabaseFile = new File(oldDatabaseFilename);
			if(oldDatabaseFile.exists()){
				oldDatabaseFile.delete();
			}
			// 如果文件不存在，则复制文件
			if (!(new File(databaseFilename)).exists()) {
				// 加载资源文件
				InputStream is = context.getResources().openRawResource(R.raw.cet_six_word_1);
				// The copy runs only when the file is absent. An existing copy, with its isnewword
				// changes, is never overwritten. A copy cut short is deleted, so the next call
				// copies again.
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(databaseFilename);
					byte[] buffer = new byte[8192];
					int count = 0;
					// read returns -1 at end of stream, which ends the loop; each pass writes only
					// the count bytes actually read.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.close();
				} catch (IOException e) {
					new File(databaseFilename).delete();
					throw e;
				} finally {
					if (fos != null) {
						fos.close();
					}
					is.close();
				}
			}
			// 打开数据库
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
		} catch (Exception e) {
			// Any failure is only printed, and the caller receives null, which each query reads
			// as no rows.
			e.printStackTrace();
		}
		return database;
	}

	/**
	 * 获取单词分类列表
	 * 
	 * @param context
	 * @return
	 */
	public static List<Map<String, Object>> getCategoryList(Context context) {
		// Returns one map per row of the category table, in table order, with the keys "letter"
		// and "scope".
		List<Map<String, Object>> categoryList = new ArrayList<Map<String, Object>>();
		SQLiteDatabase database = CommonUtils.initDatabase(context);
		if (database == null)
			return categoryList;
		Cursor cursor = null;
		try {
			String[] columns = { "letter", "scope" };
			cursor = database.query("category", columns, null, null, null, null, null);
			// For an empty cursor, moveToFirst leaves the position at 0, equal to a count of 0, so
			// the loop never runs. With 3 rows the loop reads positions 0, 1 and 2 and stops at 3.
			cursor.moveToFirst();
			while (cursor.getPosition() != cursor.getCount()) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("letter", cursor.getString(0));
				item.put("scope", cursor.getString(1));
				categoryList.add(item);
				cursor.moveToNext();
			}
		} catch (SQLException ex) {
			// The error is shown as a Toast, and the list returned holds only the rows read before
			// the failure.
			Toast.makeText(context, "Read record error:" + ex.toString(), Toast.LENGTH_LONG).show();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// The connection is closed after every query, so the next call reopens the database
			// through initDatabase.
			if (database.isOpen()) {
				database.close();
			}
		}
		return categoryList;
	}

	/**
	 * 获取某个字母分类下的单词
	 * 
	 * @param context
	 * @return
	 */
	public static List<CETWords> getCategoryedWordsList(Context context, String letter) {
		List<CETWords> categoryedWordsList = new ArrayList<CETWords>();
		SQLiteDatabase database = CommonUtils.initDatabase(context);
		if (database == null)
			return categoryedWordsList;
		Cursor cursor = null;
		try {
			String[] columns = { "english", "symbol", "chinese", "letter", "isnewword" ,"rowid"};
			// The letter is bound as a parameter rather than joined into the SQL text. rowid comes
			// last, so each CETWords carries the id that updateNewWords needs.
			cursor = database.query("cet_six_word", columns, "letter=?", new String[] { letter }, null, null, null);
			cursor.moveToFirst();
			while (cursor.getPosition() != cursor.getCount()) {
				CETWords word = new CETWords(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
						cursor.getString(4), cursor.getString(5));
				categoryedWordsList.add(word);
				cursor.moveToNext();
			}
		} catch (SQLException ex) {
			Toast.makeText(context, "Read record error:" + ex.toString(), Toast.LENGTH_LONG).show();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database.isOpen()) {
				database.close();
			}
		}
		return categoryedWordsList;
	}

	/**
	 * 查询所有生词
	 * 
	 * @param context
	 * @return
	 */
	public static List<CETWords> getNewWordsList(Context context) {
		List<CETWords> newWordsList = new ArrayList<CETWords>();
		SQLiteDatabase database = CommonUtils.initDatabase(context);
		if (database == null)
			return newWordsList;
		Cursor cursor = null;
		try {
			String[] columns = { "english", "symbol", "chinese", "letter", "isnewword", "rowid" };
			// The flag is compared as the string "1", the value updateNewWords stores when a word
			// is added.
			cursor = database.query("cet_six_word", columns, "isnewword=?", new String[] { "1" }, null, null, null);
			cursor.moveToFirst();
			while (cursor.getPosition() != cursor.getCount()) {
				CETWords word = new CETWords(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
						cursor.getString(4), cursor.getString(5));
				newWordsList.add(word);
				cursor.moveToNext();
			}
		} catch (SQLException ex) {
			Toast.makeText(context, "getNewWordsList error:" + ex.toString(), Toast.LENGTH_LONG).show();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database.isOpen()) {
				database.close();
			}
		}
		return newWordsList;
	}

	/**
	 * 模糊搜索，查询包含输入内容的单词
	 * @param context
	 * @return
	 */
	public static List<CETWords> getSearchWordsList(Context context, String searchWord) {
		List<CETWords> searchWordsList = new ArrayList<CETWords>();
		SQLiteDatabase database = CommonUtils.initDatabase(context);
		if (database == null)
			return searchWordsList;
		Cursor cursor = null;
		try {
			String[] columns = { "english", "symbol", "chinese", "letter", "isnewword", "rowid" };
			// The search text is wrapped in % on both sides, so "ab" matches "abandon" and "cab";
			// a % or _ inside searchWord also acts as a wildcard.
			cursor = database.query("cet_six_word", columns, "english like ?",
					new String[] { "%" + searchWord + "%" }, null, null, null);
			cursor.moveToFirst();
			while (cursor.getPosition() != cursor.getCount()) {
				CETWords word = new CETWords(cursor.getString(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4), cursor.getString(5));
				searchWordsList.add(word);
				cursor.moveToNext();
			}

		} catch (SQLException ex) {
			Toast.makeText(context, "Read record error:" + ex.toString(), Toast.LENGTH_LONG).show();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database.isOpen()) {
				database.close();
			}
		}
		return searchWordsList;
	}

	/**
	 * 查询所有词汇
	 * @param context
	 * @return
	 */
	public static List<CETWords> getAllVocabulary(Context context) {
		List<CETWords> allCETWordsList = new ArrayList<CETWords>();
		SQLiteDatabase database = CommonUtils.initDatabase(context);
		if (database == null)
			return allCETWordsList;
		Cursor cursor = null;
		try {
			// rowid is not read here, so these objects are built with the five-argument
			// constructor.
			String[] columns = { "english", "symbol", "chinese", "letter", "isnewword" };
			cursor = database.query("cet_six_word", columns, null, null, null, null, null);
			cursor.moveToFirst();
			while (cursor.getPosition() != cursor.getCount()) {
				CETWords word = new CETWords(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
						cursor.getString(4));
				allCETWordsList.add(word);
				cursor.moveToNext();
			}
		} catch (SQLException ex) {
			Toast.makeText(context, "Read record error:" + ex.toString(), Toast.LENGTH_LONG).show();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database.isOpen()) {
				database.close();
			}
		}
		return allCETWordsList;
	}

	/**
	 * 查询所有单词
	 * 
	 * @param context
	 * @return
	 */
	public static List<String> getAll(Context context) {
		List<String> allWordsList = new ArrayList<String>();
		SQLiteDatabase database = CommonUtils.initDatabase(context);
		if (database == null)
			return allWordsList;
		Cursor cursor = null;
		try {
			String[] columns = { "english"};
			// Returns only the English spellings, in table order.
			cursor = database.query("cet_six_word", columns, null, null, null , null, null);
			cursor.moveToFirst();
			while (cursor.getPosition() != cursor.getCount()) {
				allWordsList.add(cursor.getString(0));
				cursor.moveToNext();
			}
		} catch (SQLException ex) {
			Toast.makeText(context, "Read record error:" + ex.toString(), Toast.LENGTH_LONG).show();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database.isOpen()) {
				database.close();
			}
		}
		return allWordsList;
	}

	/**
	 * 设置生词，如果等于1就是生词 ，等于0是将生词设置为非生词
	 * 
	 * @param context
	 * @param rowId
	 * @param flag
	 * @return
	 */
	public static int updateNewWords(Context context, String rowId, String flag) {
		// flag is written as given; the fragment passes "1" to add a new word and "0" to remove
		// one.
		SQLiteDatabase database = CommonUtils.initDatabase(context);
		if (database == null)
			return 0;
		int updatedRows = 0;
		try {
			ContentValues contentvalues = new ContentValues();
			contentvalues.put("isnewword", flag);
			// Returns the number of rows changed. This is 0 when no row has that rowid, when the
			// update throws or when the database cannot be opened.
			updatedRows = database.update("cet_six_word", contentvalues, "rowid=?", new String[] { rowId });
		} catch (SQLException ex) {
			Toast.makeText(context, "updateNewWords error:" + ex.toString(), Toast.LENGTH_LONG).show();
		} finally {
			if (database.isOpen()) {
				database.close();
			}
		}
		return updatedRows;
	}

	/**
	 * 获取当前应用的版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		// Stays "" when the package lookup throws, and the early return also gives "" for a null
		// or empty versionName, so callers never get null.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception", e);
		}
		return versionName;
	}

	/**
	 * 获取是否关闭广告
	 */
	public static boolean getConfig(Context context, String key) {
		// "cet_6" is a private preferences file. A missing key reads false.
		SharedPreferences sharedPreferences = context.getSharedPreferences("cet_6", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, false);
	}

	/**
	 * 设置是否关闭广告
	 */
	public static void setConfig(boolean isClosed, Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("cet_6", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, isClosed);
		// commit writes synchronously, so a getConfig call that follows sees the new value.
		editor.commit();
	}

	/**
	 * 设置字体样式
	 * @param context
	 * @param flag
	 * @return
	 */
	public static Typeface getTypeFace(Context context, int flag) {
		Typeface typeFace = null;
		// 艺术字体
		if (flag == 1) {
			typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/comicbd.ttf");
		} else {
			// 普通字体文件
			typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/lingoes.ttf");
		}
		return typeFace;
	}

	/**
	 * 保存各个界面上一次退出时候的阅读位置
	 * @param context
	 * @param activeName
	 * @param tag
	 * @param position
	 */
	public static void setTags(Context context, String activeName, String tag, int position) {
		// activeName names the preferences file and tag the key; a later call with the same pair
		// overwrites the stored position.
		SharedPreferences sharedPreferences = context.getSharedPreferences(activeName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(tag, position);
		editor.commit();
	}

	/**
	 * 获取保存的阅读位置
	 * @param context
	 * @param activeName
	 * @param tag
	 * @return
	 */
	public static int getTags(Context context, String activeName, String tag) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(activeName, Context.MODE_PRIVATE);
		// Returns 0 when nothing was stored, which a ListView treats as the first row.
		return sharedPreferences.getInt(tag, 0);
	}

	/**
	 * 检查网络是否连接
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null context or no active network both give false; otherwise the active network's
		// availability decides.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 获取字符串资源
	 * @param context
	 * @param stringID
	 * @return
	 */
	public static String getStrings(Context context, int stringID) {
		return context.getResources().getString(stringID);
	}

}
