/*
 * Builds the about screen and wires its rate and share buttons to listener objects that receive
 * this activity. onRateClick opens storeLink() with ACTION_VIEW, and onShareClick sends the same
 * link as plain text through a chooser.
 */
package ru.lormerio.android.player;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * About screen: the app's page in the store, and a share of its link.
 */
public class AboutActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.about_rate).setOnClickListener(new AboutOneClickListener(this));
        findViewById(R.id.about_share).setOnClickListener(new AboutTwoClickListener(this));
    }

    private String storeLink() {
        return "market://details?id=" + getPackageName();
    }

    final void onRateClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink())));
    }

    final void onShareClick() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, storeLink());
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }
}
