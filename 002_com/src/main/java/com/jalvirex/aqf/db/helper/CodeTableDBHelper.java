/*
 * Opens a read-only-shipped SQLite code table that lives as a file in the app's private files
 * directory. On first access it checks that the file exists and is large enough; if not, it
 * deletes every older "gpcx*.db" file there and copies a fresh copy out of the app assets. It then
 * opens one SQLiteDatabase handle, keeps it, and hands the same handle to both the readable and
 * the writable getter.
 */
package com.jalvirex.aqf.db.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CodeTableDBHelper {

	private Context mContext;// 上下文
	private File mDbFile = null;// 本地数据库
	private SQLiteDatabase mDb = null; // 数据库
	private String mFilesPath = null;// 数据库地址
	private String mDbName = null;//数据库名

	public CodeTableDBHelper(Context context , String dbName){
		this.mContext = context;
		this.mFilesPath = mContext.getFilesDir().getAbsolutePath();
		this.mDbName = dbName;
	}

	/**
	 * Synchronized so that two threads asking at once cannot both copy the asset or open two
	 * handles.
	 */
	private synchronized SQLiteDatabase getDBInstance() {

		// A null or empty name falls back to a fixed default, so every later path uses a real file
		// name.
		if(mDbName == null || mDbName.equals("")){
			mDbName = "gpcx20151029.db" ;
		}
		if (mDbFile == null) {
			mDbFile = new File(mFilesPath, mDbName);
		}
		// A file under 100000 bytes is treated as old or broken. For example, a 0-byte file left
		// by a failed copy goes down this branch and is replaced.
		if (!mDbFile.exists() || mDbFile.length() < 100000) {
			// 处理旧版数据库 或 文件出错处理
			deleteHistoryDbFiles();
			copyDBToSystemDocumentFromAsset();
		}
		// The handle is reused while open; only a missing or closed one is reopened.
		if (mDb == null || !mDb.isOpen()) {
			mDb = SQLiteDatabase.openOrCreateDatabase(mDbFile, null);
			try {
				// If SQLite reports a failed integrity check, the file is reopened with
				// CREATE_IF_NECESSARY. An exception here is printed, and the first handle is
				// returned.
				if (!mDb.isDatabaseIntegrityOk()) {
					mDb = SQLiteDatabase.openDatabase(mDbFile.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return mDb;
	}

	private void deleteHistoryDbFiles() {
		// Matches on name only, so the current file is also deleted when its name contains "gpcx"
		// and ends in ".db".
		List<String> list = searchFile(mFilesPath, "gpcx" , ".db");
		for(String oldDbPath : list){
			deleteFile(oldDbPath);
		}
	}
	
	private void copyDBToSystemDocumentFromAsset() {
		FileOutputStream mFileOutputStream = null;// 文件写入流
		InputStream mInputStream = null; // 输入流
		try {
			// Opening this stream creates or empties the target file before the asset is read.
			mFileOutputStream = new FileOutputStream(mDbFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			// Assets are read from the "db" folder under the same file name as the local copy.
			mInputStream = mContext.getAssets().open("db" + File.separator + mDbName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Data is copied in 1 KB chunks only when the asset opened. Both streams are closed in
		// finally, even after a read or write error.
		if (mInputStream != null) {
			byte buf[] = new byte[1024];// 读取缓存区
			int len;// 读取字节数
			try {
					/*
					 * 将assets中的数据库写入本地文件
					 */
				while ((len = mInputStream.read(buf)) != -1) {
					mFileOutputStream.write(buf, 0, len);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (mInputStream != null) {
					try {
						mInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (mFileOutputStream != null) {
					try {
						mFileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	  /** 
     * 删除单个文件 
     *  
     * @param filePath 
     *            被删除文件的文件名 
     * @return 文件删除成功返回true，否则返回false 
     */  
    public boolean deleteFile(String filePath) {  
        File file = new File(filePath);  
        // Returns true once a regular file was found, without checking the result of delete().
        if (file.isFile() && file.exists()) {  
            file.delete();  
            return true;  
        }  
        return false;  
    }  
    /** 
     * 搜索目录keyword下所有文件名包含fileName且以filenameExtension结尾的文件
     * @return 搜索结果 
     */  
    public List<String> searchFile(String keyword, final String fileName , final String filenameExtension) {  
        List<String> strList = new ArrayList<String>();  
        // An empty directory path returns an empty list. Otherwise a missing separator is appended
        // first, so "/data/files" becomes "/data/files/".
        if(!"".equals(keyword)){  
            // 获取keyword下的所有文件、目录  
            if(!keyword.endsWith(File.separator))  
                keyword = keyword + File.separator;  
            File fileArr[] = new File(keyword).listFiles(new FileFilter() {  
                @Override
                public boolean accept(File pathname) {  
                    // Keeps entries whose name both ends with the extension and contains the
                    // fragment, for example "gpcx20151029.db" for "gpcx" and ".db".
                    return  pathname.getName().endsWith(filenameExtension) && pathname.getName().contains(fileName);  
                }  
            });  
            for(File tmpFile : fileArr){  
                    strList.add(tmpFile.getAbsolutePath());  
            }  
        }  
        return strList;  
    }  

	public SQLiteDatabase getWritableDatabase() {
		return getDBInstance();
	}

	public SQLiteDatabase getReadableDatabase() {
		return getDBInstance();
	}
}
