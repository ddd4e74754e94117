package ru.lormerio.android.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Pauses a playing track on an incoming ring and resumes it when the line goes idle, but only if
 * resumeAfterCall is set. Answering the call (offhook) leaves playback paused.
 */
class PhoneCallListener extends PhoneStateListener {
    final AudioPlayingService service;

    PhoneCallListener(AudioPlayingService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.v("Milshton", "AudioPlayingService call_state_offhook");
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                // A track that is not playing stays paused after the call too.
                if (service.player.getPlayWhenReady()) {
                    Log.v("Milshton", "AudioPlayingService paused by call");
                    service.pause();
                    // Set after pausing so IDLE knows to resume; cleared after resuming so a later
                    // idle state does nothing.
                    service.resumeAfterCall = true;
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                if (service.resumeAfterCall) {
                    service.play();

                    Log.v("Milshton", "AudioPlayingService resumed after call");
                    service.resumeAfterCall = false;
                }
                break;
            default:
                Log.v("Milshton", "AudioPlayingService unhandled state: " + state);
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
