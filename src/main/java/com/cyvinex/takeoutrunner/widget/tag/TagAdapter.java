/*
 * Keeps its own list of tag strings and makes one TextView per tag from the widget_tag_item
 * layout.
 */
package com.cyvinex.takeoutrunner.widget.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvinex.takeoutrunner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for FlowTagLayout: each tag text is one TextView.
 */
public class TagAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public String getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is inflated on every call, which matches
        // FlowTagLayout always passing null.
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.widget_tag_item, parent, false);
        textView.setText(mDataList.get(position));
        return textView;
    }

    // 替换全部标签并刷新
    public void clearAndAddAll(List<String> datas) {
        // The given list is copied, so later changes to it do not reach the adapter until this is
        // called again. notifyDataSetChanged lets a registered FlowTagLayout rebuild.
        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }
}
