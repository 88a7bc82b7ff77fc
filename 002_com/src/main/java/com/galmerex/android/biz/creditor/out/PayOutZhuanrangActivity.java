/*
 * Bottom-sheet screen where the user confirms transferring an order by entering a trade password
 * on a custom number keypad. doCreate reads the amounts and ids from the launching Intent, shows
 * the arrival amount and fee, and wires the keypad so digit keys feed passwordView. When the grid
 * reports onInputFinish, submitTransfer sends the confirm request, and its reply moves the
 * PayProgress view to Success, Timeout or Fail. The progress view's listener methods
 * onSuccessFinished and onFailFinished then wait one second and either open the result screen or
 * restore the keypad and show an error dialog chosen by the stored response's retcode. The
 * submitting flag is set on submit and cleared in those methods, and the back key is ignored while
 * it is set.
 */
package com.galmerex.android.biz.creditor.out;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.creditor.order.MineOrderDetailActivity;
import com.galmerex.android.biz.mine.activity.VerifyIndentityActivity;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.dialog.CustomDialog.CustomDialogBuilder;
import com.galmerex.android.common.widget.progressbar.PayProgress;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFTransferConfirmData;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFTransferConfirmParam;
import com.galmerex.android.service.response.CFTransferConfirmResponse;

import java.math.RoundingMode;
import java.text.NumberFormat;

import unnamed.KeyboardHelper;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;
import unnamed.WithdrawPresenter;

