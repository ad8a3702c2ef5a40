/*
 * Assigns the MessageListActivity listView and txtNoRecord fields from the activity's view tree
 * and nulls them on unbind. Binding throws if either id is missing or has the wrong view type. The
 * one-argument constructor searches from the window's decor view.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class MessageListActivity_ViewBinding implements Unbinder {
    private MessageListActivity target;

    public MessageListActivity_ViewBinding(MessageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.txtNoRecord = Utils.findRequiredViewAsType(source, R.id.txtNoRecord, "field 'txtNoRecord'", AppTextView.class);
    }

    @Override
    public void unbind() {
        MessageListActivity target = this.target;
        // Because target is set to null right after this check, a repeated unbind throws instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.txtNoRecord = null;
    }
}
