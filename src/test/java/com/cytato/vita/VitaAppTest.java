/*
 * Runs under Robolectric to check the app from the outside. The launcher intent must open and
 * resume MainActivity. Widgets made through the shadow AppWidgetManager must show default text
 * until the provider's update broadcast repaints them from shared preferences. A click on the
 * widget root must start MainActivity. Each test reads state back through Robolectric shadows, and
 * assertWidget holds the shared checks on one widget's view.
 */
package com.cytato.vita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VitaAppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    @Test
    public void launcherEntryStartsAndResumesTheApp() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is taken from the manifest's launcher entry, so the test fails if that entry
        // names any activity other than MainActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(activity instanceof MainActivity);
        assertTrue(activity.isResumed());
    }

    @Test
    public void updateBroadcastPaintsEachWidgetFromPreferences() {
        int[] ids = shadowOf(manager).createWidgets(VitaWidgetProvider.class, R.layout.vita_widget, 2);
        // Before any preferences are written the provider paints the default texts; the colour is
        // compared as the packed int that getCurrentTextColor returns.
        assertWidget(ids[0], "Ouvre VITA", "Commence ta journee", -8394788);

        // commit writes synchronously, so the values are stored before onReceive reads them; mode
        // 0 is MODE_PRIVATE.
        app.getSharedPreferences("HomeWidgetPreferences", 0).edit()
                .putString("kcal_libelle", "1900 / 1800 kcal").putString("geste", "Marche 10 min")
                .putString("etat", "depasse").commit();
        // onReceive is called directly with both ids, so one broadcast must repaint every widget,
        // and the etat value must switch the kcal colour.
        new VitaWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        for (int id : ids) {
            assertWidget(id, "1900 / 1800 kcal", "Marche 10 min", -38037);
        }
    }

    @Test
    public void tapOnWidgetOpensMainActivity() {
        int id = shadowOf(manager).createWidget(VitaWidgetProvider.class, R.layout.vita_widget);
        shadowOf(manager).getViewFor(id).findViewById(R.id.widget_racine).performClick();
        // getNextStartedActivity gives null when the click started nothing, which would make the
        // next line throw rather than fail an assertion.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    private void assertWidget(int id, String kcal, String geste, int kcalColour) {
        View view = shadowOf(manager).getViewFor(id);
        TextView kcalView = view.findViewById(R.id.widget_kcal);
        assertEquals(kcal, kcalView.getText().toString());
        assertEquals(kcalColour, kcalView.getCurrentTextColor());
        assertEquals(geste, ((TextView) view.findViewById(R.id.widget_geste)).getText().toString());
    }
}
