/*
 * Binds client records to RecyclerView cells. setData replaces the list and the stage type
 * together and redraws every cell. Each bind writes the avatar resource onto the record, fills the
 * text fields, and attaches a click listener that launches the detail screen for that record.
 */
package com.ixvenor.grandehb.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.activity.MineClientActivity_;
import com.ixvenor.grandehb.model.ClientInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户: one cell a client, with the date of the stage named by type; a click opens the
 * client's detail with extra "clientInfo".
 */
public class ClientAdapter extends RecyclerView.Adapter<ClientAdapter.ClientHolder> {

    private final Context context;
    private List<ClientInfo> data = new ArrayList<ClientInfo>();
    /**
     * Set only by setData and read in stageTime; it stays null until setData is first called.
     */
    private String type;

    public ClientAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ClientInfo> data, String type) {
        this.data = data;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public ClientHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClientHolder(LayoutInflater.from(context).inflate(R.layout.item_client, parent, false));
    }

    @Override
    public void onBindViewHolder(ClientHolder holder, int position) {
        final ClientInfo info = data.get(position);
        // The avatar resource is written onto the record itself, so the object later put into the
        // "clientInfo" extra carries it.
        info.headerRes = R.drawable.client_avatar;
        holder.ivAvator.setImageResource(info.headerRes);
        holder.tvName.setText(info.ReferralName);
        holder.tvTel.setText(info.ReferralTel);
        holder.tvBuild.setText(info.NewoOwnerBuilding);
        holder.tvTime.setText(stageTime(info));
        // A new listener is set on every bind, capturing the final info, so a recycled cell opens
        // the client now bound to it rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = MineClientActivity_.intent(context).get();
                intent.putExtra("clientInfo", info);
                context.startActivity(intent);
            }
        });
    }

    private String stageTime(ClientInfo info) {
        // Stage names are matched exactly, with the constant first, so a null or unknown type
        // falls through to ReferralTime. For example, type "签约" shows QyDate.
        if ("到访".equals(type)) {
            return info.FirstDfDate;
        } else if ("认购".equals(type)) {
            return info.RgDate;
        } else if ("签约".equals(type)) {
            return info.QyDate;
        }
        return info.ReferralTime;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ClientHolder extends RecyclerView.ViewHolder {
        ImageView ivAvator;
        TextView tvName, tvTel, tvBuild, tvTime;

        ClientHolder(View itemView) {
            super(itemView);
            ivAvator = (ImageView) itemView.findViewById(R.id.iv_client_avator);
            tvName = (TextView) itemView.findViewById(R.id.tv_client_name);
            tvTel = (TextView) itemView.findViewById(R.id.tv_client_tel);
            tvBuild = (TextView) itemView.findViewById(R.id.tv_client_build);
            tvTime = (TextView) itemView.findViewById(R.id.tv_client_time);
        }
    }
}
