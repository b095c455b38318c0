/*
 * Shows a list of PaiBi records through the helper library's AppRecyclerAdapter. The constructor
 * registers PaiBiHolder for PaiBiRecord, and each holder inflates item_paibi_record and copies the
 * record's fields into three text views when load is called.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.model.PaiBiRecord;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class PaiBiRecordAdapter extends AppRecyclerAdapter {

    private Context context;

    public PaiBiRecordAdapter(Context context) {
        super(context);
        // Links the PaiBiRecord model class to the holder that renders it, so every record added
        // to this adapter is drawn by PaiBiHolder.
        addItemHolder(PaiBiRecord.class, PaiBiHolder.class);
    }

    public static class PaiBiHolder extends AppRecyclerAdapter.ViewHolder<PaiBiRecord> {

        @BoundView(R.id.item_paibi_record_type)
        private TextView item_paibi_record_type;
        @BoundView(R.id.item_paibi_record_money)
        private TextView item_paibi_record_money;
        @BoundView(R.id.item_paibi_record_time)
        private TextView item_paibi_record_time;

        public PaiBiHolder(AppRecyclerAdapter adapter, Context context, View parent) {
            super(adapter, context, parent);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_paibi_record;
        }

        @Override
        public void load(int position, final PaiBiRecord data) {
            item_paibi_record_type.setText(data.log);
            item_paibi_record_time.setText(data.create_time);
            item_paibi_record_money.setText(data.currency_num);
        }
    }
}
