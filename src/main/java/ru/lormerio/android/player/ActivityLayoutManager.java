/*
 * Vertical LinearLayoutManager for MainActivity's track list that adds only a stored reference to
 * the activity.
 */
package ru.lormerio.android.player;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class ActivityLayoutManager extends LinearLayoutManager {

    final MainActivity activity;

    ActivityLayoutManager(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
}
