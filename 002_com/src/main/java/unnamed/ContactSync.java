/*
 * Adds one contact that is not tied to any account, with a fixed display name, the configured
 * phone numbers and a bundled icon as photo, when the remote contact version differs from the one
 * last saved. syncContacts does the version check on the calling thread; the insert runs on a
 * lazily created single-thread executor, so queued syncs run one at a time in order. The local
 * version is saved only after the batch succeeds, so a failed insert is retried on the next check.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.common.Log.AppLog;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.common.model.config.ConLimaConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ContactSync {


    private static ContactSync instance;

    private Executor executor;

    private ContactSync() {
    }

    public static ContactSync getInstance() {
        if (instance == null) {
            synchronized (ContactSync.class) {
                if (instance == null) {
                    instance = new ContactSync();
                }
            }
        }
        return instance;
    }

    public void syncContacts(final Context context) {
        // A null remote version never triggers a sync; a local value that was never saved does,
        // once the remote version is set.
        String version = AppManager.getGlobalText().getLimaConfig().getContactVersion();
        String loacl = UserPreferences.getInstance().getString("lima_contact_verion");
        if(version!= null && !version.equals(loacl)) {
            scheduleSync(context);
        }
    }

    private void scheduleSync(final Context context) {
        if(executor == null) {
            // One worker thread, created on first use and kept for later syncs.
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doSync(context);
            }
        });
    }

   private void insertContacts(Context context, String[] phone, String version) {

       ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        // Null account type and name leave the raw contact outside any sync account. Every later
        // operation uses back reference 0 to take the raw contact id produced by this first
        // insert, so it must stay at index 0.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
               .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
               .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
               .build());

       //添加显示的名称

       operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
               .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
               .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                       ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)

               .withValue(ContactsContract.CommonDataKinds.StructuredName.DATA1, "示例官方客服")
               .build());

       //添加电话号码
       for(String p : phone) {
           // Empty entries from the comma list, such as the middle of "a,,b", are skipped.
           if(!TextUtils.isEmpty(p)) {
               operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                       .withValueBackReference(
                               ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, 0)
                       .withValue(ContactsContract.Data.MIMETYPE,
                               ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                       .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, p)
                       .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                               ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
           }
       }

       Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_contract);
       ByteArrayOutputStream baos = new ByteArrayOutputStream();
       // The icon is stored as JPEG at quality 80.
       bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
       byte[] photo = baos.toByteArray();
       operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
               .withValueBackReference(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, 0)
               .withValue(ContactsContract.Data.MIMETYPE,
                       ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
               .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photo)
               .build());

       try {
           AppLog.error("info", "insert");
           // applyBatch runs all operations together; any exception is logged and leaves the saved
           // version unchanged.
           context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
           UserPreferences.getInstance().save("lima_contact_verion", version);
       } catch (Exception e) {
           AppLog.error("info", "insert  error：" + e.toString());
       }
   }

    private void doSync(Context context) {
        ConLimaConfig config = AppManager.getGlobalText().getLimaConfig();
        // The version is read again here, so the value saved after the insert is the one current
        // when the job runs.
        String version = config.getContactVersion();
        String phones = config.getContactNumbers();
        if(!TextUtils.isEmpty(phones)) {
            String[] ph = phones.split(",");
            // Needed because ",," splits into an empty array, as split drops trailing empty
            // strings.
            if(ph != null && ph.length != 0) {
                insertContacts(context, ph, version);
            }
        }
    }


}
