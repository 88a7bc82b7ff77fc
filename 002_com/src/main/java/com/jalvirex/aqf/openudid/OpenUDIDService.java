/*
 * Bound service that answers every binder transaction with the id saved under "openudid" in the
 * private "openudid_prefs" preferences, whatever the transaction code is.
 */
package com.jalvirex.aqf.openudid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class OpenUDIDService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return new Binder() {
			@Override
			public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
				final SharedPreferences preferences = getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
				// The reply starts with the caller's first int echoed back, followed by the stored
				// string, or null if none was saved.
				reply.writeInt(data.readInt());
				reply.writeString(preferences.getString("openudid", null));
				return true;
			}
		};
	}

}
