/*
 * Handles action-bar menu selections by delegating to NavigationUtils, and finds where the calling
 * activity's class appears in a resource array of class names.
 */
package com.mivorio.dev660614.app750619;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {
    /**
     * Home (Up) and the about item each return whatever NavigationUtils reports; any other item id
     * leaves the result false.
     */
    static boolean onOptionsItemSelected(AppCompatActivity activity, MenuItem item)
    {
        boolean result = false;
        switch (item.getItemId())
        {
            case android.R.id.home:
                result = NavigationUtils.navigateUp(activity);
                break;

            case R.id.about:
                result = NavigationUtils.showAbout(activity);
                break;
        }
        return result;
    }

    /**
     * Each array entry is a class name relative to the package, so it is prefixed before
     * comparing. The first match gives the index, and a context whose class is not listed gives
     * -1.
     */
    static int getActivityIndex(Context context)
    {
        int result = -1;
        String[] activities = context.getResources().getStringArray(R.array.activity_000_classes);
        String name = context.getClass().getName();
        String prefix = context.getPackageName() + ".";
        for (int i = 0, count = activities.length; i < count; i++)
        {
            if (name.equals(prefix + activities[i]))
            {
                result = i;
                break;
            }
        }
        return result;
    }
}
