/*
 * Builds the message list from one preference string, shows either the list or a "no record" text,
 * and rebuilds it on a refresh tap or a broadcast. onCreate binds the views before initComponent
 * runs, and initComponent uses those bound fields through setAdapter. The refresh click and the
 * receiver both call setAdapter, so a list can be rebuilt many times while the screen is open. The
 * receiver is registered in initComponent and unregistered in onDestroy with the same field
 * instance.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.MessageListAdapter;
import com.elnenia.reusablesmobilev2.models.LocalMessage;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

/**
 * Lists messages stored in the MESSAGE_LIST preference and reloads them on a refresh tap or a
 * "com.elnenia.newmessage" broadcast.
 */
public class MessageListActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.txtNoRecord)
    AppTextView txtNoRecord;
    private MessageListAdapter messageListAdapter;
    /**
     * Held in a final field so that the object passed to register in initComponent is the same one
     * that onDestroy unregisters.
     */
    private final BroadcastReceiver newMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setAdapter();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // Must run before initComponent, because setAdapter reads listView and txtNoRecord, which
        // are null until this call fills them.
        ButterKnife.bind(this);
        initComponent();
    }

    private void initComponent() {
        initTopbar();
        imgRefresh.setVisibility(View.VISIBLE);
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAdapter();
            }
        });
        setAdapter();
        // register receiver of New Message
        StaticUtils.safeRegisterReceiver(this, newMessage, new IntentFilter("com.elnenia.newmessage"));
    }

    private void setAdapter() {
        ArrayList<LocalMessage> localMessages = new ArrayList<>();
        // A null or empty preference skips parsing and ends in the no-record branch. Otherwise the
        // string is split on "~": "a~b" gives two LocalMessage items, and "a~" gives one, because
        // String.split drops trailing empty parts.
        if (!TextUtils.isEmpty(AppPreferences.getInstance(this).getString("MESSAGE_LIST"))) {
            String[] message = AppPreferences.getInstance(this).getString("MESSAGE_LIST").split("~");
            for (int i = 0; i < message.length; i++) {
                LocalMessage localMessage = new LocalMessage(message[i]);
                localMessages.add(localMessage);
            }
        }
        // A new adapter is created on every call rather than an existing one being updated, so
        // each refresh replaces the list contents completely.
        if (localMessages.size() > 0) {
            messageListAdapter = new MessageListAdapter(this, localMessages);
            listView.setAdapter(messageListAdapter);
            txtNoRecord.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            txtNoRecord.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        StaticUtils.IS_CAMERA_DESTROY= true;
        unregisterReceiver(newMessage);
        super.onDestroy();
    }
}
