/*
 * Drives a RecyclerView grid with two sections: a header at position 0, the user's chosen items at
 * positions 1 to n (n is the chosen list's size), a second header at n + 1, and the catalogue from
 * n + 2 on, where catalogue beans with no image resource are shown as group-name rows. Outside
 * edit mode, a tap reports the bean to OnMyChannelItemClickListener. After startEditMode, tapping
 * a chosen item's edit icon removes it, tapping a catalogue item adds it (up to 15), and drags
 * reorder the chosen list through ItemTouchHelper and onItemMove. Both lists belong to the caller
 * and are changed in place, and every conversion from position to index depends on the two header
 * offsets.
 */
package com.android.thinkive.invest_sd.widget.recycleviewhelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.invest_sd.beans.FristPageCicrleItemBean;
import com.android.thinkive.invest_sd.util.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.jalvirex.android.trade_bz.utils.ToastUtils;
import com.jalvirex.test.zhangshangfuzun.R;

import java.util.List;

/**
 * Positions map to list indices as follows: chosen index = position - 1, and catalogue index =
 * position - n - 2. The handlers and binders all repeat these formulas, some with literal 1s and
 * 2s, so changing the number of header rows means updating every one of them.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    public static final int TYPE_MY_CHANNEL_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;
    public static final int TYPE_OTHER_NAME = 4;
    /**
     * Static, so every adapter instance shares it. getItemViewType adds one on each call that
     * returns TYPE_OTHER_NAME, and nothing here resets it, so it counts calls rather than rows.
     */
    public static int COUNT_TYPE_OTHER_NAME=0;
    public static final int TYPE_OTHER = 3;

    /**
     * Read at event time by the click, long-click and touch handlers, and by onBindViewHolder.
     * startEditMode and cancelEditMode set it, and both rebind every row so icons and backgrounds
     * follow the new state.
     */
    public boolean isEditMode;//是否处于编辑状态


    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Both lists are stored by reference, not copied. Additions, removals and reorders here change
     * the caller's lists, and changes the caller makes appear only after a notify call.
     */
    List<FristPageCicrleItemBean> mMyChannelItems;
    List<FristPageCicrleItemBean> mOtherChannelItems;
    ItemTouchHelper mItemTouchHelper;


    /**
     * Built with the no-argument constructor, so delayed rebinds run on the looper of the thread
     * that creates the adapter.
     */
    private Handler                    delayHandler = new Handler();
    private static final long          ANIM_TIME    = 360;
    private static final long          SPACE_TIME   = 100;
    /**
     * Offsets from position to index: one row (the top header) comes before the chosen items. Two
     * rows (both headers) come before the catalogue, once n is also subtracted.
     */
    private static final int COUNT_PRE_MY_HEADER = 1;
    private static final int COUNT_PRE_OTHER_HEADER = 2;

    OnMyChannelItemClickListener mChannelItemClickListener;
    /**
     * Shared timestamp in milliseconds. The edit-icon click uses it for a 500 ms debounce, and the
     * touch listener uses it to time a press before starting a drag, so each handler overwrites
     * the other's value.
     */
    long startTime;

    /**
     * The ItemTouchHelper is kept so row listeners can start drags themselves. Both lists must be
     * non-null, because getItemCount reads their sizes.
     */
    public ChannelAdapter(Context context, ItemTouchHelper itemTouchHelper, List<FristPageCicrleItemBean> myChannelItems, List<FristPageCicrleItemBean> otherChannelItems) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mItemTouchHelper = itemTouchHelper;
        mMyChannelItems = myChannelItems;
        mOtherChannelItems = otherChannelItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER: {
                View view = mInflater.inflate(R.layout.item_my_channel_header, parent, false);
                holder = new MyChannelHeaderViewHolder(view);
            }
            break;
            case TYPE_MY: {
                View view = mInflater.inflate(R.layout.item_my, parent, false);
                final MyViewHolder holder1 = new MyViewHolder(view);
                holder1.imgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder1.getAdapterPosition();

                        // 防止快速重复点击
                        if((System.currentTimeMillis()-startTime)<500)
                        {
                            return;
                        }
                        startTime = System.currentTimeMillis();

                        if (isEditMode) {
                            // The parent handed to onCreateViewHolder is the RecyclerView. The
                            // grid cast below requires a GridLayoutManager, and any other layout
                            // manager throws ClassCastException.
                            RecyclerView recyclerView = (RecyclerView) parent;
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                            // Position n + 2, with n taken before removal, is the first catalogue
                            // row; for example, with 5 chosen items it is position 7.
                            View endView = layoutManager.findViewByPosition(mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER);
                            View startView = layoutManager.findViewByPosition(position);

                            // indexOfChild is negative when the view is null or not attached,
                            // meaning the catalogue start is off screen. Both branches end in
                            // moveMyToOther, so the item is removed either way.
                            if (recyclerView.indexOfChild(endView) >= 0) {
                                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();

                                View targetView;
                                // Worked case: 5 chosen items and a span of 4 give (5 - 1) % 4 ==
                                // 0, so the view looked up is position 5 + 2 - 1 = 6, the second
                                // header. Otherwise the first catalogue row is used.
                                if ((mMyChannelItems.size() - COUNT_PRE_MY_HEADER) % spanCount == 0) {
                                    // 被添加的位置在下一行第一个
                                    targetView = layoutManager.findViewByPosition(mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER - 1);
                                    int left = targetView.getLeft();
                                    int top = targetView.getTop();
                                } else {
                                    // 不在下一行第一个
                                    targetView = endView;
                                    int left = targetView.getLeft();
                                    int top = targetView.getTop();
                                }

                                moveMyToOther(holder1);
                            } else {
                                moveMyToOther(holder1);
                            }
                        }
                    }
                });


                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Subtracting one for the top header turns the position into the
                        // chosen-list index. The listener is called with no null check, so it must
                        // be set before any tap outside edit mode.
                        int position = holder1.getAdapterPosition();

                        if (!isEditMode) {
                            mChannelItemClickListener.onItemClick(mMyChannelItems.get(--position));
                        }
                    }
                });

                // A long press is reported to the listener only outside edit mode, but it starts a
                // drag in either mode. Returning true consumes the press so no click follows.
                holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!isEditMode&&mChannelItemClickListener!=null) {
                            mChannelItemClickListener.onItemLongClik();
                        }
                        mItemTouchHelper.startDrag(holder1);
                        return true;
                    }
                });
                holder1.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // In edit mode, a move that arrives more than 100 ms after the press
                        // starts a drag without waiting for a long press. Returning false leaves
                        // the event to the view's own click and long-click handling.
                        if(isEditMode)
                        {
                            switch (MotionEventCompat.getActionMasked(event))
                            {
                                case MotionEvent.ACTION_DOWN:
                                    startTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    long currentTime = System.currentTimeMillis();
                                    if ((currentTime-startTime)>100)
                                    {
                                        mItemTouchHelper.startDrag(holder1);
                                    }
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP:
                                    startTime=0;
                                    break;
                            }
                        }
                        return false;
                    }
                });
                holder = holder1;
            }
            break;
            case TYPE_OTHER_CHANNEL_HEADER: {
                View view = mInflater.inflate(R.layout.item_other_channel_header, parent, false);
                // Anonymous holder: it matches none of onBindViewHolder's instanceof checks, so
                // the second header is never bound and shows only its inflated layout.
                holder = new RecyclerView.ViewHolder(view) {
                };
            }
            break;
            case TYPE_OTHER_NAME:{
                // Group-name rows reuse the top header's layout. onBindViewHolder fills their text
                // with the bean's group name.
                View view = mInflater.inflate(R.layout.item_my_channel_header, parent, false);
                holder = new OtherHeaderViewHolder(view);
            }
            break;
            case TYPE_OTHER: {
                View view = mInflater.inflate(R.layout.item_my, parent, false);
                final OtherViewHolder holder1 = new OtherViewHolder(view);
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position = holder1.getAdapterPosition();
                        if (isEditMode) {
                            final RecyclerView recyclerView = (RecyclerView) parent;
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            View startView = layoutManager.findViewByPosition(position);

                            // n + 1 - 1 equals n, which is the last chosen row, or the top header
                            // when the chosen list is empty. The new item's cell lies right after
                            // it.
                            View tagView= layoutManager.findViewByPosition(mMyChannelItems.size()+1-1);
                            if (recyclerView.indexOfChild(tagView) >= 0) {
                                int left = tagView.getLeft();
                                int top = tagView.getTop();
                                // targetP = n + 1 is where the added item will appear, currently
                                // the second header. (targetP - 1) % span == 0 means the chosen
                                // rows are exactly full, for example 8 items with a span of 4, so
                                // the new item starts a new row.
                                int targetP = mMyChannelItems.size()+1;
                                int spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
                                if ((targetP-1)%spanCount==0)
                                {
                                    // 最后一个恰好占满的前几行
                                   tagView = layoutManager.findViewByPosition(targetP);
                                   left = tagView.getLeft();
                                   top = tagView.getTop();
                                }else
                                {
                                    // 最后一个item不占满
                                    left = tagView.getWidth() + left;
                                    int last = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                                    if(last == getItemCount()-1)
                                    {
                                        // 包含最后一个size值
                                        int sizeOfOriginal = getItemCount()-1;
                                        if ((sizeOfOriginal - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER)%spanCount==0) {
                                            int first = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                                            if (first == 0) {
                                                int firstPosFully = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                                                if (firstPosFully == 0) {
                                                    // 全部在可视范围内
                                                } else {
                                                    // 部分在可视范围内
                                                    View v2 = recyclerView.getChildAt(0);
                                                    int top1 = -v2.getTop();
                                                    int paddingTop = recyclerView.getPaddingTop();
                                                    top = top1 - paddingTop + top;
                                                }
                                            } else {
                                                top = tagView.getHeight() + top;
                                            }
                                        }
                                    }else
                                    {
                                        // 不包含最后一个size值
                                        System.out.println("current--No");
                                    }
                                }

                                int currentP = position;
                                int last = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                                // When the anchor view is attached, the add goes ahead only if the
                                // tapped row is not the last visible one, its catalogue index is a
                                // multiple of the span, or the chosen rows are full. For example,
                                // with 3 chosen items and a span of 4, tapping position 6 (index
                                // 1) as the last visible row matches none of these, and nothing
                                // happens.
                                if(currentP!=last||
                                        (currentP-mMyChannelItems.size()-COUNT_PRE_OTHER_HEADER)%spanCount==0||
                                                (targetP-1)%spanCount==0)
                                {
                                    moveOtherToMy(holder1);
                                }
                            }else
                            {
                                // When the last chosen row is not attached, the layout checks are
                                // skipped and the tap goes straight to moveOtherToMy.
                                moveOtherToMy(holder1);
                            }
                        } else {
                            // Outside edit mode, position minus n minus the two headers gives the
                            // catalogue index; for example, position 6 with 3 chosen items is
                            // index 1.
                            mChannelItemClickListener.onItemClick(mOtherChannelItems.get(position - mMyChannelItems.size() - 1-1));
                        }
                    }
                });


                // Only reports the press outside edit mode and never starts a drag, so catalogue
                // rows cannot be reordered by dragging.
                holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        if (!isEditMode&&mChannelItemClickListener!=null) {
                            mChannelItemClickListener.onItemLongClik();
                        }

                        return true;
                    }
                });
                holder = holder1;
            }
            break;
        }
        return holder;
    }

    /**
     * Removes a chosen item at index position - 1. An index past the end of the list returns with
     * nothing changed and nothing reported.
     */
    final void moveMyToOther(MyViewHolder holder) {
        int position = holder.getAdapterPosition();
        int ret =position-COUNT_PRE_MY_HEADER;
        if (ret>mMyChannelItems.size()-1)
        {
          return;
        }
        FristPageCicrleItemBean bean = mMyChannelItems.get(ret);
        // Every catalogue bean with the same image name, duplicates included, has its flag
        // cleared, so it shows the add icon when rebound. Matching is by name, not by object
        // identity.
        for(FristPageCicrleItemBean temp:mOtherChannelItems)
        {
            if (bean.getImage_name().equals(temp.getImage_name()))
            {
                temp.setIs_default(0);
            }
        }
        mMyChannelItems.remove(ret);
        notifyItemRemoved(position);

        // Runs ANIM_TIME (360 ms) later. By then the list has already shrunk, so n + 2 is the new
        // first catalogue row.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rebinds the whole other list, wherever the rows whose flag was cleared lie.
                notifyItemRangeChanged(mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER, mOtherChannelItems.size());
            }
        }, ANIM_TIME);

        // Reported on each removal, before the delayed rebind runs.
        if (mChannelItemClickListener != null) {
            mChannelItemClickListener.onItemAddDelClik();
        }
    }

    private TranslateAnimation getTranslateAnimator(float targetX, float targetY) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, targetX
                , Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, targetY);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * Adds a catalogue bean to the chosen list without removing it from the catalogue. The same
     * object then sits in both lists, and is_default set to 1 marks it as added.
     */
    final void moveOtherToMy(OtherViewHolder holder) {

        final int position = holder.getAdapterPosition();
        int fromPos = position-mMyChannelItems.size()-COUNT_PRE_MY_HEADER-COUNT_PRE_OTHER_HEADER+1;
        // Catalogue index = position - n - 2; for example, position 7 with 4 chosen items is index
        // 1. A value past the end of the list returns silently.
        fromPos = position-mMyChannelItems.size()-COUNT_PRE_OTHER_HEADER;
        if (fromPos>mOtherChannelItems.size()-1)
        {
            return;
        }
        // Caps the chosen list at 15 items. At 15, only a toast is shown, nothing changes and the
        // listener is not told.
        if (mMyChannelItems.size()>=15)
        {
            ToastUtils.toast(mContext,"当前最多支持定制15个！");
            return;
        }

        FristPageCicrleItemBean bean = mOtherChannelItems.get(fromPos);
        // A bean that was already added only raises a toast, yet the listener below is still
        // notified.
        if (bean.getIs_default()==1)
        {
            ToastUtils.toast(mContext,"已添加至我的应用！");
        }else
        {
            bean.setIs_default(1);
            mMyChannelItems.add(bean);
            // After the add, the new bean's index is n - 1 (with n the new size), so its position
            // is n, the slot the second header held. For example, going from 3 to 4 items inserts
            // at position 4.
            notifyItemInserted(mMyChannelItems.size());
            // Uses position + 1 because the insert above pushed the tapped row down by one; for
            // example, a row at 7 is now at 8.
            notifyItemChanged(position + 1);//在重新调用bind方法，执行上面个更换了is_defalt的值的操作
        }

        if (mChannelItemClickListener != null) {
            mChannelItemClickListener.onItemAddDelClik();
        }
    }

    private void moveOtherToMyWithDelay(OtherViewHolder holder) {
        final int pos = processItemRemoveAdd(holder);
        if (pos != -1) {
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyItemMoved(pos, mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);
                }
            }, ANIM_TIME);
        }
    }

    private int processItemRemoveAdd(OtherViewHolder holder) {
        final int position = holder.getAdapterPosition();
        int pos = position;
        int ret =pos-mMyChannelItems.size()-COUNT_PRE_MY_HEADER -COUNT_PRE_OTHER_HEADER+1;
        ret =pos-mMyChannelItems.size()-COUNT_PRE_OTHER_HEADER;
        if (ret>mOtherChannelItems.size()-1)
        {
           return -1;
        }
        FristPageCicrleItemBean bean = mOtherChannelItems.get(ret);
        mOtherChannelItems.remove(ret);
        mMyChannelItems.add(bean);
        return pos;
    }

    private ImageView addMirrorView(ViewGroup parent, RecyclerView recyclerView, View view) {
        // 2. 为拖拽创建镜像
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        final ImageView mirrorView = new ImageView(recyclerView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parenLocations = new int[2];
        recyclerView.getLocationOnScreen(parenLocations);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        params.setMargins(locations[0], locations[1] - parenLocations[1], 0, 0);
        parent.addView(mirrorView, params);
        return mirrorView;
    }

    private void startAnimation(RecyclerView recyclerView, final View view, float targetX, float targetY) {
        ViewGroup parent = (ViewGroup) recyclerView.getParent();

        final ImageView mirrorView = addMirrorView(parent, recyclerView, view);

        // 3. 开始执行动画
        TranslateAnimation animator = getTranslateAnimator(targetX - view.getLeft()
                , targetY - view.getTop());
        view.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animator);

        // 4. 移动完成，移除镜像
        final ViewGroup finalParent = parent;
        animator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finalParent.removeView(mirrorView);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    @Override
    public int getItemCount() {
        // Two header rows plus both lists. Group-name rows count as catalogue items here.
        return mMyChannelItems.size() + mOtherChannelItems.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Checked in order: position 0 is the top header, n + 1 is the second header, and 1 to n
        // are chosen rows. Any other position is looked up in the catalogue.
        if (position == 0) {
            type = TYPE_MY_CHANNEL_HEADER;
        } else if (position == mMyChannelItems.size() + 1) {
            type = TYPE_OTHER_CHANNEL_HEADER;
        } else if (position > 0 && position < mMyChannelItems.size() + 1) {
            type = TYPE_MY;
        } else {
            // Index = position - n - 2; for example, with 3 chosen items, position 5 is catalogue
            // index 0.
            FristPageCicrleItemBean bean = mOtherChannelItems.get(position-(mMyChannelItems.size()+1)-1);
            // A non-positive image resource marks a group-name row instead of an app cell.
            if(bean.getImage_res()<=0)
            {
                type=TYPE_OTHER_NAME;
                COUNT_TYPE_OTHER_NAME++;
            }else
            {
                type = TYPE_OTHER;
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        // Binds by holder class rather than by view type. Both header holders fall through
        // unbound.
        if (holder instanceof MyViewHolder) {
            MyViewHolder holder1 = (MyViewHolder) holder;
            FristPageCicrleItemBean bean = mMyChannelItems.get(i - COUNT_PRE_MY_HEADER);
            holder1.textView.setText(bean.getImage_name());
            holder1.iv_app.setImageResource(bean.getImage_res());
            // In edit mode, shows the edit icon and the edit background. Otherwise the icon is
            // hidden while keeping its space (INVISIBLE), and the background is made transparent.
            if (isEditMode) {
                holder1.imgEdit.setVisibility(View.VISIBLE);
                holder1.rl_root.setBackgroundResource(R.drawable.ic_menu_edit_bg);
            } else {
                holder1.imgEdit.setVisibility(View.INVISIBLE);
                holder1.rl_root.setBackgroundColor(Color.TRANSPARENT);
            }
        } else if(holder instanceof OtherViewHolder){
            OtherViewHolder holder1 = (OtherViewHolder) holder;
            FristPageCicrleItemBean bean =
                    mOtherChannelItems.get(i-mMyChannelItems.size()-COUNT_PRE_OTHER_HEADER);
            holder1.textView.setText(bean.getImage_name());
            holder1.iv_app.setImageResource(bean.getImage_res());
            if (isEditMode) {
                // is_default of 1 means the bean is already chosen; moveOtherToMy sets it and
                // moveMyToOther clears it. The icon then shows the added state instead of add.
                if (bean.getIs_default()==1)
                {
                    holder1.imgEdit.setImageResource(R.drawable.ic_menu_edit_added);
                }else
                {
                    holder1.imgEdit.setImageResource(R.drawable.ic_menu_edit_add);
                }
                holder1.imgEdit.setVisibility(View.VISIBLE);
                holder1.rl_root.setBackgroundResource(R.drawable.ic_menu_edit_bg);
            } else{
                holder1.imgEdit.setVisibility(View.INVISIBLE);
                holder1.rl_root.setBackgroundColor(Color.TRANSPARENT);
            }
        }else if (holder instanceof OtherHeaderViewHolder)
        {
            OtherHeaderViewHolder holder1 = (OtherHeaderViewHolder)holder;
            FristPageCicrleItemBean bean =
                    mOtherChannelItems.get(i-mMyChannelItems.size()-COUNT_PRE_OTHER_HEADER);
            // Group-name rows show getGroup_name, not the image name.
            holder1.textView.setText(bean.getGroup_name());
        }
    }

    /**
     * Keeps the chosen list in the same order as the rows during a drag. Both positions minus one
     * give list indices; for example, moving from 3 to 1 removes index 2 and reinserts it at 0.
     * Both positions must lie in 1 to n, or the list access goes out of range or reorders the
     * wrong item.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        FristPageCicrleItemBean bean = mMyChannelItems.get(fromPosition - 1);
        mMyChannelItems.remove(fromPosition - 1);
        mMyChannelItems.add(toPosition - 1, bean);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Callbacks to the host. onItemClick fires for a tap outside edit mode, onItemLongClik for a
     * long press outside edit mode, and onItemAddDelClik for each add or remove that gets past the
     * index and cap checks.
     */
    public interface OnMyChannelItemClickListener {
        void onItemClick(FristPageCicrleItemBean entity);

        void onItemLongClik();

        void onItemAddDelClik();
    }

    /**
     * Vibrates for 200 ms, then rebinds every row so edit icons and edit backgrounds appear.
     */
    public void startEditMode(RecyclerView recyclerView) {
        isEditMode = true;
        Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(200);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row to hide edit icons and restore transparent backgrounds. Taps then report
     * to the listener instead of moving items.
     */
    public void cancelEditMode(RecyclerView recyclerView) {
        isEditMode = false;
        notifyDataSetChanged();
    }

    /**
     * Holder for chosen rows. Its OnDragVHListener methods set itemView's background: bg_channel_p
     * on selection and bg_channel on finish.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        private View itemView;
        private TextView textView;
        private ImageView imgEdit;
        private ImageView iv_app;
        private RelativeLayout rl_root;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            textView = (TextView) itemView.findViewById(R.id.tv);
            imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
            iv_app = (ImageView) itemView.findViewById(R.id.iv_app);
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundResource(R.drawable.bg_channel_p);
        }

        @Override
        public void onItemFinish() {
            itemView.setBackgroundResource(R.drawable.bg_channel);
        }
    }
    class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder{

        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Same layout and views as MyViewHolder, but without the drag background callbacks.
     */
    class OtherViewHolder extends RecyclerView.ViewHolder{
        private View itemView;
        private TextView textView;
        private ImageView imgEdit;
        private ImageView iv_app;
        private RelativeLayout rl_root;

        public OtherViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            textView = (TextView) itemView.findViewById(R.id.tv);
            imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
            iv_app = (ImageView) itemView.findViewById(R.id.iv_app);
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }

    /**
     * Uses only the tv text view, to show a group name.
     */
    class OtherHeaderViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;

        public OtherHeaderViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.tv);
        }
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        mChannelItemClickListener = listener;
    }

    /**
     * A null url loads a bundled drawable synchronously. Otherwise the url is appended to the
     * configured address value URL_FRIST_IMAGEGD.
     */
    public void setImage(ImageView iv, String url) {
        ImageLoader imageLoader;
        if(url==null)
        {
            Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.ic_menu_test);
            iv.setImageBitmap(bm);
        }else
        {
            String yl_url = ConfigManager.getInstance(mContext).getAddressConfigValue("URL_FRIST_IMAGEGD")+ url;

            // Each call builds a new Volley ImageLoader on the framework's request queue and
            // BitmapCache. It shows no placeholder while loading and shows circular_corner_white
            // on error.
            imageLoader = new ImageLoader(ThinkiveInitializer.getInstance().
                    getRequestQueue(), BitmapCache.getInstance(mContext));
            imageLoader.get(yl_url, ImageLoader.getImageListener(iv,
                    0, (int)R.drawable.circular_corner_white));
        }
    }
}
