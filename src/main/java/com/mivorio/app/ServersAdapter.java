/*
 * RecyclerView adapter over a caller-supplied List<Server>. Each row shows the server URL, a
 * favicon loaded through Glide from a fixed path under that URL, and a check mark when the URL
 * equals currentUrl. deleteItem removes a row from the shared list, reports it to the listener and
 * offers an undo snackbar. Undo puts the remembered server back at its old index. setListener must
 * be called before any delete or item click, because those paths call the listener directly.
 */
package com.mivorio.app;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.mivorio.app.pojo.Server;
import com.google.android.material.snackbar.Snackbar;
import com.myintranet.aceandtate.R;

import java.util.List;

public class ServersAdapter extends RecyclerView.Adapter<ServersAdapter.ViewHolder> {

    private RequestManager glideRequests;
    /**
     * Kept as the caller's list, not a copy. Removals and undo inserts made here are visible to
     * the owner, and the owner's in-place refills are visible here.
     */
    private List<Server> servers;
    private Context context;
    private Activity activity;
    private String currentUrl;

    /**
     * Only the most recent deletion is remembered. A second delete before undo overwrites both
     * fields, so undo can restore only the last removed server.
     */
    private Server selectedServer;
    private int selectedPosition;

    private ServerActionListener listener;

    public ServersAdapter(Context context, Activity activity, List<Server> servers, String currentUrl, RequestManager glideRequests) {
        this.servers = servers;
        this.currentUrl = currentUrl;
        this.context = context;
        this.activity = activity;
        this.glideRequests = glideRequests;
    }

    private void showUndoSnackbar() {
        Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.activity_settings_root), R.string.item_deleted,
                Snackbar.LENGTH_LONG);
        snackbar.setAction("UNDO", view -> {
            undoDelete();
        });
        snackbar.show();
    }

    private void undoDelete() {
        servers.add(selectedPosition, selectedServer);
        notifyItemInserted(selectedPosition);
        listener.onServerRestored(selectedServer);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(@NonNull ServersAdapter.ViewHolder holder, int position) {
        Server server = servers.get(position);
        holder.bind(server);
    }

    @NonNull
    @Override
    public ServersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(ServerActionListener listener) {
        this.listener = listener;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    @Override
    public long getItemId(int position) {
        return servers.get(position).getId();
    }

    /**
     * The item is taken out of the list and the adapter is notified before the listener runs. The
     * listener therefore sees the list without the deleted server, and only then is the undo
     * snackbar shown.
     */
    public void deleteItem(int position) {
        selectedServer = servers.get(position);
        selectedPosition = position;
        servers.remove(position);
        notifyItemRemoved(position);
        listener.onServerDeleted(selectedServer);
        showUndoSnackbar();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_server_image)
        ImageView mImage;

        @BindView(R.id.item_server_url)
        TextView mTitle;

        @BindView(R.id.item_server_check)
        ImageView mCheck;

        Server server;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Server server) {
            this.server = server;
            mTitle.setText(server.getUrl());
            // Exact string comparison, so the check mark changes only after setCurrentUrl and a
            // rebind (for example notifyDataSetChanged).
            mCheck.setVisibility(this.server.getUrl().equals(currentUrl) ? View.VISIBLE : View.GONE);
            // A server URL U becomes U + "/appdata/theme/_default/favicon-150.png". This expects U
            // to have no trailing slash, which ServerSelectorActivity strips before saving.
            glideRequests.load(server.getUrl() + "/appdata/theme/_default/favicon-150.png")
                    .into(mImage);
        }

        @OnClick(R.id.item_root)
        public void onItemClick() {
            listener.onServerSelected(server);
        }
    }

    public interface ServerActionListener {
        void onServerSelected(Server server);

        void onServerRestored(Server server);

        void onServerDeleted(Server server);
    }
}
