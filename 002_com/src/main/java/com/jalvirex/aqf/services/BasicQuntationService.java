/*
 * Base for quote services. The constructor keeps one instance per simple class name in the shared
 * QuotationConfigUtils.sServiceArrayList, and each instance holds its own set of data-change
 * observers. Subclasses fetch data, push results through notifyDataObserver, and schedule periodic
 * refreshes by key with startTimer in onResume and stopTimer in onStop; all keyed tasks share one
 * Timer. writeIntoDataBase saves lists in the background through ListCacheDBManager only when
 * setIsCacheData(true) was called, while readFromDataBase always queries it; both report through
 * an ICallBack on the UI thread.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.AsyncTask;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.db.manager.ListCacheDBManager;
import com.jalvirex.aqf.exceptions.ObserverRegistException;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Title: BasicQuntationService.java
 * @Description: 行情功能Service的基类
 */
public abstract class BasicQuntationService {
    //==================================================================================================================
    // Fields
    //==================================================================================================================
    protected TKFragmentActivity mTkFragmentActivity = null;
    /**
     * Holds DataChangeObserver instances; as a HashSet it keeps an observer at most once (by
     * equals), and registDataObserver enforces that by throwing.
     */
    private final Set _Observers = new HashSet(); // 值变化观察者集合
    /**
     * Maps a caller-chosen key to the TimerTask currently scheduled for it, so a key has at most
     * one live task: startTimer cancels the old task before storing the new one, and stopTimer
     * cancels and removes it.
     */
    private final Map<Object, TimerTask> _TimerTasks = new HashMap<Object, TimerTask>();// 计划任务列表
    /**
     * A single Timer, so every scheduled task of this service runs one after another on its one
     * background thread.
     */
    private Timer _Timer = new Timer();
    /**
     * Gates writeIntoDataBase only; readFromDataBase queries the cache whatever this holds.
     */
    private boolean isCache = false;//是否启用数据缓存
    /**
     * Initial delay that subclasses pass to startTimer; it starts at 0, so the first scheduling
     * runs at once.
     */
    protected int refreshtime = 0;

    //==================================================================================================================
    // Methods
    //==================================================================================================================


    public BasicQuntationService() {
        // 同一类型的Service只保留最新的一个实例
        for (int i = 0; i < QuotationConfigUtils.sServiceArrayList.size(); i++) {
            // Instances match by simple class name, so a new service replaces older ones of the
            // same class, while classes with other names stay in the list.
            if (QuotationConfigUtils.sServiceArrayList.get(i).getClass().getSimpleName()
                    .equals(this.getClass().getSimpleName())) {
                QuotationConfigUtils.sServiceArrayList.remove(QuotationConfigUtils.sServiceArrayList.get(i));
                // Step back because remove shifted the next element into index i; without this an
                // adjacent match would be skipped.
                i--;
            }
        }
        // Appended only after the older instances of this class have been removed.
        QuotationConfigUtils.sServiceArrayList.add(this);
        isActive = false;
    }