@SuppressLint("SimpleDateFormat")
public class PayOutZhuanrangActivity extends DialogActivity implements
		View.OnClickListener, GridPasswordView.OnPasswordChangedListener, PayProgress.ProgressListener {
	/**
	 * Same object as this, kept so the anonymous listeners can pass the activity as the Context
	 * for Intents and the dialog builder.
	 */
	private Activity activity;

	@Bind(R.id.lin_amount_info)
	LinearLayout lin_amount_info;

	@Bind(R.id.text_order_amount)
	TextView text_order_amount;

	@Bind(R.id.text_deducted_charges)
	TextView text_deducted_charges;

	@Bind(R.id.image_close)
	ImageView image_close;

	@Bind(R.id.forget_password)
	TextView forget_password;

	@Bind(R.id.passwordView)
	GridPasswordView passwordView;

	@Bind(R.id.circularProgress)
	PayProgress progress;

	@Bind(R.id.text_loading)
	TextView text_loading;


	@Bind(R.id.numKeyBoard)
	ViewGroup popKeyBoard;

	/**
	 * Amounts from the launching Intent; each is 0.0 when its extra is missing. fee,
	 * transferAmount and transferRate go into the confirm request, and arrivalMoney is shown and
	 * quoted in the abandon dialog.
	 */
	private double fee;
	private double arrivalMoney;
	private double transferAmount;
	private double transferRate;
	/**
	 * Sent with the request and forwarded to the order detail and result screens; null when the
	 * extra is absent.
	 */
	private String orderId;
	private String productId;
    private double holdingAmount;
    private double canGetMoney;
    private double inputAmount;

    boolean pendingFlag = false;

    private WithdrawPresenter transferListener;
    /**
     * Last confirm response, kept for onFailFinished and showConfirmError; it stays null until the
     * first reply arrives.
     */
    private CFTransferConfirmResponse transferResponse;
    /**
     * Payload of a successful response, forwarded to the result screen.
     */
    private CFTransferConfirmData transferData;

    /**
     * Created with the activity on the UI thread, so the one-second delayed tasks posted after the
     * progress animation run on that thread.
     */
    private Handler handler = new Handler();

    // 提交中时屏蔽返回键
    private boolean submitting = false;



	@Override
	protected void doCreate(Bundle savedInstanceState) {
		// Slide-up entry animation; finish pairs it with a slide-down exit.
		overridePendingTransition(R.anim.activity_slide_up, 0);
		setContentView(R.layout.activity_get_out_zhuanrang);
		activity = this;
		// Order matters: setupListeners and showAmounts use the bound fields, and showAmounts also
		// needs the values read from the Intent.
		bindViews();
		readIntentExtras();
		setupListeners();
		showAmounts();

		// Full width, content height and pinned to the bottom, so the screen sits as a sheet over
		// the one below.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
	}

    private void bindViews() {
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Numeric extras fall back to 0.0 when missing; the arrival amount is read from the key
        // daozhangMoney.
        fee = intent.getDoubleExtra("fee", 0.0);
        arrivalMoney = intent.getDoubleExtra("daozhangMoney", 0.0);
        transferAmount = intent.getDoubleExtra("transferAmount", 0.0);
        transferRate = intent.getDoubleExtra("transferRate", 0.0);
        orderId = intent.getStringExtra("orderId");
        productId = intent.getStringExtra("productId");
        holdingAmount = intent.getDoubleExtra("holdingAmount", 0.0);
        canGetMoney = intent.getDoubleExtra("canGetMoney", 0.0);
        inputAmount = intent.getDoubleExtra("inputAmount", 0);
    }

    private void showAmounts() {
        // The arrival amount uses formatAmount below, while the fee uses NumberUtil's two-digit
        // display.
        text_order_amount.setText(formatAmount(arrivalMoney));
        text_deducted_charges.setText(NumberUtil.getDisplayNumberFraction2(fee));
    }

    private void setupListeners() {
        progress.setListener(this);
        image_close.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        passwordView.setOnPasswordChangedListener(this);
        // The grid is made unclickable and unfocusable and the system keyboard is hidden, so
        // digits only arrive through onClick from the custom keypad.
        passwordView.setEditOnClickListener(null);
        passwordView.setFocusable(false);
        passwordView.setClickable(false);
        closeInputMethod(passwordView.getWindowToken());
        // The keypad is handed to KeyboardHelper along with this activity; onClick treats any view
        // with an Integer tag as a digit and the bt_num_del view as backspace.
        KeyboardHelper.bindKeyboard(popKeyBoard, this);

        // User info is fetched only when the session has none; a failed fetch closes this screen.
        if (UserSessionManager.getInstance().getUserInfo() == null) {
            checkUserInfo();
        }
    }

	@Override
	public void onBackPressed() {
        // While a submission is running the back key does nothing at all; otherwise it asks before
        // abandoning.
        if (!submitting) {
            showAbandonDialog();
        }
	}

	@Override
	public void onClick(View v) {
		if (v == image_close) {
            showAbandonDialog();
			return;
		}

		// The Integer-tag test runs before the bt_num_del and forget_password tests, so any view
		// carrying an Integer tag counts as a digit key.
		if (v.getTag() != null && v.getTag() instanceof Integer) {
			// 输入
			passwordView.appendNumber(((Integer) v.getTag()).intValue());
		} else if (v.getId() == R.id.bt_num_del) {
			// 退格
			passwordView.deleteNumber();
		} else if (v == forget_password) {
			// 忘记密码
			openVerifyIdentity();
		}
	}

	@Override
	public void finish() {
		// The exit animation is set after super.finish so it replaces the default closing
		// transition.
		super.finish();
		overridePendingTransition(0, R.anim.activity_slide_down);
	}

    private void showAbandonDialog() {
        Dialog exitDialog;
        // The title quotes arrivalMoney in formatAmount form; for example, 1234.5 appears as
        // 1234.50.
        String title = "3个工作日到手"
                + formatAmount(arrivalMoney)
                + "元,确认放弃交易？";

        // The first button's listener has an empty body.
        DialogInterface.OnClickListener okLis = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        // Only the second button closes the screen: it dismisses the dialog, logging any failure,
        // and then finishes.
        DialogInterface.OnClickListener cancelLisitenter = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        };
        exitDialog = buildDialog(title, "继续交易", okLis, "放弃", cancelLisitenter);
        // Showing a dialog on a finishing activity can fail with a bad window token, so the dialog
        // is skipped in that case; every dialog method here does the same.
        if (!isFinishing()) {
            exitDialog.show();
        }
    }

	public void openVerifyIdentity() {
		Intent intent = new Intent(activity, VerifyIndentityActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onTextChanged(String str) {
	}

    /**
     * Locks the close icon and the forget-password link during a submission; both are unlocked one
     * second after the progress view finishes.
     */
    private void setButtonsClickable(boolean clickable) {
        if (clickable) {
            image_close.setClickable(true);
            forget_password.setClickable(true);
        } else {
            image_close.setClickable(false);
            forget_password.setClickable(false);
        }

    }

    private void submitTransfer(String password) {
        // Set first, so the back key is ignored from here until one of the finish methods clears
        // the flag.
        submitting = true;
        setButtonsClickable(false);
        closeInputMethod(passwordView.getWindowToken());
        progress.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the keypad's space in the layout while the spinner and loading text take
        // its place.
        popKeyBoard.setVisibility(View.INVISIBLE);
        text_loading.setVisibility(View.VISIBLE);
        text_loading.setText("正在申请转让…");
        progress.setState(PayProgress.State.Progressing);

        // Only fee, orderId, the entered password, transferAmount and transferRate are sent.
        CFTransferConfirmParam param = new CFTransferConfirmParam(fee, orderId, password,
                transferAmount, transferRate);
        CFProductService.getInstance().transferConfirm(param, new CFBaseService.CFServiceListener() {

            @Override
            public void onRequestComplete(CFBaseResponse r) {
                // The listener casts every response to CFTransferConfirmResponse.
                handleResponse((CFTransferConfirmResponse) r);
            }

            public void handleResponse(CFTransferConfirmResponse r) {
                // The response is kept whether or not it succeeded. onFailFinished and
                // showConfirmError read it later to choose the text and dialog.
                transferResponse = r;
                if (r.isSuccess()) {
                    transferData = r.getData();
                    progress.setState(PayProgress.State.Success);
                } else {
                    // Retcode -6 is the only failure shown as Timeout; onFailFinished and
                    // showConfirmError check the same code for their timeout text.
                    if (-6 == r.getRetcode()) {
                        progress.setState(PayProgress.State.Timeout);
                    } else {
                        progress.setState(PayProgress.State.Fail);
                    }
                }
            }
        });
    }

	@Override
	public void onInputFinish(String str) {
        // The password grid calls this when input is finished, and the whole entered string is
        // submitted at once.
        submitTransfer(str);
	}

    /**
     * Used for retcode 413. The first button clears the grid and opens identity verification, and
     * the second only clears the grid so the user can try again.
     */
    private void showPasswordErrorDialog(String message) {
        Dialog dialog = buildDialog(message,
                "找回密码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        passwordView.clearPassword();
                        dialog.dismiss();
                        openVerifyIdentity();
                    }
                },
                "重新输入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        passwordView.clearPassword();
                    }
                });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Used for retcodes 428 and 411. It works like the password dialog, except that the second
     * button closes this screen.
     */
    private void showVerifyFailedDialog(String message) {
        Dialog dialog = buildDialog(message,
                "找回密码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        passwordView.clearPassword();
                        dialog.dismiss();
                        openVerifyIdentity();
                    }
                },
                "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Used for retcodes 818 and 825. The first button clears the grid and opens the dialer with a
     * fixed number, since ACTION_DIAL only fills it in and does not place the call; the second
     * opens the order detail.
     */
    private void showDialDialog(String message) {
        Dialog dialog = buildDialog(message,
                "拨打电话", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        passwordView.clearPassword();
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:4001234567");
                        intent.setData(data);
                        startActivity(intent);
                    }
                },
                "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openOrderDetail();
                    }
                });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Single-button dialog for retcodes -6, 502, 503, 505 and 506, whose button opens the order
     * detail; passing null for the second text and listener leaves the cancel button out.
     */
    private void showInfoDialog(String message) {
        Dialog dialog = buildDialog(message,
                "我知道了", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openOrderDetail();
                    }
                }, null, null);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Fallback for any other retcode: its one button dismisses the dialog and clears the grid for
     * retyping.
     */
    private void showRetryDialog(String message) {
        Dialog dialog = buildDialog(message,
                "我知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        passwordView.clearPassword();
                    }
                }, null, null);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * A successful fetch is ignored; on failure a toast is shown and this screen finishes.
     */
    private void checkUserInfo() {
        ServiceLocator.getInstance().getHttpApi()
                .buildCall(new UserInfoCallback() {

                    @Override
                    public void onSuccess(int retcode, CFUserInfo result) {
                        // 获取用户信息接口返回成功，这里不作处理
                    }

                    @Override
                    public void onFail(int statusCode, String message) {
                        // 如果获取用户信息失败，需要关闭本页面
                        showShortToast("获取用户信息失败");
                        finish();
                    }
                });
    }

    private void openOrderDetail() {
        Intent intent = new Intent(activity, MineOrderDetailActivity.class);
        // With CLEAR_TOP, if the detail screen is already in the task, the activities above it are
        // removed, this one included; the method does not call finish itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("orderId", orderId);

        startActivity(intent);
    }

    private void openTransferResult() {
        Intent intent = new Intent(activity, OutResultZhuanrangActivity.class);
        intent.putExtra("orderId", orderId);
        // transferData is set only by a successful response, and this method runs only from
        // onSuccessFinished.
        intent.putExtra("data", transferData);
        startActivity(intent);
        // Finishing here takes the sheet off the back stack, so pressing back on the result screen
        // does not return to it.
        finish();
    }

    private Dialog buildDialog(String message, String okButtonText,
            DialogInterface.OnClickListener okLis, String cancelButtonText,
            DialogInterface.OnClickListener cancelLisitenter) {
        CustomDialogBuilder builer = new CustomDialogBuilder(activity);
        builer.setMessage(message);
        // A button is added only when both its text and its listener are given. An empty text or a
        // null listener leaves that button out, which is how the single-button dialogs are built.
        if (!StringUtil.isEmpty(okButtonText) && okLis != null) {
            builer.setOkButton(okButtonText, okLis);
        }
        if (!StringUtil.isEmpty(cancelButtonText) && cancelLisitenter != null) {
            builer.setCancelButton(cancelButtonText, cancelLisitenter);
        }
        return builer.build();
    }


    /**
     * Maps the stored retcode to a dialog: 413 gives the password error, 428 or 411 the
     * verification failure, -6 a fixed timeout text, 502, 503, 505 or 506 an info dialog with the
     * server text, 818 or 825 the dial dialog, and anything else the retry dialog. For example,
     * 505 shows r.getRetdesc() with one button that opens the order detail.
     */
    private void showConfirmError(CFTransferConfirmResponse r) {
        // A null response, meaning no reply has been stored yet, shows nothing.
        if (null == r) {
            // 无响应时不处理
        } else if (r.getRetcode() == 413) {
            showPasswordErrorDialog(r.getRetdesc());
        } else if (r.getRetcode() == 428 || r.getRetcode() == 411) {
            showVerifyFailedDialog(r.getRetdesc());
        } else if (r.getRetcode() == -6) {
            showInfoDialog("申请提交超时，如需了解该笔申请转让状态，请在订单详情页查看。");
        } else if (r.getRetcode() == 502) {
            showInfoDialog(r.getRetdesc());
        } else if (r.getRetcode() == 503) {
            showInfoDialog(r.getRetdesc());
        } else if (r.getRetcode() == 505) {
            showInfoDialog(r.getRetdesc());
        } else if (r.getRetcode() == 506) {
            showInfoDialog(r.getRetdesc());
        } else if (r.getRetcode() == 818) {
            showDialDialog(r.getRetdesc());
        } else if (r.getRetcode() == 825) {
            showDialDialog(r.getRetdesc());
            // 其他错误
        } else {
            showRetryDialog(r.getRetdesc());
        }
    }

	@Override
	public void onSuccessFinished() {
        // 转让申请成功
        text_loading.setText("转让申请成功");
        // The success text stays visible for one second; then the lock is released and the result
        // screen opens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                submitting = false;
                setButtonsClickable(true);
                openTransferResult();
            }
        }, 1000);
	}

	@Override
	public void onFailFinished() {
        // This relies on handleResponse having stored the response before it set the Fail or
        // Timeout state.
        if (transferResponse.getRetcode() == -6) {
            // 提交申请超时
            text_loading.setText("转让申请超时");
        } else {
            // 请求失败
            text_loading.setText("转让申请失败");
        }
        // After one second the keypad returns, the spinner and text are hidden, and the dialog for
        // the stored retcode opens; the grid keeps the old digits until a dialog button clears
        // them.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                submitting = false;
                setButtonsClickable(true);
                progress.setVisibility(View.INVISIBLE);
                popKeyBoard.setVisibility(View.VISIBLE);
                text_loading.setVisibility(View.INVISIBLE);

                showConfirmError(transferResponse);
            }
        }, 1000);
	}

    public void setTransferListener(WithdrawPresenter listener) {
        transferListener = listener;
    }

    /**
     * Formats with the default-locale NumberFormat to exactly two decimals and HALF_DOWN rounding.
     * Below 10000 the commas are stripped, so 1234.5 gives 1234.50. From 10000 up the grouping
     * stays, so 12345 gives 12,345.00 in a locale that groups with commas. Any exception returns
     * an empty string.
     */
    private String formatAmount(double amount) {
        String money = "";
        try {
            NumberFormat nf = NumberFormat.getInstance();
            // 设置最多保留两位小数
            nf.setMaximumFractionDigits(2);
            // 设置最少保留两位小数
            nf.setMinimumFractionDigits(2);
            // 设置舍入模式
            nf.setRoundingMode(RoundingMode.HALF_DOWN);

            if (amount < 10000) {
                // 小于1万格式化
                money = nf.format(amount);
                // 去除逗号分隔符
                money = money.replaceAll(",", "");
            } else {
                // 大于等于1万
                // 保留两位小数
                money = nf.format(amount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return money;
    }

    /**
     * Overrides the parent's method and hides the soft keyboard for the given window token with
     * HIDE_NOT_ALWAYS; any exception from the input method service is swallowed, so the caller
     * carries on.
     */
    @Override
    public void closeInputMethod(IBinder bwsToken) {
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(bwsToken,
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

}
