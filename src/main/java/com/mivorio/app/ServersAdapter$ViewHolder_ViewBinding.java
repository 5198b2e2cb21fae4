/*
 * Binds a ServersAdapter.ViewHolder to its item view. The constructor finds the image, URL text
 * and check views by id and throws if any is missing or has the wrong type. It then sends a
 * debounced click on the item root to onItemClick. unbind does nothing, so the fields and the
 * listener stay set for the holder's lifetime.
 */
package com.mivorio.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myintranet.aceandtate.R;

public class ServersAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ServersAdapter$ViewHolder_ViewBinding(final ServersAdapter.ViewHolder target,
      View source) {
    target.mImage = Utils.findRequiredViewAsType(source, R.id.item_server_image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_server_url, "field 'mTitle'", TextView.class);
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.item_server_check, "field 'mCheck'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_root, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
