// Stand-in for the support library's DrawerLayout, which no registry here serves: a FrameLayout
// whose child with a start or end layout_gravity is the drawer, hidden until openDrawer shows it.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (side(getChildAt(i)) != 0) {
				getChildAt(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the drawer at once; the support library's DrawerLayout slides it in.
	 */
	public void openDrawer(int gravity) {
		drawer(gravity).setVisibility(View.VISIBLE);
	}

	public void closeDrawer(int gravity) {
		drawer(gravity).setVisibility(View.GONE);
	}

	/**
	 * Throws when no drawer is on that side; the support library's DrawerLayout returns false.
	 */
	public boolean isDrawerOpen(int gravity) {
		return drawer(gravity).getVisibility() == View.VISIBLE;
	}

	private int side(View child) {
		int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
		if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
			return 0;
		}
		return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
	}

	private View drawer(int gravity) {
		int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		for (int i = 0; i < getChildCount(); i++) {
			if (side(getChildAt(i)) == wanted) {
				return getChildAt(i);
			}
		}
		throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
	}
}
