/*
 * Android helpers for converting dip to pixels, reading the app's version code, fetching a
 * contact's name and first phone number, and storing string settings. Settings go to system
 * settings first and to a file store when that write fails or the read finds nothing. Optional
 * encryption derives its key from the setting key through MD5, so saveSetting and loadSetting must
 * be called with the same key and encryption flag. The file store is a single static instance,
 * created lazily and shared by both methods.
 */
package com.common.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

@SuppressLint("NewApi")
public class Tools {

	private static String FILE_SETTINGS_FOLDER = ".ma";
	private static String FILE_SETTINGS = "settings.data";
	private static FileProperties fileProperties;

	/**
	 * 将dip值转换为像素值（四舍五入）
	 * 
	 * @param context
	 * @param value
	 * @return
	 */
	public static int getPixelByDip(Context context, int value) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Adding 0.5 rounds to the nearest pixel: 15 dip at density 1.5 gives 22.5 + 0.5, so 23.
		return (int) (value * dm.density + 0.5f);
	}
	public static int getPixelFByDip(Context context, float value) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Truncates instead: 15 dip at density 1.5 gives 22.
		return (int) (value * dm.density);
	}
	
	
	
	/**
	 * 获取软件包的版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getPackageVersionCode(Context context)
			throws PackageManager.NameNotFoundException {
		String packageName = context.getPackageName();
		PackageInfo info = null;
		// Looks up this app's own package, so a NameNotFoundException is passed on to the caller.
		info = context.getPackageManager().getPackageInfo(packageName,
				16384);
		return info.versionCode;
	}
	
	public static String[] getPhoneContacts(ContentResolver cr, Uri contentUri) {      
		String[] contact = new String[2];      
		// Returns a two-element array holding the display name and the first phone number from the
		// first row; either entry stays null when nothing is found.
		Cursor cursor = cr.query(contentUri, null, null, null, null);      if (cursor != null) {          
			if (cursor.moveToFirst()) {
			contact[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));          
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));          
			// Phone rows are chosen by putting the contact id straight into the selection string.
			Cursor cursorPhone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,  null, 
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);          
			if (cursorPhone != null && cursorPhone.moveToFirst()) {              
			    contact[1] = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));          
			}          
			if (cursorPhone != null) {              
				cursorPhone.close();          
				}          
			}
			if (cursor != null) {              
				cursor.close();          
			}      
		}      
			return contact;  
		}
	
	public static boolean saveSetting(Context context, String key, String value, boolean encrypt) {
		boolean saveSucess = false;
		String actualKey = key;
		String actualValue = value;
		try {
			// The key itself is always stored as given; only a non-empty value is encrypted and
			// then Base64-encoded.
			if (encrypt && !TextUtils.isEmpty(value)) {
				byte[] encryptedKey = MD5.computeMD5(key).getBytes();
				byte[] encryptedValue = AES.encrypt(encryptedKey, value.getBytes());
				actualValue = com.common.util.Base64.encode(encryptedValue);
			}
			// Any exception here leaves saveSucess false, which sends the value to the file store.
			saveSucess = Settings.System.putString(context.getContentResolver(), actualKey, actualValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The return value still reports false after a successful file write, so callers see only
		// whether the system settings write worked.
		if (!saveSucess) {
			if (fileProperties == null) {
				fileProperties = new FileProperties(context, FILE_SETTINGS_FOLDER,
						FILE_SETTINGS);
			}
			fileProperties.setProperty(key, actualValue);
			fileProperties.commit();
		}
		
		return saveSucess;
	}
	
	public static String loadSetting(Context context, String key, boolean decrypt) {
		// An empty system setting counts as absent, and the file store is tried next.
		String value = Settings.System.getString(context.getContentResolver(), key);

		if (TextUtils.isEmpty(value)) {
			if (fileProperties == null) {
				fileProperties = new FileProperties(context, FILE_SETTINGS_FOLDER,
						FILE_SETTINGS);
			}
			value = fileProperties.getProperty(key);
		}
		
		// Undoes saveSetting: Base64-decode, then AES.decrypt with the same MD5-derived key bytes.
		// A missing value or any failure gives null, while decrypt=false returns the stored text
		// as is.
		if (decrypt) {
			if (TextUtils.isEmpty(value)) {
				return null;
			}
			try {
				byte[] decryptedKey = MD5.computeMD5(key).getBytes();
				byte[] data = Base64.decode(value);
				byte[] decryptedValue = AES.decrypt(decryptedKey, data);
				value = new String(decryptedValue);
			} catch (Exception e) {
				e.printStackTrace();
				value = null;
			}
		}
		return value;
	}
	/**不借助第三个变量，交换两个数
	 * @param array 数组
	 * @param i 数1
	 * @param j 数2
	 */
	private static void swap(int[] array,int i,int j){  
        // The guard matters: with i equal to j, the first line doubles the value, the second sets
        // it to 0, and the third leaves 0.
        if(i != j){  
            array[i] = array[i] + array[j];  
            array[j] = array [i] - array[j];  
            array[i] = array[i] - array[j];  
        }  
    }
	/**将数组中的每个元素与随机位置的元素交换，打乱数值*/
	private static void shuffleSort(int arr[]) {    
	    int len = arr.length, randomIndex;        
	    for(int index = 0; index < len - 1; index++) { 
	        // Picks an index from 0 to len-1 over the whole array, so an element can be swapped
	        // with itself or with one already placed.
	        randomIndex = (int)(len * Math.random());   
	        swap(arr, index, randomIndex);    
	    } 
	}  	
}
