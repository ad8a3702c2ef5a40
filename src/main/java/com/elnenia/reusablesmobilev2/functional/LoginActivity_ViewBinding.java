/*
 * Binds LoginActivity's views. The constructor finds each required view by id in source and stores
 * it in the activity's fields. It also gives txtLogin, rlMainLayout and imgMode debounced click
 * listeners that all call target.onClick. Those three views are kept here so unbind can detach
 * their listeners after clearing every field it set.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View txtLoginView;
  private View rlMainLayoutView;
  private View imgModeView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", AppEditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", AppEditText.class);
    target.edtAccessId = Utils.findRequiredViewAsType(source, R.id.edtAccessId, "field 'edtAccessId'", AppEditText.class);
    // txtLogin is both a field and a click source, so it is found once and then cast instead of
    // being looked up twice.
    view = Utils.findRequiredView(source, R.id.txtLogin, "field 'txtLogin' and method 'onClick'");
    target.txtLogin = Utils.castView(view, R.id.txtLogin, "field 'txtLogin'", AppTextView.class);
    txtLoginView = view;
    // DebouncingOnClickListener ignores a further click until the main thread has handled the
    // previous one, so a quick double tap does not send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txtAppVersion = Utils.findRequiredViewAsType(source, R.id.txtAppVersion, "field 'txtAppVersion'", AppTextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "method 'onClick'");
    rlMainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMode, "method 'onClick'");
    imgModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtUserName = null;
    target.edtPassword = null;
    target.edtAccessId = null;
    target.txtLogin = null;
    target.txtAppVersion = null;
    target.imgLogo = null;

    // Removing the listeners drops the views' references to the activity that the anonymous
    // listener classes hold.
    txtLoginView.setOnClickListener(null);
    txtLoginView = null;
    rlMainLayoutView.setOnClickListener(null);
    rlMainLayoutView = null;
    imgModeView.setOnClickListener(null);
    imgModeView = null;
  }
}
