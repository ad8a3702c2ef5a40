/*
 * Click callback that passes the clicked view with its list position.
 */
package com.elnenia.reusablesmobilev2.listeners;

import android.view.View;

public interface IClickListener {
    void onClick(View view,int position);
}
