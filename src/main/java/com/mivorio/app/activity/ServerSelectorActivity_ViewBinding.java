/*
 * Binds ServerSelectorActivity's continue button, text field and checkbox to its fields, throwing
 * if a view is missing or has the wrong type. A debounced click on the button calls onContinue.
 * unbind does nothing.
 */
package com.mivorio.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myintranet.aceandtate.R;

public class ServerSelectorActivity_ViewBinding implements Unbinder {
  public ServerSelectorActivity_ViewBinding(final ServerSelectorActivity target, View source) {
    View view;

    view = Utils.findRequiredView(source, R.id.button_continue, "field 'btnContinue' and method 'onContinue'");
    // The single view lookup is used twice: it is cast into the btnContinue field and also given
    // the click listener.
    target.btnContinue = Utils.castView(view, R.id.button_continue, "field 'btnContinue'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinue();
      }
    });

    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
  }
}
