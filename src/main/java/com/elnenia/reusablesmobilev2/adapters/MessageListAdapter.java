/*
 * Lists locally kept messages, each row showing "From: " with the sender, the date and the text.
 * The delete icon removes that message from the adapter's own list, refreshes the rows, and writes
 * the remaining messages to AppPreferences under "MESSAGE_LIST". Rows are recycled through a
 * ButterKnife-bound holder kept in the view tag.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.LocalMessage;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<LocalMessage> localMessageArrayList;

    public MessageListAdapter(final Context context, final ArrayList<LocalMessage> localMessageArrayList) {
        this.context = context;
        // The adapter works on its own copy, so deletions do not change the list the caller passed
        // in.
        this.localMessageArrayList = new ArrayList<>(localMessageArrayList);
    }

    @Override
    public int getCount() {
        return localMessageArrayList.size();
    }

    @Override
    public LocalMessage getItem(int i) {
        return localMessageArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_item_message,
                    parent,
                    false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final LocalMessage localMessage = localMessageArrayList.get(position);

        viewHolder.txtName.setText("From: " + localMessage.name);
        viewHolder.txtDate.setText(localMessage.date);
        viewHolder.txtMessage.setText(localMessage.messageText);

        // The tag is rewritten on every bind, so a recycled row's icon always holds the position
        // it currently shows.
        viewHolder.imgDelete.setTag(position);
        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casting to a primitive int selects ArrayList.remove(int index), so the message
                // at that index is removed, not an object equal to the boxed value.
                final int position = (int) v.getTag();
                localMessageArrayList.remove(position);
                notifyDataSetChanged();
                // Saving after the removal stores the list without the deleted message.
                saveLocalData();
            }
        });

        return convertView;
    }

    // Stores the remaining messages as one "~"-separated string
    private void saveLocalData() {
        String data = "";
        for (int i = 0; i < localMessageArrayList.size(); i++) {
            // The first value gets no separator and later ones get a leading "~": three messages
            // a, b and c are stored as "a~b~c".
            if (TextUtils.isEmpty(data)) {
                data = localMessageArrayList.get(i).getStringValue();
            } else {
                data = data + "~" + localMessageArrayList.get(i).getStringValue();
            }
        }

        AppPreferences.getInstance(context).setString("MESSAGE_LIST",
                data);
    }

    static class ViewHolder {

        @BindView(R.id.imgDelete)
        ImageView imgDelete;
        @BindView(R.id.txtName)
        AppTextView txtName;
        @BindView(R.id.txtDate)
        AppTextView txtDate;
        @BindView(R.id.txtMessage)
        AppTextView txtMessage;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
