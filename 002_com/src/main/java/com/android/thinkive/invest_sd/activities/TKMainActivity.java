/*
 * Hosts the main screen: a two-page pager with a quotes fragment and a trade fragment, and a
 * bottom indicator that switches pages and can be hidden. Three broadcast receivers are registered
 * in initData and removed in onDestroy; each one opens TradeLoginActivity with a login type and
 * page position. As an IModule, it maps framework message ids in onMessageReceive to handler
 * objects and handles logout itself. Each incoming message records its sender in mSourceModule,
 * and replies built from contact, QR and upload results are sent back to that module. onCreate
 * builds views before listeners and data, then adjusts the page from the launching intent.
 */
package com.android.thinkive.invest_sd.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.LinearLayout;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.compatible.DialogFrame;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.thinkive.framework.keyboard.KeyboardManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.network.http.HttpCallback;
import com.android.thinkive.framework.network.http.HttpService;
import com.android.thinkive.framework.notice.NoticeManager;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.thinkive.framework.theme.ThemeManager;
import com.android.thinkive.framework.util.FileUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.android.thinkive.invest_sd.base.BaseActivity;
import com.android.thinkive.invest_sd.constants.SpecialMemory;
import com.android.thinkive.invest_sd.message.handler.Message50101;
import com.android.thinkive.invest_sd.message.handler.Message50102;
import com.android.thinkive.invest_sd.message.handler.Message50108;
import com.android.thinkive.invest_sd.message.handler.Message50114ExitFuzun;
import com.android.thinkive.invest_sd.message.handler.Message50115;
import com.android.thinkive.invest_sd.message.handler.Message50222;
import com.android.thinkive.invest_sd.message.handler.Message50275;
import com.android.thinkive.invest_sd.message.handler.Message60200;
import com.android.thinkive.invest_sd.message.handler.Message60202;
import com.android.thinkive.invest_sd.message.handler.Message60300;
import com.android.thinkive.invest_sd.util.ActivateManger;
import com.android.thinkive.invest_sd.util.LoginManger;
import com.android.thinkive.invest_sd.util.ThinkiveUtil;
import com.android.thinkive.invest_sd.util.UpgradeHelperManager;
import com.jalvirex.android.widget.BaseViewPager;
import com.android.thinkive.invest_sd.widget.IndicatorScrollView;
import com.android.thinkive.invest_sd.widget.LoadingDialog;
import com.jalvirex.android.quotation.fragments.GNewOptionalFragment;
import com.jalvirex.android.trade_bz.a_stock.activity.TradeLoginActivity;
import com.jalvirex.android.trade_bz.a_stock.fragment.TradeParentFragment;
import com.jalvirex.android.trade_bz.others.constants.Constants;
import com.jalvirex.android.trade_bz.utils.LogUtil;
import com.jalvirex.aqf.utils.ConfigUtil;
import com.jalvirex.test.zhangshangfuzun.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 主界面, 展示行情, 和交易界面
 */
public class TKMainActivity extends BaseActivity implements IModule
{
    /**
     * Static so getGNewOptionalFragment can return it without an activity reference; each
     * setupViewPager call replaces it with the newest instance.
     */
    private static GNewOptionalFragment mGNewOptionalFragment;// 自选页面

    /**
     * Message codes handled by mHandler; the upload codes are sent from the HTTP callbacks in
     * onActivityResult.
     */
    public static final int SET_CURRENT_ITEM = 1007;
	public static final int LEFT_MENU_OPEN = 1001;
	public static final int LEFT_MENU_CLOSE = 1002;
	public static final int RIGHT_MENU_OPEN = 1003;
	public static final int RIGHT_MENU_CLOSE = 1004;
	public static final int INDICATOR_SHOW = 1005;
	public static final int INDICATOR_DISMISS = 1006;
	public static final int UPLOAD_IMAGE_SUCCESS = 1008;
	public static final int UPLOAD_IMAGE_FAILED = 1009;

