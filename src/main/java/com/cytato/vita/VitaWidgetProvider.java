/*
 * Refreshes the home-screen widget by reading three string keys from the "HomeWidgetPreferences"
 * shared preferences and building one RemoteViews per widget id. Missing text keys fall back to
 * fixed texts, the "etat" key picks the kcal text colour, and tapping the root view fires the
 * launch intent from WidgetIntents.
 */
package com.cytato.vita;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import kotlin.jvm.internal.Intrinsics;

import u9.WidgetIntents;

/**
 * Widget VITA : relit les clés SharedPreferences "HomeWidgetPreferences" et
 * peint les deux lignes (kcal et geste), en couleur d'alerte si l'état est
 * "depasse".
 */
public final class VitaWidgetProvider extends AppWidgetProvider {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The superclass routes update broadcasts to onUpdate.
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        SharedPreferences prefs = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
        // An empty id array updates nothing; every widget gets the same values.
        for (int widgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.vita_widget);
            String kcal = prefs.getString("kcal_libelle", null);
            kcal = kcal == null ? "Ouvre VITA" : kcal;
            String geste = prefs.getString("geste", null);
            geste = geste == null ? "Commence ta journee" : geste;
            // A missing key defaults to "ok", so only the exact string "depasse" selects the alert
            // colour.
            boolean depasse = Intrinsics.areEqual(prefs.getString("etat", "ok"), "depasse");
            views.setTextViewText(R.id.widget_kcal, kcal);
            views.setTextViewText(R.id.widget_geste, geste);
            // Both literals are packed ARGB ints, the form setTextColor expects.
            views.setTextColor(R.id.widget_kcal, depasse ? -38037 : -8394788);
            views.setOnClickPendingIntent(R.id.widget_racine, WidgetIntents.createLaunchIntent(context));
            // Replaces the widget's whole previous view.
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }
}
