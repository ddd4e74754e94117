package ru.lormerio.android.player;

import android.view.View;
import android.widget.Toast;

class SaveLogClickListener implements View.OnClickListener {
    final MainActivity activity;

    SaveLogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shown only when the file was written; saveLogFile reports errors with its own toast.
        if (activity.saveLogFile().exists()) {
            Toast.makeText(activity.getApplicationContext(), "Log file saved", Toast.LENGTH_LONG).show();
        }
    }
}
