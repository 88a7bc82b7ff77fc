/*
 * Binds a list of message details to two-line rows, one row per list entry, and reuses the row
 * views that the list hands back.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmerex.android.service.model.CFMessageDetail;

import java.util.List;

/**
 * Message list rows: the title over the content. The caller's list is kept by reference, so
 * notifyDataSetChanged shows what the caller added to it.
 */
public class MessageListAdapter extends BaseAdapter {

    private Context context;
    private List<CFMessageDetail> messages;

    public MessageListAdapter(Context context, List<CFMessageDetail> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed
        // earlier in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the two-line layout, so only new rows are inflated, and
        // attaching is left to the list.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Both texts are rewritten on every call, so a recycled row keeps nothing from its
        // previous message.
        CFMessageDetail message = messages.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(message.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(message.getContent());
        return convertView;
    }
}