    /**
     * 通知观察者字段值发生变化
     *
     * @param type 变化值
     * @param data 数据
     */
    protected final void notifyDataObserver(final int type, final Object data) {
        // Delivery is posted to the framework handler with zero delay, so observers run later on
        // the handler's thread rather than inside the caller, and the observer set is read when
        // the Runnable runs, not when it is posted.
        ThinkiveInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Iterator it = _Observers.iterator();
                while (it.hasNext()) {
                    DataChangeObserver observer = (DataChangeObserver) it.next();
                    observer.onDataChanged(type, data);
                }
            }
        }, 0);
    }

    /**
     * 获取观察者的数量
     *
     * @return 注册的观察者数量
     */
    protected int getDataObserverCount() {
        return _Observers.size();
    }

    /**
     * 注册数据变化观察者
     *
     * @param dataObserver 观察者对象
     */
    public final void registDataObserver(final DataChangeObserver dataObserver) throws ParamterWrongException,
            ObserverRegistException {
        if (dataObserver == null) {
            throw new ParamterWrongException();
        }
        // A second registration of the same observer is an error, not a no-op; callers must
        // unregister first.
        if (_Observers.contains(dataObserver)) {
            throw new ObserverRegistException(
                    "This observer has be registed, can not regist twice,please call unRegistDataObserver first");
        } else {
            _Observers.add(dataObserver);
        }
    }

    /**
     * 取消数据变化观察者(注销退出界面时,最好事先取消订阅数据)
     *
     * @param dataObserver 观察者对象
     */
    public final void unRegistDataObserver(final DataChangeObserver dataObserver) throws ParamterWrongException {
        if (dataObserver == null) {
            throw new ParamterWrongException();
        }
        // Unregistering an observer that was never registered is silently ignored.
        if (_Observers.contains(dataObserver)) {
            _Observers.remove(dataObserver);
        }
    }

    /**
     * 根据字段名获取对应的值
     *
     * @param fieldName 字段名
     * @return 字段数据,获取失败时为null
     */
    public final Object getFieldValue(String fieldName) {
        try {
            // getDeclaredField looks only at fields declared on the runtime class itself, not
            // inherited ones; static fields work too, since field.get ignores the instance for
            // them.
            Field field = this.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(this);
        } catch (Exception e) {
            // Any lookup or access failure is printed and becomes a null result.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 开启计划任务
     *
     * @param type  计划任务类型
     * @param task  具体的计划任务
     * @param delay 启动的延迟时间
     * @Title: startTimer
     * @Description: 开启一个计划任务
     */
    protected void startTimer(Object type, Context context, String viewType, TimerTask task, long delay) {
        // Applies only once refreshtime is non-zero; it then follows the configured interval. The
        // delay argument was already evaluated, so this affects the next call, not this one.
        if (refreshtime != 0) {
            refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
        }

        if (type == null || task == null) {
            throw new ParamterWrongException();
        }
        try {
            // Reusing a key while its task is live cancels that task first, so at most one task
            // per key keeps running.
            if (_TimerTasks.get(type) != null) {
                _TimerTasks.get(type).cancel();
            }
            // The repeat period always comes from the configured interval, independent of delay. A
            // TimerTask can be scheduled only once; scheduling a used one throws, which the catch
            // prints, leaving the map unchanged.
            _Timer.schedule(task, delay, QuotationConfigUtils.sPriceRefreshInterval);
            _TimerTasks.put(type, task);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set even when scheduling failed above.
        isActive = true;
    }

    /**
     * 根据类型停止计划任务
     *
     * @param type 类型(key)
     * @Title: stopTimer
     * @Description: 停止计划任务
     */
    protected void stopTimer(Object type) {
        if (type == null) {
            throw new ParamterWrongException();
        }
        try {
            TimerTask task = _TimerTasks.get(type);
            if (task != null) {
                task.cancel();
            }
            // Removed even when no task was stored, so stopping an unknown key changes nothing
            // except isActive.
            _TimerTasks.remove(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared whenever any key is stopped, even if tasks for other keys are still scheduled.
        isActive = false;
    }

    public abstract void onResume();

    public abstract void onStop();

    //==================================================================================================================
    // Interfaces
    //==================================================================================================================

    /**
     * 是否缓存数据
     *
     * @param isCache
     */
    public void setIsCacheData(boolean isCache) {
        this.isCache = isCache;
    }


    /**
     * 将数据保存进数据库
     *
     * @param data
     */
    protected void writeIntoDataBase(ArrayList<ListCacheBean> data, final String groupname, final
    String groupposition, ICallBack callBack) {
        // With caching off nothing is written and the callback is never called.
        if (isCache) {
            final ArrayList<ListCacheBean> dataList = data;
            final ICallBack callBacks = callBack;
            new AsyncTask<ArrayList<ListCacheBean>, Integer, Boolean>() {

                @Override
                protected Boolean doInBackground(ArrayList<ListCacheBean>... params) {
                    // Runs on the AsyncTask worker thread, keeping the database update off the UI
                    // thread.
                    ListCacheDBManager dbManager = ListCacheDBManager.getInstance(mTkFragmentActivity);
                    dbManager.update(params[0], groupname, groupposition);

                    return true;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    if (callBacks != null) {
                        // Receives the same list that was written, after the update finishes;
                        // onPostExecute runs on the UI thread.
                        callBacks.successCallBack(dataList);
                    }
                }

                @Override
                protected void onCancelled(Boolean aBoolean) {
                    super.onCancelled(aBoolean);
                    if (callBacks != null) {
                        // Fires instead of the success callback when the task is cancelled.
                        callBacks.failCallBack("-999", "用户取消操作");
                    }
                }
            }.execute(data);
        }
    }

    /**
     * 从数据库中取到数据
     *
     * @param groupname
     * @param groupposition
     * @param curPage
     * @param rowOfPage
     * @param callback
     */
    protected void readFromDataBase(final String groupname, String groupposition, String curPage, String rowOfPage,
            final ICallBack callback) {
        new AsyncTask<String, Integer, ArrayList<ListCacheBean>>() {

            @Override
            protected ArrayList<ListCacheBean> doInBackground(String... params) {
                // params arrive in the order given to execute below: groupposition, curPage,
                // rowOfPage.
                return ListCacheDBManager.query
                        (mTkFragmentActivity, groupname, params[0], params[1], params[2]);
            }

            @Override
            protected void onPostExecute(ArrayList<ListCacheBean> datalist) {
                super.onPostExecute(datalist);
                // The query result is passed through as is; with a null callback it is dropped.
                if (callback != null) callback.successCallBack(datalist);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                if (callback != null) callback.failCallBack("-999", "用户取消操作");
            }
        }.execute(groupposition, curPage, rowOfPage);
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Set by startTimer and cleared by stopTimer and by the constructor.
     */
    private boolean isActive;

    /**
     * @ClassName: DataChangeObserver
     * @Description: 行情数据变化观察者
     */
    public interface DataChangeObserver {
        /**
         * 当数据发生变化时,此方法会被调用
         *
         * @param type        字段值所对应的常量
         * @param listService 变化后的数据
         */
        public void onDataChanged(int type, Object listService);
    }

}
