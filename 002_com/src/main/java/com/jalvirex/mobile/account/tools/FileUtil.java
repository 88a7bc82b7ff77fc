/*
 * Resolves relative names against the external storage root to create, test, read or write files
 * there. SdPath is fixed when the object is built, and each method appends the given name to it.
 */
package com.jalvirex.mobile.account.tools;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD卡文件操作
 */

public class FileUtil
{
	private String SdPath = Environment.getExternalStorageDirectory() + "/";

	public FileUtil()
	{
	}

	/**
	 * 创建文件夹
	 * 
	 * @param dirName
	 * @return
	 */
	public File createSDDir(String dirName)
	{
		// mkdir creates only the last path level and its result is ignored. The File is returned
		// even when the directory exists already or could not be made.
		File dir = new File(SdPath + dirName);
		dir.mkdir();
		return dir;
	}

	/**
	 * 创建文件
	 * 
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public File createSDFile(String fileName) throws IOException
	{
		File file = new File(SdPath + fileName);
		// Returns the File whether it is new or already existed. The parent directory must exist,
		// or createNewFile throws IOException.
		file.createNewFile();
		return file;
	}

	public String getSdPath()
	{
		return SdPath;
	}

	public boolean isFileExist(String fileName)
	{
		File file = new File(SdPath + fileName);
		return file.exists();
	}

	public String readFile(String fileName)
	{
		String txt= "";
		try
		{
			File file = new File(SdPath + fileName);
			BufferedReader br = new BufferedReader(new FileReader(file));
			// Only the first line is read. A missing file yields the initial value, and an empty
			// file yields null from readLine.
			txt = br.readLine();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return txt;
	}
	
	public File write2SDFromInput(String path, InputStream input)
	{
		File file = null;
		OutputStream output = null;
		try
		{
			file = new File(SdPath + path);
			output = new FileOutputStream(file);
			// Copies in 4 KB chunks until read returns -1. The input stream is never closed here,
			// so the caller owns it. Errors are only logged, and the File is still returned even
			// if the write was partial or never happened.
			byte buffer[] = new byte[4 * 1024];
			int len;
			while ((len = input.read(buffer)) != -1)
			{
				output.write(buffer, 0, len);
			}
			output.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				output.close();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return file;
	}
}