    public static final int REQUEST_LOGIN_IM = 301;
	public static final int REUQEST_LOGIN = 1011;
	/**
	 * REUQEST_ACTIVATE, PICK_CONTACT, QR_CODESCAN and UPLOAD_IMAGE each have a branch in
	 * onActivityResult.
	 */
	public static final int REUQEST_ACTIVATE = 1017;
    public static final int PICK_CONTACT = 4096;//显示通讯录
    public static final int QR_CODESCAN = 4097;//显示二维码扫描
    public static final int UPLOAD_IMAGE = 4098;//上传图片
    /**
     * Read by the REUQEST_ACTIVATE branch of onActivityResult, which prefixes toPage and loads it
     * in the web fragment registered as moduleName; both need to be non-null when that result
     * arrives.
     */
    public static String toPage;
    public static String moduleName;
    /**
     * Set true when message 60040 arrives and back to false after a successful logout through
     * message 70004.
     */
    public static boolean islogin = false;
    /**
     * Sender of the most recent message seen by onMessageReceive; replies 50223, 50272, 50274 and
     * 60301 are addressed to it, so a result goes to whichever module spoke last.
     */
    private String mSourceModule;
    private LocalBroadcastManager localBroadcastManager;
    private LinearLayout mLoadingLl;


    private static final String THEME_ROOT = "theme";

	/**
	 * Returns the page index kept in step by onPageSelected, the Handler, logout and
	 * adJustViewBySDKItent.
	 */
	public int getCuItem()
	{
		return mCurrentItem;
	}
	private boolean isnotlogin = false;

	BaseViewPager mViewpager;

	IndicatorScrollView mIndicatorView;
	int mCurrentItem = 0;
	/**
	 * Parallel arrays with one entry per page: index 0 matches GNewOptionalFragment and index 1
	 * matches TradeParentFragment, the order setupViewPager adds them in.
	 */
	private int[] mTextIds = {R.string.item2, R.string.item6};
	private int[] mNormalIds = {R.drawable.ic_price_a, R.drawable.ic_trade_a};
	private int[] mSerlectIds = {R.drawable.ic_price_b, R.drawable.ic_trade_b};

    private static final int INTERVAL_TIME = 2000;

    private LoadingDialog loadingDialog;

	FragmentAdapter mAdapter;

    private View mBottomDivider;

    /**
     * 唤醒交易
     */
    private BroadcastReceiver mHqToTradeActiveReceiver = new HqToTradeActiveReceiver(this);

    /**
     * 唤醒登录
     */
    private BroadcastReceiver mHqToTradeLoginReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Handles com.login.hq.totrade; the page position defaults to -1 when the sender
            // leaves it out.
            int mViewPagerPos = intent.getIntExtra("ViewPagerFragmentPos", -1);
            String mCode = intent.getStringExtra("code");
            Intent loginIntent = null;
            String mLoginType = null;
            String customer_cp_no = PreferencesUtil.getString(TKMainActivity.this, "customer_cp_no");
            String customer_mobile_phone = PreferencesUtil.getString(TKMainActivity.this, "customer_mobile_phone");

            // Login type is "1" only when both stored customer values are non-empty; otherwise
            // "0". Both branches open the same activity.
            if (!TextUtils.isEmpty(customer_cp_no) && !TextUtils.isEmpty(customer_mobile_phone))
            {
                mLoginType = "1";
                loginIntent = new Intent(TKMainActivity.this, TradeLoginActivity.class);

            }
            else
            {
                mLoginType = "0";
                loginIntent = new Intent(TKMainActivity.this, TradeLoginActivity.class);
            }

            Bundle mBundle = new Bundle();
            mBundle.putString("login_type", mLoginType);
            mBundle.putString("ViewPagerFragmentPos", mViewPagerPos +"");
            // A null or non-numeric code makes parseInt throw NumberFormatException, so the intent
            // then starts with no login_type or page position.
            try
            {
                mBundle.putInt("code", Integer.parseInt(mCode));
                loginIntent.putExtras(mBundle);
            }
            catch (NumberFormatException e)
            {
            }

