/*
 * A modal ListPopupWindow whose rows come from an ArrayAdapter over TagBean objects, with each
 * row's text replaced by the bean's name.
 */
package com.cyvinex.takeoutrunner.utis;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvinex.takeoutrunner.bean.TagBean;

import java.util.List;

/**
 * Drop-down list of TagBean names. The adapter's items are the TagBeans themselves.
 */
public class SubListPopupWindow extends ListPopupWindow {

    private Context mContext;

    public SubListPopupWindow(Context context) {
        super(context);
        mContext = context;
        setModal(true);
    }

    public void setList(List<TagBean> list) {
        // Each call installs a new adapter. The row from simple_list_item_1 is a TextView, so the
        // cast holds, and the default toString text is overwritten with getName().
        setAdapter(new ArrayAdapter<TagBean>(mContext, android.R.layout.simple_list_item_1, list) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getName());
                return view;
            }
        });
    }
}
