// Stand-in for DuoDrawerToggle of DuoNavigationDrawer (nl.psdcompany, not served): the toolbar's
// menu button that opens and closes a DuoDrawerLayout.
package nl.psdcompany.duonavigationdrawer.widgets;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;

public class DuoDrawerToggle extends ActionBarDrawerToggle {

    public DuoDrawerToggle(Activity activity, DuoDrawerLayout drawerLayout, Toolbar toolbar,
                           int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
