/*
 * Shows messages in a RecyclerView with a single row type: each row displays a message's type,
 * time and content, and a tap opens MessageInfoActivity with the message id. The adapter keeps the
 * caller's list by reference and reads it on every bind and count. To change the rows, the caller
 * edits that list and then notifies the adapter.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.activity.MessageInfoActivity;
import com.lc.jingpai.model.MessageList;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private List<MessageList> list;
    private Context context;

    public MessageAdapter(Context context, List<MessageList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_message and passes the group through ScaleScreenHelperFactory's
        // loadViewGroup before wrapping it; viewType is ignored because ViewHolderOne is the only
        // row type.
        MessageAdapter.ViewHolder viewHolder = new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false)), context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MessageAdapter.ViewHolder holder, int position) {
        holder.load(list.get(position));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return list.size();
    }


    /**
     * Base holder whose abstract load lets onBindViewHolder bind any subclass without knowing its
     * views.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void load(MessageList messageList);
    }

    private class ViewHolderOne extends ViewHolder {
        private Context context;
        private LinearLayout message_layout;
        private TextView message_title;
        private TextView message_time;
        private TextView message_content;

        public ViewHolderOne(View convertView, Context context) {
            super(convertView);
            this.context = context;
            // Views are looked up once when the holder is created, not on each bind.
            message_layout = (LinearLayout) convertView.findViewById(R.id.message_layout);
            message_title = (TextView) convertView.findViewById(R.id.message_title);
            message_time = (TextView) convertView.findViewById(R.id.message_time);
            message_content = (TextView) convertView.findViewById(R.id.message_content);

        }

        @Override
        public void load(final MessageList messageList) {
            message_title.setText(messageList.type);
            message_time.setText(messageList.time);
            message_content.setText(messageList.content);
            // A new listener is set on every bind, so a recycled row opens the message it
            // currently shows.
            message_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, MessageInfoActivity.class)
                            .putExtra("id", messageList.id));
                }
            });
        }
    }
}
