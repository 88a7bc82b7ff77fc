/*
 * Supplies dropdown suggestions for an email field. The Filter turns the typed text into candidate
 * addresses, and the adapter shows each one as a TextView row. Candidates are the caller's source
 * emails that start with the part before '@', followed by that part joined to each common domain,
 * with duplicates skipped. Per Android's Filter contract, performFiltering runs on a worker thread
 * and publishResults on the UI thread. filteredEmails changes only in publishResults, so the list
 * stays empty until the first filter pass.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.common.util.StringUtil;
import com.galmerex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * email输入提示列表适配器
 */
public class EmailSuggestAdapter extends BaseAdapter implements Filterable {
    /**
     * Slot 0 is empty, and the filter handles it separately instead of appending "@" and an empty
     * domain. COMMON_DOMAINS also ends with live.cn, which this list does not include.
     */
    public static final String[] COMMON_DOMAINS_WITH_EMPTY = {"", "163.com", "126.com", "yeah.net", "vip.163.com", "vip.126.com", "popo.163.com", "188.com", "vip.188.com", "qq.com", "sina.com", "gmail.com", "yahoo.com", "hotmail.com"};
    public static final String[] COMMON_DOMAINS = {"163.com", "126.com", "yeah.net", "vip.163.com", "vip.126.com", "popo.163.com", "188.com", "vip.188.com", "qq.com", "sina.com", "gmail.com", "yahoo.com", "hotmail.com","live.cn"};

    private final ArrayList<String> sourceEmails = new ArrayList<>();
    private EmailFilter filter = null;
    private ArrayList<String> filteredEmails = null;
    private Context context = null;

    private boolean useVipDomains;

    /**
     * 构造函数
     *
     * @param sourceEmails 源邮箱列表，以输入前缀匹配后加入提示列表
     * @param useVipDomains 是否使用COMMON_DOMAINS（否则使用COMMON_DOMAINS_WITH_EMPTY）
     */
    public EmailSuggestAdapter(Context context, List<String> sourceEmails, boolean useVipDomains) {
        this.context = context;
        // The adapter keeps its own list and copies the elements in, so later changes to the
        // caller's list don't affect it.
        this.sourceEmails.clear();

        if (sourceEmails != null) {
            this.sourceEmails.addAll(sourceEmails);
        }
        this.useVipDomains = useVipDomains;
    }

    /**
     * Only affects the next filter pass; rows already shown are not refreshed here.
     */
    public void setSourceEmails(List<String> sourceEmails) {
        this.sourceEmails.clear();
        if (sourceEmails != null && sourceEmails.size() > 0) {
            this.sourceEmails.addAll(sourceEmails);
        }

    }

    @Override
    public int getCount() {
        // Returns zero before any filtering and after empty or '@'-leading input, because
        // results.values is null in those cases.
        return (this.filteredEmails != null ? filteredEmails.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return (this.filteredEmails != null && position <= this.filteredEmails.size() ? this.filteredEmails.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        if (null == this.filteredEmails || position > this.filteredEmails.size())
            return 0;

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = null;

        if (null != this.filteredEmails) {
            if (null == convertView)
                currentView = android.view.View.inflate(this.context, R.layout.layout_dropdown, null);
            else
                currentView = convertView;
            // This cast requires the root of layout_dropdown to be a TextView.
            TextView txtEmailDomain = (TextView) currentView;
            txtEmailDomain.setText(this.filteredEmails.get(position));
        }

        return currentView;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so one filter instance serves every call.
        if (null == this.filter)
            this.filter = new EmailFilter();

        return this.filter;
    }

    private class EmailFilter extends Filter {
        Object lock = new Object();

        @Override
        protected Filter.FilterResults performFiltering(CharSequence prefix) {
            Filter.FilterResults results = new Filter.FilterResults();

            // Input that is empty or starts with '@' produces no suggestions.
            if (null == prefix || prefix.length() == 0 || prefix.toString().startsWith("@")) {
                synchronized (this.lock) {
                    results.values = null;
                    results.count = 0;
                }
            } else {
                String prefixString = prefix.toString();
                int atIndex = prefixString.indexOf('@');
                if (atIndex > 0)
                    prefixString = prefixString.substring(0, atIndex);

                ArrayList<String> candidateDomains = new ArrayList<String>();

                //加入源数据列表
                for (int j = 0; j < sourceEmails.size(); j++) {
                    if (sourceEmails.get(j).startsWith(prefixString))
                        candidateDomains.add(sourceEmails.get(j));
                }


                if (EmailSuggestAdapter.this.useVipDomains) {
                    for (int i = 0; i < EmailSuggestAdapter.COMMON_DOMAINS.length; ++i) {
                        String candidateEmail = prefixString + "@" + EmailSuggestAdapter.COMMON_DOMAINS[i];
                        if (!candidateDomains.contains(candidateEmail))
                            candidateDomains.add(candidateEmail);
                    }
                } else {
                    for (int i = 0; i < EmailSuggestAdapter.COMMON_DOMAINS_WITH_EMPTY.length; ++i) {
                        String candidateEmail = null;
                        if (i == 0) {
                            if (StringUtil.isNumeric(prefixString))
                                candidateEmail = prefixString;
                            else if (i < EmailSuggestAdapter.COMMON_DOMAINS_WITH_EMPTY.length - 1)
                                candidateEmail = prefixString + "@" + EmailSuggestAdapter.COMMON_DOMAINS_WITH_EMPTY[i + 1];
                        } else {
                            candidateEmail = prefixString + "@" + EmailSuggestAdapter.COMMON_DOMAINS_WITH_EMPTY[i];
                        }

                        if (!candidateDomains.contains(candidateEmail))
                            candidateDomains.add(candidateEmail);
                    }
                }

                results.values = candidateDomains;
                results.count = candidateDomains.size();
            }

            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Non-empty results refresh the rows; empty results invalidate the data set.
            EmailSuggestAdapter.this.filteredEmails = (ArrayList<String>) results.values;

            if (results.count > 0)
                EmailSuggestAdapter.this.notifyDataSetChanged();
            else
                EmailSuggestAdapter.this.notifyDataSetInvalidated();
        }
    }
}
