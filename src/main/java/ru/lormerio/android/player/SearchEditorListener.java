/*
 * Starts a search for the field's current text on every editor action, empty text included, and
 * returns true to mark the action as handled.
 */
package ru.lormerio.android.player;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {
    final MainActivity activity;

    SearchEditorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String searchQuery = String.valueOf(v.getText());
        activity.searchAudio(searchQuery);
        return true;
    }
}
