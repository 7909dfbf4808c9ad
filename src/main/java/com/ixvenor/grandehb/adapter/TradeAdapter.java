/*
 * Shows the given trade array in a list, one text row each, and marks as selected the row whose
 * value matches the name passed at construction. Both the array and the choice stay fixed for the
 * adapter's life.
 */
package com.ixvenor.grandehb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.model.XcfcTrade;

/**
 * 行业列表; the row whose value equals the chosen name shows selected.
 */
public class TradeAdapter extends BaseAdapter {

    private final Context context;
    private final XcfcTrade[] trades;
    private final String chosen;

    public TradeAdapter(Context context, XcfcTrade[] trades, String chosen) {
        this.context = context;
        this.trades = trades;
        this.chosen = chosen;
    }

    @Override
    public int getCount() {
        return trades.length;
    }

    @Override
    public Object getItem(int position) {
        return trades[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache cache;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trade, parent, false);
            cache = new ViewCache();
            cache.tvTrade = (TextView) convertView.findViewById(R.id.tv_trade);
            convertView.setTag(cache);
        } else {
            cache = (ViewCache) convertView.getTag();
        }
        // trade is refreshed on every bind, so the tag of a recycled row names the item it now
        // shows.
        cache.trade = trades[position];
        cache.tvTrade.setText(cache.trade.getValue());
        // Selection is set on every bind, true or false, because a recycled row keeps its old
        // state. A null value or a null chosen never selects.
        convertView.setSelected(cache.trade.getValue() != null && cache.trade.getValue().equals(chosen));
        return convertView;
    }

    public static class ViewCache {
        public XcfcTrade trade;
        TextView tvTrade;
    }
}
