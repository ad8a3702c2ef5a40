/*
 * Links ShipmentRTIListActivity's listview field to the view with id listview and releases it on
 * unbind. The one-argument constructor searches the activity's decor view; unbind may run only
 * once, since a second call finds target null and throws.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;

public class ShipmentRTIListActivity_ViewBinding implements Unbinder {
	private ShipmentRTIListActivity target;

	public ShipmentRTIListActivity_ViewBinding(ShipmentRTIListActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public ShipmentRTIListActivity_ViewBinding(ShipmentRTIListActivity target, View source) {
		this.target = target;

		target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
	}

	@Override
	public void unbind() {
		ShipmentRTIListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.listview = null;
	}
}
