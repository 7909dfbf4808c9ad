/*
 * Shows award rows in a ListView from a list the caller hands over. It inflates item_award only
 * when no recycled row is offered, and refills the four text fields of every row on each call.
 */
package com.ixvenor.grandehb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.model.AwardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励列表
 */
public class AwardAdapter extends BaseAdapter {

    private final Context context;
    private List<AwardInfo> data = new ArrayList<AwardInfo>();

    public AwardAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AwardInfo> data) {
        // The caller's list is kept, not copied, so later edits to it show after the next
        // notifyDataSetChanged; it must be non-null, as getCount reads its size.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_award, parent, false);
        }
        // Views are looked up on every call, since no holder is stored on the row.
        AwardInfo info = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_award_name)).setText(info.ReferralName);
        ((TextView) convertView.findViewById(R.id.tv_award_build)).setText(info.NewoOwnerBuilding);
        ((TextView) convertView.findViewById(R.id.tv_award_amount)).setText(info.AwardAmount);
        ((TextView) convertView.findViewById(R.id.tv_award_time)).setText(info.ReferralTime);
        return convertView;
    }
}
