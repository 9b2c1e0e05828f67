// Stand-in for the design library's NavigationView, which no registry here serves: a list of the
// items of the menu that its layout names (app:menu), handing a tapped item to its listener.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.util.ArrayList;

public class NavigationView extends ListView {

	public interface OnNavigationItemSelectedListener {
		boolean onNavigationItemSelected(MenuItem item);
	}

	private final Menu menu;
	private OnNavigationItemSelectedListener listener;

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		menu = new PopupMenu(context, this).getMenu();
		int menuAttr = context.getResources().getIdentifier("menu", "attr", context.getPackageName());
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { menuAttr });
		new MenuInflater(context).inflate(a.getResourceId(0, 0), menu);
		a.recycle();
		final ArrayList<MenuItem> items = new ArrayList<MenuItem>();
		for (int i = 0; i < menu.size(); i++) {
			items.add(menu.getItem(i));
		}
		// Each row shows its item's title, read again whenever the row is drawn.
		setAdapter(new ArrayAdapter<MenuItem>(context, android.R.layout.simple_list_item_1, items));
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					// The listener's return value is ignored, unlike the design library, where
					// true shows the tapped item as selected.
					listener.onNavigationItemSelected(items.get(position));
				}
			}
		});
	}

	public Menu getMenu() {
		return menu;
	}

	public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
		this.listener = listener;
	}
}
