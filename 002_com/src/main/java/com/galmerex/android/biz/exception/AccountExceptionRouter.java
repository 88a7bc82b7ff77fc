/*
 * Turns each AccountExceptionEvent from the default EventBus into an opened screen and passes the
 * event's desc as the "desc" extra. register is the only way to create an instance, because the
 * constructor is private. The instance holds the application context, so it does not keep an
 * activity alive. Codes that are not in the switch are ignored.
 */
package com.galmerex.android.biz.exception;

import android.content.Context;
import android.content.Intent;

import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.model.eventtype.AccountExceptionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Opens the screen for each account exception that the backend reports: another device (300),
 * login expired (410), account locked (4600), trade locked (4601), family entrust ended (199).
 */
public class AccountExceptionRouter {

    private final Context context;

    private AccountExceptionRouter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void register(Context context) {
        // Each call registers a new instance, so calling it twice makes every event open its
        // screen twice.
        EventBus.getDefault().register(new AccountExceptionRouter(context));
    }

    @Subscribe
    public void onEventMainThread(AccountExceptionEvent event) {
        Class<?> screen;
        switch (event.resultCode) {
            case CFBaseService.RET_CODE_OTHER_DEVICE:
                screen = OtherDeviceExceptionActivity.class;
                break;
            case CFBaseService.RET_CODE_TOKEN_ERROR:
                // a request without a session is told 410 too: only a session that was there (its user info held) has ended
                if (UserSessionManager.getInstance().getUserInfo() == null) {
                    return;
                }
                // Clears the session data first, so the login screen starts without the ended
                // user's data.
                UserSessionManager.getInstance().clearUserData();
                screen = LoginActivity.class;
                break;
            case CFBaseService.RET_CODE_ACCOUNT_LOCKED:
                screen = AccountLockedExceptionActivity.class;
                break;
            case CFBaseService.RET_CODE_TRADE_LOCKED:
                screen = TradeLockedExceptionActivity.class;
                break;
            case CFBaseService.RET_CODE_FAMILY_ENTRUST_OUT:
                screen = FamilyEntrustOutActivity.class;
                break;
            default:
                return;
        }
        Intent intent = new Intent(context, screen);
        intent.putExtra("desc", event.desc);
        // NEW_TASK is required because the start comes from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
