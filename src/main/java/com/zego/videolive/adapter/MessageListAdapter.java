/*
 * Holds chat rows in a list and feeds them to a RecyclerView. addMessage prepends a row and
 * reports one insert at the top, and clear drops everything with a full refresh. Binding copies
 * each row's two strings into the two TextViews that the holder cached when the row was inflated.
 */
package com.zego.videolive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zego.videolive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Room messages as rows of {label, text}. The newest message is at position 0, for a list laid
 * out in reverse.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageHolder> {

    private List<String[]> mMessages = new ArrayList<>();

    public void addMessage(String[] message) {
        // Inserting at index 0 shifts every earlier row down by one; notifyItemInserted(0) lets
        // the list animate just that row instead of rebinding them all.
        mMessages.add(0, message);
        notifyItemInserted(0);
    }

    public void clear() {
        mMessages.clear();
        notifyDataSetChanged();
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        // Each row must have at least two entries: index 0 becomes the label, index 1 the text,
        // and any further entries are ignored.
        String[] message = mMessages.get(position);
        holder.label.setText(message[0]);
        holder.text.setText(message[1]);
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * Looks up the two TextViews once per inflated row, so binding a row never calls findViewById
     * again.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {

        TextView label;
        TextView text;

        MessageHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_message_label);
            text = itemView.findViewById(R.id.tv_message_text);
        }
    }
}
