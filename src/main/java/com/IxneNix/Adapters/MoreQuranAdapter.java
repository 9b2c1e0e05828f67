/*
 * Feeds a list view from a list of MoreQurans entries, one row per entry in list order. Each row
 * is inflated from row_more_quran only when no recycled view is offered. Its views are cached in a
 * ViewHolder stored as the row's tag, and every bind writes just the entry's name and image
 * resource into them. The list is kept by reference, so its size and items are read at each call.
 */
package com.IxneNix.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxneNix.AppObjects.MoreQurans;
import com.IxneNix.AppdataUtils.DataManager;
import com.IxneNix.Quran_Sudais_Mp3.R;

import java.util.ArrayList;

public class MoreQuranAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<MoreQurans> list_more_qurans;
	
	private DataManager dataManager;
	
	private Typeface tf;
	
	public MoreQuranAdapter(Context context,ArrayList<MoreQurans> qurans) {
		mContext = context;
		list_more_qurans = qurans;
		mInflater = LayoutInflater.from(mContext);
		
		 tf = Typeface.createFromAsset(mContext.getAssets(), "me_quran_volt_newmet.ttf");
	
	}
	/**
	 * Caches the row's child views so recycled rows skip the findViewById lookups.
	 */
	private class ViewHolder {
        LinearLayout rowbg;
        TextView text;
        ImageView icon;
    }
	
	@Override
	public int getCount() {
		return list_more_qurans.size();
	}

	@Override
	public MoreQurans getItem(int position) {
		return list_more_qurans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows the row slot, not the entry, if the list
		// is reordered.
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        MoreQurans more_quran = getItem(position);
        // A recycled row already carries its ViewHolder as tag, so lookups run only for newly
        // inflated rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_more_quran, null);
            holder.rowbg = (LinearLayout) convertView.findViewById(R.id.more_quran_row_bg);
            holder.text = (TextView) convertView.findViewById(R.id.quran_text);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_quran);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.text.setText(more_quran.getName());
        
        // getImage must return a drawable resource id, since it is passed straight to
        // setImageResource.
        holder.icon.setImageResource(more_quran.getImage());
        
        return convertView;
    }

}
