// Stand-in for DuoDrawerLayout of DuoNavigationDrawer (nl.psdcompany, not served): a DrawerLayout
// whose DuoMenuView child is the drawer at the start edge; the other child is the content.
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class DuoDrawerLayout extends DrawerLayout {

    public DuoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View menu = getMenuView();
        if (menu != null) {
            ViewGroup.LayoutParams given = menu.getLayoutParams();
            removeView(menu);
            addView(menu, new LayoutParams(given.width, LayoutParams.MATCH_PARENT, GravityCompat.START));
        }
    }

    public View getMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DuoMenuView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void closeDrawer() {
        closeDrawer(GravityCompat.START);
    }
}
