// Stand-in for the drop-down view com.tang.spinner.NiceSpinner (no registry serves it):
// shows the chosen entry; a tap opens a list of the entries.
package com.tang.spinner;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {
    private final List<String> mItems = new ArrayList<>();
    private final List<AdapterView.OnItemClickListener> mListeners = new ArrayList<>();

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Sets the entries and shows the first one.
     */
    public void attachDataSource(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        setSelectedIndex(0);
    }

    /**
     * Shows the entry at index; no listener is called.
     */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < mItems.size()) {
            setText(mItems.get(index));
        }
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListeners.add(listener);
    }

    @Override
    public boolean performClick() {
        showPopup();
        return super.performClick();
    }

    private void showPopup() {
        if (mItems.isEmpty()) {
            return;
        }
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                setSelectedIndex(position);
                for (AdapterView.OnItemClickListener listener : mListeners) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        popup.show();
    }
}
