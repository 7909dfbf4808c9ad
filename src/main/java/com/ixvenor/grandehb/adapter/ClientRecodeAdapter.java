/*
 * Lists a client's progress records in a ListView, one row per record with its type and time. A
 * detail line, built from the recode_detail string resource, is shown only when the record has a
 * room.
 */
package com.ixvenor.grandehb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.model.RecodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户进度记录: one row a stage, with room, area and price for 认购 and 签约.
 */
public class ClientRecodeAdapter extends BaseAdapter {

    private final Context context;
    private List<RecodeInfo> data = new ArrayList<RecodeInfo>();

    public ClientRecodeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RecodeInfo> data) {
        // Keeps the caller's list by reference; it must be non-null, as getCount reads its size.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_client_recode, parent, false);
        }
        RecodeInfo info = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_recode_type)).setText(info.type);
        ((TextView) convertView.findViewById(R.id.tv_recode_time)).setText(info.time);
        TextView detail = (TextView) convertView.findViewById(R.id.tv_recode_detail);
        // The detail line depends only on room being non-null, not on the record's type; area and
        // price go into the format as they are.
        if (info.room != null) {
            detail.setText(context.getString(R.string.recode_detail, info.room, info.area, info.price));
            // VISIBLE is set again because a recycled row may arrive with the detail GONE from an
            // earlier record.
            detail.setVisibility(View.VISIBLE);
        } else {
            detail.setVisibility(View.GONE);
        }
        return convertView;
    }
}
