package ru.lormerio.android.player;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

public class AuthActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplicationContext()).loadPreferences();

		Log.v("Milshton", "AuthActivity onCreate");
		VKAccessToken accessToken = VKAccessToken.tokenFromSharedPreferences(this, "KEY");
		// Shows the login layout unless VKSdk.isLoggedIn() is true and accessToken is non-null with
		// isExpired() false; only then does it go straight to the main screen.
		if (!(VKSdk.isLoggedIn() && accessToken != null && !accessToken.isExpired())) {
			setContentView(R.layout.activity_auth);
			findViewById(R.id.auth_login).setOnClickListener(this);
			return;
		}
		openMainScreen();
	}

	@Override
	public void onClick(View view) {
		Log.v("Milshton", "AuthActivity login");
		VKSdk.login(this, "audio");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Default handling runs only when VKSdk.onActivityResult returns false for this result.
		if (!VKSdk.onActivityResult(requestCode, resultCode, data, new AuthListener(this))) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	final void openMainScreen() {
		Intent mainScreenIntent = new Intent(this, MainActivity.class);
		startActivity(mainScreenIntent);
		// finish() removes this activity, so Back does not return to the login screen.
		finish();
	}
}
