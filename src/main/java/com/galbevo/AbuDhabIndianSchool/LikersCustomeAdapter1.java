package com.galbevo.AbuDhabIndianSchool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * @description CustomeList Adapter
 */
public class LikersCustomeAdapter1 extends BaseAdapter {

    /**
     * getView inflates a fresh row on every call and ignores the recycled view, so this holder is
     * replaced each time.
     */
    private LayoutInflater inflater;
    private CharSequence[] items;
    private final int layoutResId;
    private ViewHolder holder;

    /**
     * @param context  Instance
     * @param items    Array Of CharString
     * @param layoutId The resource ID of a layout file that defines the views
     *                 for this list item. The layout file should include a
     *                 TextView with the id PhoneNob.
     */
    public LikersCustomeAdapter1(Context context, CharSequence[] items, int layoutId) {

        inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutResId = layoutId;
    }

    public int getCount() {

        return items.length;
    }

    public Object getItem(int i) {

        // Returns null and id 0 for every row, so rows cannot be looked up through the adapter.
        return null;
    }

    public long getItemId(int i) {

        return 0;
    }

    static class ViewHolder {

        public TextView phoneNumber;
    }

    public View getView(int position, View view, ViewGroup parent) {

        holder = new ViewHolder();
        view = inflater.inflate(layoutResId, parent, false);
        // The layout must contain PhoneNob, or setText below throws.
        holder.phoneNumber = (TextView) view.findViewById(R.id.PhoneNob);
        view.setTag(holder);
        holder.phoneNumber.setText(items[position]);
        return view;
    }


}
