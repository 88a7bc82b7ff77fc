package unnamed;

import android.content.Context;

import com.galmerex.android.biz.mine.adapter.TradeRecordAdapter;
import com.galmerex.android.service.model.CFTradeRecordsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The month-grouped trade record list, fed with plain records: setRecords wraps each record in
 * an item and replaces the rows.
 */
public class TransactionRecordAdapter extends TradeRecordAdapter {

    public TransactionRecordAdapter(Context context) {
        super(context);
    }

    public void setRecords(List<CFTradeRecordsInfo> records) {
        List<TradeRecordItem> items = new ArrayList<>();
        for (CFTradeRecordsInfo record : records) {
            items.add(new TradeRecordItem(record));
        }
        replaceAll(items);
    }
}
