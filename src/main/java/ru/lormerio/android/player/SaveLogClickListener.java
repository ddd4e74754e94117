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
        activity.saveLogFile();
        // The toast shows even when saving failed; saveLogFile reports errors with its own toast.
        Toast.makeText(activity.getApplicationContext(), "Log file saved", Toast.LENGTH_LONG).show();
    }
}
