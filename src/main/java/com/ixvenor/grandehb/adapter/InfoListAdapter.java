/*
 * Feeds news items to a ListView using a row layout passed in. That layout must hold the four view
 * ids looked up below. Items from the constructor and from addItems go into one list the adapter
 * owns, and each row's tag holds a ViewCache with its views and current item.
 */
package com.ixvenor.grandehb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.generic.interfaces.IImageUtils;
import com.ixvenor.grandehb.model.XcfcInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 资讯列表: rows of the given layout; each row's tag is its ViewCache, whose info a click reads.
 */
public class InfoListAdapter extends BaseAdapter {

    private final Context context;
    private final List<XcfcInfo> infos = new ArrayList<XcfcInfo>();
    private final int layout;
    private final IImageUtils imageUtils;

    public InfoListAdapter(Context context, XcfcInfo[] infos, int layout, IImageUtils imageUtils) {
        this.context = context;
        // The array's items are copied into this adapter's own list, so later changes to the array
        // do not show here; the array must be non-null.
        this.infos.addAll(Arrays.asList(infos));
        this.layout = layout;
        this.imageUtils = imageUtils;
    }

    public void addItems(XcfcInfo[] items) {
        // Appends after the items already held, so existing rows keep their positions.
        infos.addAll(Arrays.asList(items));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache cache;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            cache = new ViewCache();
            cache.ivPic = (ImageView) convertView.findViewById(R.id.iv_info_pic);
            cache.tvTitle = (TextView) convertView.findViewById(R.id.tv_info_title);
            cache.tvSummary = (TextView) convertView.findViewById(R.id.tv_info_summary);
            cache.tvTime = (TextView) convertView.findViewById(R.id.tv_info_time);
            // Views are found once per inflated row and kept in the tag, so recycled rows skip the
            // lookups.
            convertView.setTag(cache);
        } else {
            cache = (ViewCache) convertView.getTag();
        }
        // info is reset on every bind, so a recycled row's tag always names the item it now shows.
        cache.info = infos.get(position);
        cache.tvTitle.setText(cache.info.getTitle());
        cache.tvSummary.setText(cache.info.getSummary());
        cache.tvTime.setText(cache.info.getCreateTime());
        // The image is requested on every bind, recycled rows included, so the loader always gets
        // the current row's picture source.
        imageUtils.loadHouseBannerImage(cache.info.getPicSrc(), cache.ivPic);
        return convertView;
    }

    public static class ViewCache {
        /**
         * Public so code outside the adapter can read a row's item from its tag.
         */
        public XcfcInfo info;
        ImageView ivPic;
        TextView tvTitle, tvSummary, tvTime;
    }
}
