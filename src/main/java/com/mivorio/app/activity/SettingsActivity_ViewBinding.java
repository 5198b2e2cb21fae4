/*
 * Binds SettingsActivity's RecyclerView field and routes a debounced click on the floating action
 * button to onFabClicked. A missing view or one of the wrong type throws during binding. unbind
 * does nothing.
 */
package com.mivorio.app.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myintranet.aceandtate.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    View view;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_settings_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onFabClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
