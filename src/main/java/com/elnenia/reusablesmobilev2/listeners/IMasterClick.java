/*
 * Click callback for nested lists that gives the outer position and the inner position.
 */
package com.elnenia.reusablesmobilev2.listeners;

import android.view.View;

public interface IMasterClick {
	void onClick(View view, int masterPosition, int position);

}
