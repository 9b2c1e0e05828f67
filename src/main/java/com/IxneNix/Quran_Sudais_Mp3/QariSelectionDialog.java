/*
 * Presents a dialog listing the qaris returned by SqliteHelper.getQariInfo, with the currently
 * stored qari highlighted. The highlighted row is the one whose name equals the name from
 * DataManager.getQariInfo. Tapping a row passes that row's QariInfo to the registered
 * OnqariListclickListener, and nothing happens when none is set. The constructor does not call
 * show(), so callers must show the dialog themselves. Rows reuse the playlist row layout with its
 * button hidden.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppdataUtils.DataManager;
import com.IxneNix.DataBase.SqliteHelper;

import java.util.ArrayList;

public class QariSelectionDialog extends Dialog implements AdapterView.OnItemClickListener {
	private TextView dialogTitle;
	private ListView qarilistview;
	private OnqariListclickListener listclicklistener;
	private QariListAdapter listAdapter;
	private SqliteHelper db;
	private ArrayList<QariInfo> qarilist;

	public interface OnqariListclickListener {
		public void onqarilistclick(QariInfo qari);
	}

	public void setOnqarilistclicklistener(OnqariListclickListener qarilistclick) {
		listclicklistener = qarilistclick;
	}

	public QariSelectionDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog_list_layout);
		dialogTitle = (TextView) findViewById(R.id.dilog_list_title);
		dialogTitle.setText("Select Qari");
		qarilistview = (ListView) findViewById(R.id.listview_dialog);
		 db = new SqliteHelper(context);
		 // The adapter receives this same list, so onItemClick can index it directly by position.
		 qarilist=db.getQariInfo();
		 listAdapter=new QariListAdapter(context, qarilist);
		 qarilistview.setAdapter(listAdapter);
		 qarilistview.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a registered listener the tap is ignored.
		if (listclicklistener != null) {
			listclicklistener.onqarilistclick(qarilist.get(position));

		}
	}

	private class ViewHolder {
		TextView QariNametext;
		LinearLayout Qari_layout;
		ImageButton purchase_btn;
	}

	/******* Adapter for the qari list ************/
	private class QariListAdapter extends BaseAdapter{

		private Context mContext;
		private ArrayList<QariInfo> Qlist;
		private LayoutInflater mInflater;
		/**
		 * This field is overwritten on every bind and is only read inside getView.
		 */
		private String  selected_qari;
		private DataManager dataManager ;
		/************* Adapter Constructor *****************/
		
		public QariListAdapter(Context c,ArrayList<QariInfo> qarilist) {
			mContext = c;
			Qlist  = qarilist;
			mInflater=LayoutInflater.from(mContext);
			dataManager=new DataManager(mContext);
		}

		@Override
		public int getCount() {
			return Qlist.size();
		}

		@Override
		public QariInfo getItem(int position) {
			return Qlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			ViewHolder holder;
			QariInfo qariinfo=getItem(position);
			if(convertView==null){
				holder=new ViewHolder();
			   convertView = mInflater.inflate(R.layout.custom_dialog_list_row, null);
			   holder. Qari_layout=(LinearLayout)convertView.findViewById(R.id.qari_layout);
			   holder. QariNametext=(TextView)convertView.findViewById(R.id.textview_custom_dialog_list);
			   // The row layout's delete-button id is reused here. It is hidden once when the row
			   // is inflated and is never made visible again, so recycled rows keep it hidden.
			   holder. purchase_btn=(ImageButton)convertView.findViewById(R.id.custom_idialog_list_delete);
				convertView.setTag(holder);
				holder.purchase_btn.setVisibility(View.GONE);
			}
			else
			{
				holder=(ViewHolder)convertView.getTag();
			}
			// The stored qari is read from DataManager again on every bind, so the highlight
			// follows the current selection each time rows are redrawn.
			selected_qari=qariinfo.getQariName();
			System.out.println("qarii=="+selected_qari);
			dataManager.getQariInfo();
			System.out.println("sdsd=="+dataManager.getQariInfo().getQariName());
			// highlight the currently selected qari
			if(selected_qari.equals(dataManager.getQariInfo().getQariName()))
			{
			   holder.Qari_layout.setBackgroundColor(Color.parseColor("#1A959D"));
			   holder.QariNametext.setTextColor(Color.parseColor("#ffffff"));
			}else
			{
				// Recycled rows keep the colours of their previous binding, so non-selected rows
				// must be reset to white with black text rather than left alone.
				holder.Qari_layout.setBackgroundColor(Color.parseColor("#ffffff"));
				   holder.QariNametext.setTextColor(Color.parseColor("#000000"));
			}
			// The name is set on every bind because a recycled row view may still show a different
			// qari.
			holder.QariNametext.setText(qariinfo.getQariName());		
			return convertView;
		}
		

	}

}
