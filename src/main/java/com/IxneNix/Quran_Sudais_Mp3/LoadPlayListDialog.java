/*
 * Presents a dialog listing the playlist names returned by SqliteHelper.getPlaylist, with a delete
 * button on each row. The constructor builds the view, loads the names and shows itself only when
 * at least one playlist exists. Tapping a row starts Showing_Playlist_Data with the name in the
 * "playlist_name" extra and closes the dialog. Both this navigation and deletion happen only once
 * some listener has been set, although its method is not called here. Deletion goes through a
 * confirmation dialog that removes the playlist's data rows and then the playlist itself.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.IxneNix.AppdataUtils.DataManager;
import com.IxneNix.Custom_Toaster.Toaster;
import com.IxneNix.DataBase.SqliteHelper;

import java.util.ArrayList;

public class LoadPlayListDialog extends Dialog implements AdapterView.OnItemClickListener {
	private TextView dialogTitle;
	private ListView playlist_listview;
	private onPlaylistclicklistener listclicklistener;
	private LoadPlaylist_Adapter listAdapter;
	private Context mContext;
	SqliteHelper db;
	private ArrayList<String> playlist;
	private DataManager dataManager;
	Activity activity_for_toast;

	public interface onPlaylistclicklistener {
		public void onPlaylistclick(String listname);
	}

	public void setOnPlaylistclicklistener(onPlaylistclicklistener listclick) {
		listclicklistener = listclick;
	}

	public LoadPlayListDialog(Context context) {
		super(context);
		mContext = context;
		// The cast throws ClassCastException unless the dialog is built from an Activity; the
		// toast after a deletion needs that Activity.
		activity_for_toast = (Activity) mContext;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog_list_layout);
		dataManager = new DataManager(context);
		dialogTitle = (TextView) findViewById(R.id.dilog_list_title);
		dialogTitle.setText("Select Playlist");
		playlist_listview = (ListView) findViewById(R.id.listview_dialog);
		db = new SqliteHelper(context);
		playlist = new ArrayList<String>();
		playlist = db.getPlaylist();
		// With no playlists the dialog is never shown. The adapter is still attached below, so a
		// later show() would display an empty list.
		if (playlist.isEmpty()) {
			System.out.println("playlist is null");
			this.dismiss();
		} else {
			this.show();
		}
		System.out.println("list of play=" + playlist);
		// The adapter receives the same list object as the dialog, so a list position in
		// onItemClick and Delete_Dialog names the same playlist the row displays.
		listAdapter = new LoadPlaylist_Adapter(context, playlist);
		playlist_listview.setAdapter(listAdapter);
		playlist_listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println(position);
		// A registered listener acts as the switch that enables navigation.
		if (listclicklistener != null) {
			System.out.println("in on load=" + playlist.get(position));
			Intent inte = new Intent(mContext, Showing_Playlist_Data.class);
			inte.putExtra("playlist_name", playlist.get(position));
			mContext.startActivity(inte);
			LoadPlayListDialog.this.dismiss();
		}
	}
	/**
	 * The position comes from the row button's tag, set in getView.
	 */
	private void Delete_Dialog(final int position)
	{
		final Dialog deleteDialog = new Dialog(mContext);
		deleteDialog.setCancelable(false);
		deleteDialog.setContentView(R.layout.delete_dialog);
		// ColorDrawable(0) is fully transparent, so only the layout's own background is drawn.
		deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		Button but_yes=(Button)deleteDialog.findViewById(R.id.deleteDialog_yes_btn);
		Button but_no=(Button)deleteDialog.findViewById(R.id.deleteDialog_no_btn);
		but_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteDialog.cancel();
				deleteDialog.dismiss();
				// Data rows are removed before the playlist entry. The in-memory list is left
				// unchanged, so playlist.get(position) still gives the right name for the toast.
				// The dialog closes so that the deleted row is not shown.
				db.delete_playlist_data(playlist.get(position));
				db.delete_playlist(playlist.get(position));
				LoadPlayListDialog.this.dismiss();
				final Toaster toast=new Toaster(activity_for_toast);
				toast.Custom_Toast("Playlist "+playlist.get(position)+ " delete Successfully");
			
			}
		});
		but_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteDialog.cancel();
				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();
	}
	/**
	 * Binds each playlist name to a row with a delete button, reusing recycled row views through
	 * ViewHolder.
	 */
	private class LoadPlaylist_Adapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<String> playlist;
		private Context mContext;

		public LoadPlaylist_Adapter(Context context, ArrayList<String> list_p) {
			mContext = context;
			playlist = list_p;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return playlist.size();
		}

		@Override
		public String getItem(int position) {
			return playlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The click listener is attached once, when a row view is first inflated. It reads the
			// position from the button's tag at click time, because the view may be rebound to
			// other rows later.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.custom_dialog_list_row,
						null);
				holder.playlist_name = (TextView) convertView
						.findViewById(R.id.textview_custom_dialog_list);
				holder.but_delete=(ImageButton)convertView.findViewById(R.id.custom_idialog_list_delete);
				
				convertView.setTag(holder);
				holder.but_delete.setImageResource(R.drawable.delete);
				// Making the button non-focusable keeps the ListView's own item clicks working for
				// the rest of the row.
				holder.but_delete.setFocusable(false);
				holder.but_delete.setFocusableInTouchMode(false);
				holder.but_delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// the row position is stored in the button's tag
						ImageButton b = (ImageButton) v;
						int position = Integer.parseInt(b.getTag().toString());
						if (listclicklistener != null) {
							Delete_Dialog(position);
						}
					}
				});
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			// The tag is refreshed on every bind. For example, a row view first built for position
			// 0 and reused for position 7 gets tag 7, so its delete button opens Delete_Dialog(7).
			holder.but_delete.setTag(position);
			holder.playlist_name.setText(playlist.get(position));
			return convertView;
		}
	}

	private class ViewHolder {
		ImageButton but_delete;
		TextView playlist_name;
	}
}