            startActivity(loginIntent);

        }

    };
    /**
     * 交易faq广播
     */
    private BroadcastReceiver mTradeFaqBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
			/**
			 * 直接登录方式
			 */
            int mViewPagerPos = intent.getIntExtra("ViewPagerFragmentPos", -1);
            // Unlike the login receiver, the numeric code is read from jumpFlag, though it is
            // still stored under "code".
            String mCode = intent.getStringExtra("jumpFlag");
            Intent loginIntent = null;
            String mLoginType = null;
            String customer_cp_no = PreferencesUtil.getString(TKMainActivity.this, "customer_cp_no");
            String customer_mobile_phone = PreferencesUtil.getString(TKMainActivity.this, "customer_mobile_phone");

            if (!TextUtils.isEmpty(customer_cp_no) && !TextUtils.isEmpty(customer_mobile_phone))
            {
                mLoginType = "1";
                loginIntent = new Intent(TKMainActivity.this, TradeLoginActivity.class);
            }
            else
            {
                mLoginType = "0";
                loginIntent = new Intent(TKMainActivity.this, TradeLoginActivity.class);
            }

            Bundle mBundle = new Bundle();
            mBundle.putString("login_type", mLoginType);
            mBundle.putString("ViewPagerFragmentPos", mViewPagerPos +"");
            try
            {
                mBundle.putInt("code", Integer.parseInt(mCode));
                loginIntent.putExtras(mBundle);
            }
            catch (NumberFormatException e)
            {
            }

            startActivity(loginIntent);

        }

    };
	int lastloginmodule = -1;
	/**
	 * Created while the activity is being constructed on the main thread, so messages posted from
	 * background callbacks, such as the upload results, run on the UI thread.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Moves only the indicator to index 1; the pager page is not changed here.
				case SET_CURRENT_ITEM:
					mCurrentItem = 1;

					mIndicatorView.setCurrentItem(mCurrentItem);

					break;
                case INDICATOR_DISMISS:
                    mIndicatorView.setVisibility(View.GONE);
                    break;
                case INDICATOR_SHOW:
                    mIndicatorView.setVisibility(View.VISIBLE);
                    break;
                case RIGHT_MENU_OPEN:
                    break;
                case RIGHT_MENU_CLOSE:
                    break;
                // The indicator is hidden while the left menu is open and shown again when it
                // closes.
                case LEFT_MENU_OPEN:
                    setmIndicatorViewopen(View.GONE);
                    break;
                case LEFT_MENU_CLOSE:
                    setmIndicatorViewopen(View.VISIBLE);
                    break;
                // Success and failure both only end the wait dialog that the UPLOAD_IMAGE branch
                // opened; the result itself is reported by sendMessage50274.
                case UPLOAD_IMAGE_SUCCESS:
                case UPLOAD_IMAGE_FAILED:
                    if (dialog != null)
                    {
                        dialog.unWaitDialog();
                    }
                    break;
			}

		}
	};

	long lastlogintime;

	/**
	 * 根据sdk集成传过来的intent属性页面进行布局调整
	 */
	private void adJustViewBySDKItent()
	{
		Intent intent = getIntent();
		// The same key is read as both a String and an int; an extra stored as a String yields -1
		// from getIntExtra, and one stored as an int yields null from getStringExtra, so in
		// practice only one of the blocks below runs.
		String value = intent.getStringExtra("jumpFlag");
		int i = intent.getIntExtra("jumpFlag", -1);

		if (value != null)
		{
			// Example: "0" selects page 0 and "3" selects page 1. In both cases the indicator and
			// divider are hidden, since the caller chose the page.
			if ("0".equals(value))
			{
				mCurrentItem = 0;
			}
			else if (Integer.parseInt(value) >= 1)
			{
				mCurrentItem = 1;
			}
			mViewpager.setCurrentItem(mCurrentItem);
			mIndicatorView.setVisibility(View.GONE);
			mBottomDivider.setVisibility(View.GONE);
		}
		else
		{
			mIndicatorView.setVisibility(View.VISIBLE);
			mBottomDivider.setVisibility(View.VISIBLE);
		}

		// An int flag of 0, 1 or 2 is used directly; any other value, such as 5, resets to page 0.
		if (i != -1)
		{
			if (i == 0 || i == 1 || i == 2)
			{
				mCurrentItem = i;
			}
			else
			{
				mCurrentItem = 0;
			}

			mViewpager.setCurrentItem(mCurrentItem);
		}

	}

	/**
	 * Keeps fragments in the order they are added; that order is the page index used by the pager,
	 * the indicator arrays and notifyFragmentLifeCycle.
	 */
	public class FragmentAdapter extends FragmentPagerAdapter
	{
		private final List<Fragment> mFragments = new ArrayList<Fragment>();

		public FragmentAdapter(FragmentManager fm)
		{
			super(fm);

		}

		public void addFragment(Fragment fragment)
		{
			mFragments.add(fragment);
		}

		@Override
		public int getCount()
		{
			return mFragments.size();
		}

		@Override
		public Fragment getItem(int position)
		{
			// Returns the stored instance, so every call for a position gives the same fragment
			// object.
			return mFragments.get(position);
		}

		/**
		 * Returns the live list, not a copy, so callers that change it change the pager's content.
		 */
		public List<Fragment> getmFragments()
		{
			return mFragments;
		}
	}

	//解压assets中theme目录下的主题文件
	final void loadAssetsTheme()
	{
		try
		{
			// Each entry under assets/theme is unzipped into ThemeManager.THEME_PATH. An
			// IOException stops the rest of the loop and is only logged.
			String[] array = getAssets().list(THEME_ROOT);
			if (array != null && array.length > 0)
			{
				for (int i = 0; i < array.length; i++)
				{
					String assetName = THEME_ROOT + File.separator + array[i];
					String dirPath = ThemeManager.THEME_PATH;
					Log.d("assetName " + assetName + " dirPath " + dirPath);
					FileUtil.unZipAssets(this, assetName, dirPath);
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Log.d("loadAssetsTheme " + e.getMessage());
		}
	}

	/**
	 * 通知各Fragment当前选中的页面
	 *
	 * @param position
	 */
	final void notifyFragmentLifeCycle(int position)
	{
		// Calls onResume directly on the fragment at position and onStop on every other fragment,
		// because pages kept offscreen by the pager get no lifecycle change of their own when the
		// page switches.
		for (int i = 0; i < mAdapter.getCount(); i++)
		{

			if (mAdapter == null)
			{
				// Restores the adapter from SpecialMemory, where setupViewPager stored it.
				mAdapter = SpecialMemory.adapterOfMainActivity;
				if (mViewpager.getAdapter() == null)
				{
					mViewpager.setAdapter(mAdapter);
				}
				mViewpager.setAdapter(mAdapter);
			}
			try
			{
				if (position == i)
				{//选中fragment为resume状态, 其他不可见的fragment为stop状态
					Fragment fragment = mAdapter.getItem(i);

					fragment.onResume();
				}
				else
				{
					mAdapter.getItem(i).onStop();
				}
			}
			catch (Exception e)
			{

			}
		}
	}

    public static GNewOptionalFragment getGNewOptionalFragment()
    {
        return mGNewOptionalFragment;
    }

	/**
	 * 返回图片的base64字符串
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
        // Encodes the bitmap as JPEG at quality 100 and Base64 without line breaks. A null bitmap
        // returns null.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

	private void setupViewPager()
	{
		// Page order is fixed here: 0 is the optional-stock fragment and 1 is TradeParentFragment.
		// The adapter is also shared through SpecialMemory so that notifyFragmentLifeCycle can
		// recover it.
		mAdapter = new FragmentAdapter(getSupportFragmentManager());

		mGNewOptionalFragment = GNewOptionalFragment.newInstance(this, 0);
		mAdapter.addFragment(mGNewOptionalFragment);
		mAdapter.addFragment(new TradeParentFragment());
		SpecialMemory.adapterOfMainActivity=mAdapter;
		mViewpager.setAdapter(mAdapter);

		//设置初始选中的页面
		mViewpager.setCurrentItem(mCurrentItem);
	}


	private void getCpAuthResult()
	{
	}

    DialogFrame dialog;

	@Override
	protected void findViews()
	{
	}

	@Override
	protected void initData()
	{
        // Marks the main activity as alive; exitFuzun clears the flag again.
        Constants.TKMAINALIVE = true;
	    IntentFilter tradeFaqFilter = new IntentFilter();
        tradeFaqFilter.addAction("com.action.faq.trade");
        registerReceiver(mTradeFaqBroadcastReceiver, tradeFaqFilter);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvirex.notice.dismiss.action");

        IntentFilter filterTrade = new IntentFilter();
        filterTrade.addAction("com.active.hq.totrade");
        // These three registerReceiver calls must stay paired with the unregisterReceiver calls in
        // onDestroy, which throw if a receiver was never registered.
        registerReceiver(mHqToTradeActiveReceiver, filterTrade);

        IntentFilter filterTrades = new IntentFilter();
        filterTrades.addAction("com.login.hq.totrade");
        registerReceiver(mHqToTradeLoginReceiver, filterTrades);

		// Runs getCpAuthResult later on the framework handler rather than inside onCreate.
		ThinkiveInitializer.getInstance().getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				getCpAuthResult();
			}
		});

		// The activation check runs only when a mobile number is already stored.
		String mobile_number = PreferencesUtil.getString(this, "mobile_number");

		if (!TextUtils.isEmpty(mobile_number))
		{
			ActivateManger.getInstance(TKMainActivity.this).checkActivate(mobile_number, new ActivateManger.ActivateListener()
			{
				@Override
				public void activateSucess(boolean status)
				{
				}
			});
		}
	}

	@Override
	protected void initViews()
	{

		loadingDialog = new LoadingDialog(TKMainActivity.this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The toolbar is set up as the action bar and then hidden, so the home indicator settings
		// have no visible effect while it stays hidden.
		actionBar.hide();


		mViewpager = (BaseViewPager) findViewById(R.id.viewpager);
		mViewpager.setCanScroll(false);
		// A limit of 8 is more than the two pages, so both fragments stay alive; this is why
		// notifyFragmentLifeCycle drives their resume and stop calls by hand.
		mViewpager.setOffscreenPageLimit(8);


		// The pager gets its adapter before the indicator is bound to it in initTitleAndIcons.
		setupViewPager();
		mIndicatorView = (IndicatorScrollView) findViewById(R.id.indicator);
		mIndicatorView.initTitleAndIcons(mViewpager, mTextIds, mNormalIds, mSerlectIds);
        mBottomDivider = findViewById(R.id.view_bottom_divider);
	}


    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{

			case REUQEST_ACTIVATE:
				if (data==null) {
					// A null result, for example after backing out, only shows the indicator
					// again.
					setmIndicatorViewopen(View.VISIBLE);
					break;
				}
				if (data.getBooleanExtra("isactivite", false))
				{
					if (ModuleManager.getInstance().getModule(TKMainActivity.moduleName) instanceof BaseWebFragment) {
						BaseWebFragment webFragment = (BaseWebFragment) ModuleManager.getInstance().getModule(TKMainActivity.moduleName);
						// Paths are given the "m" prefix. Example: "a.html" becomes "m/a.html",
						// "/a.html" becomes "m/a.html", and "mx.html" is left as is. The
						// H5_url_pre address is then put in front.
						if (!TKMainActivity.toPage.startsWith("m")) {
							if (!TKMainActivity.toPage.startsWith("/")) {
								TKMainActivity.toPage = "m/" +TKMainActivity.toPage;
							} else {
								TKMainActivity.toPage = "m" + TKMainActivity.toPage;
							}
						}
						webFragment.loadUrl(ConfigManager.getInstance(this).getAddressConfigValue("H5_url_pre") + toPage);
					}

				}

				break;

			case PICK_CONTACT:

				if (resultCode == RESULT_OK)
				{
					// The picked contact URI is queried once; only the first row is used, for the
					// display name and the contact id.
					Uri contactData = data.getData();
					Log.d("contactData = " + contactData);
					Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
					if (cursor != null)
					{
						if (cursor.moveToFirst())
						{

						String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
						String contactNumbers = getContactPhone(cursor);
						Log.d("contactName = " + contactName + " phoneNumber = " + contactNumbers);
						sendMessage50223(contactName, contactNumbers);
						}

						cursor.close();
					}
				}
				break;

			case QR_CODESCAN:

				if (resultCode == RESULT_OK)
				{
					Bundle bundle = data.getExtras();
					String contents = bundle.getString("result");
					Log.d("content = " + contents);
					sendMessage50272(contents);
				}
				break;
            case UPLOAD_IMAGE:
                Log.d("upload_image");
                if (resultCode == RESULT_OK) {
                    // The extras give the local file path, the upload URL and the multipart field
                    // name under which the file is sent.
                    final String path = data.getStringExtra("path");
                    String serverAddr = data.getStringExtra("serverAddr");
                    String args = data.getStringExtra("fileName");
                    dialog = new DialogFrame(this);
                    try {
                        dialog.waitDialog("请稍等...", "正在上传图片", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    HashMap<String, FileBody> fileMap = new HashMap<String, FileBody>();
                    HashMap<String, String> paraMap = new HashMap<String, String>();

                    fileMap.put(args, new FileBody(new File(path)));

                    // Multipart upload with a 15 s timeout. Both outcomes post to mHandler to
                    // close the dialog, then report "0" on success or "-1" on failure, along with
                    // the image.
                    HttpService.getInstance().multiPartRequest(serverAddr, fileMap, paraMap, 15 * 1000, 1, new HttpCallback() {
                        @Override
                        public void onSuccess(String data) {
                            mHandler.sendEmptyMessage(UPLOAD_IMAGE_SUCCESS);
                            sendMessage50274("0", path);
                        }

                        @Override
                        public void onFailed(Exception exception) {

                            mHandler.sendEmptyMessage(UPLOAD_IMAGE_FAILED);
                            sendMessage50274("-1", path);
                        }
                    });

                }
                break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// The back key first closes a showing custom keyboard; only when no keyboard is shown does
		// it leave the main screen.
		if (KeyboardManager.getInstance() != null &&
				KeyboardManager.getInstance().isShowing())
		{

			KeyboardManager.getInstance().dismiss();
		}
		else
		{
			exitFuzun();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Registered as a module before the views exist, so framework messages may reach
		// onMessageReceive from this point on.
		ModuleManager.getInstance().registerModule(this);

		setContentView(R.layout.activity_tkmain);

        ConfigUtil.init(TKMainActivity.this);

		// Order matters: setListeners needs mIndicatorView and mViewpager from initViews, and
		// initData registers the receivers.
		initViews();
		setListeners();
		initData();

        // 判断外部是否有提供公告信息地址,如没有则进行版本更新检查
        if (TextUtils.isEmpty(ConfigManager.getInstance(this).getAddressConfigValue("NOTICE_URL")))
        {
            UpgradeHelperManager.getInstance().checkUpgrade(TKMainActivity.this, false);
        }
        else
        {
            NoticeManager.getInstance(TKMainActivity.this).checkNoticeInfo("NOTICE_URL");
        }

		//记录 TKMainActivity
		ThinkiveInitializer.getInstance().pushActivity(getClass().getName(),this);

        LogUtil.time();

		// Runs last because it needs the pager, the indicator and the divider.
		adJustViewBySDKItent();
	}

	@Override
	protected void onDestroy()
	{
        // Removes the three receivers registered in initData before the activity is torn down.
        unregisterReceiver(mHqToTradeActiveReceiver);
        unregisterReceiver(mHqToTradeLoginReceiver);
        unregisterReceiver(mTradeFaqBroadcastReceiver);
		super.onDestroy();

		ThinkiveInitializer.getInstance().popActivity(getClass().getName());
	}

    public void exitFuzun()
    {
        // Clears the alive flag set in initData before finishing.
        Constants.TKMAINALIVE = false;

        // The trade-close broadcast is sent only while the indicator is visible. When an intent
        // jumpFlag has hidden it, the activity just finishes.
        if (mIndicatorView.getVisibility() == View.VISIBLE)
        {
            Intent intent = new Intent();
            intent.setAction("com.composite.trade.close");
            intent.putExtra("tradePageCloseType", "1");
            sendBroadcast(intent);
        }

        finish();
    }

	LoadingDialog loginoutDialog = null;

	@Override
	public String onMessageReceive(AppMessage message)
	{
		// Maps a message id to a handler object that builds the reply. Ids 70004, 60040, 50103 and
		// unknown ids leave handler null, so they return null.
		int aciton = message.getMsgId();
		IMessageHandler handler = null;
		Log.d("home module message = " + message.getContent());

        // Records the sender first, so any reply built later from an activity result goes back to
        // this module.
        mSourceModule = message.getContent().optString("moduleName");
		switch (aciton)
		{
			case 50101:
				handler = new Message50101(mHandler, mAdapter);
				break;
			case 50102:
				handler = new Message50102(mHandler);
				break;
			case 50103:
				break;
			case 50108:
				handler = new Message50108(mIndicatorView);
				break;
			case 50114:
                handler = new Message50114ExitFuzun();
                break;
			// 50115 and 60250 share one handler, as do 50275 and 50276 below.
			case 50115:
            case 60250:
				handler = new Message50115();
				break;
			case 50222:
                handler = new Message50222();
                break;
            case 60300:
                handler = new Message60300();
                break;
            case 60200:
                handler = new Message60200();
                break;
            case 50275:
			case 50276:
                handler = new Message50275();
                break;
			case 60202:
				handler = new Message60202();
				break;
			case 70004:

				// Logout touches views and dialogs, so it runs on the UI thread. Cookies are
				// cleared before ExitLogin is called.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							loginoutDialog = new LoadingDialog(ThinkiveUtil.getTaskTopActivity());
							loginoutDialog.show("正在注销");
                        }
                         catch (Exception e)
                        {
                         e.printStackTrace();
                        }

						CookieManager.getInstance().removeAllCookie();


						LoginManger.getInstance(TKMainActivity.this).ExitLogin(new LoginManger.LoginCallback()
						{
							@Override
							public void onSucceed()
							{
								// On success, the activity returns to page 0, shows the indicator,
								// resets islogin and clears MemoryStorage.
								if (loginoutDialog != null)
								{
									loginoutDialog.dismiss();
								}
								islogin = false;
								mViewpager.setCurrentItem(0, false);
								mCurrentItem=0;
								mIndicatorView.setVisibility(View.VISIBLE);
								new MemoryStorage().clear();

							}
						});
					}
				});

			break;
			case 60040:
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						islogin = true;
					}
				});
				break;

			default:
				break;
		}

		return handler != null ? handler.handlerMessage(TKMainActivity.this, message) : null;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back on page 0 exits at once and consumes the key. On other pages the event goes to
			// super, which ends in onBackPressed.
			if (mCurrentItem == 0)
			{
				long time = System.currentTimeMillis();
                exitFuzun();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
        super.onResume();
		getCpAuthResult();

		LogUtil.time();
	}

	@Override
	protected void setListeners()
	{
		mIndicatorView.setOnItemClickListener(new IndicatorScrollView.ViewPagerItemClick()
		{
			@Override
			public void onClick(int position)
			{
				// An indicator tap moves the pager, and onPageSelected then updates mCurrentItem
				// and the fragment lifecycle.
				mViewpager.setCurrentItem(position);
				mIndicatorView.setSelectIndex(position);
			}
		});

		mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				mCurrentItem = position;
				notifyFragmentLifeCycle(position);
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});
	}

	@Override
	protected void setTheme()
	{
		// Theme changes are passed only to the indicator.
		mIndicatorView.setTheme();
	}

    public void setmIndicatorViewopen(int amd)
    {
        mIndicatorView.setVisibility(amd);
    }

    /**
     * 查询联系人电话号码
     */
    private String getContactPhone(Cursor cursor)
    {
        // Queries every phone row for the contact id taken from the picked contact; each row
        // overwrites the last, so the last number is returned, or "" if there are none.
        String phoneResult = "";
        // 取得联系人ID
        String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
        // 取得电话号码(可能存在多个号码)
        Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=" + contactId, null, null);
        while (phones.moveToNext())
        {
            phoneResult = phones.getString(phones.getColumnIndex(Phone.NUMBER));
        }

        return phoneResult;
    }

    private void sendMessage50107(BaseWebFragment webFragment)
    {
        // Sends an empty 50107 message straight to the given web fragment's H5 page.
        JSONObject jo = new JSONObject();

        AppMessage am = new AppMessage(50107, jo);

        webFragment.sendMessageToH5(am);
    }

    private void sendMessage50113(BaseWebFragment webFragment, JSONObject jo)
    {
        AppMessage am = new AppMessage(50113, jo);

        webFragment.sendMessageToH5(am);
    }

    private void sendMessage60301(JSONObject jo)
    {
        // Unlike the H5 sends, this one and 50223 go through MessageManager, addressed to
        // mSourceModule.
        AppMessage appMessage = new AppMessage(60301, jo);
        appMessage.setSourceModule(mSourceModule);
        MessageManager.getInstance(TKMainActivity.this).sendMessage(appMessage);
    }

    /**
     * 返回通讯录内联系人
     */
    private void sendMessage50223(String name, String phone)
    {
        JSONObject params = new JSONObject();

        try
        {
            params.put("name", name);

            params.put("phone", phone);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        AppMessage appMessage = new AppMessage(50223, params);
        appMessage.setSourceModule(mSourceModule);
        MessageManager.getInstance(TKMainActivity.this).sendMessage(appMessage);
    }

    /**
     * 二维码识别
     */
    private void sendMessage50272(String content)
    {
        JSONObject jo = new JSONObject();

        try
        {
            jo.put("content", content);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        AppMessage appMessage = new AppMessage(50272, jo);
        appMessage.setSourceModule(mSourceModule);
        // Delivered through ModuleManager to the web module named by mSourceModule, not through
        // MessageManager.
        ModuleManager.getInstance().sendMessageByWebModule(mSourceModule, appMessage);
    }

    final void sendMessage50274(String status, String filePath)
    {
        //创建base64二进制串
        String base64 = null;

        // A file that fails to decode leaves base64 null.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);

        if (bitmap != null)
        {
            base64 = bitmapToBase64(bitmap);
        }

        JSONObject jo = new JSONObject();

        try
        {
            jo.put("error_no", status);

            jo.put("error_info", "");

            jo.put("paramExt", "");

            // In org.json, putting a null value removes the key, so base64Image is left out when
            // the image could not be decoded.
            jo.put("base64Image", base64);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        AppMessage appMessage = new AppMessage(50274, jo);
        appMessage.setSourceModule(mSourceModule);
        MessageManager.getInstance(TKMainActivity.this).sendMessage(appMessage);
    }

}
