/*
 * Runnable that shows a short Android toast with a fixed gem-shortage message; HangarScreen posts
 * it to the activity's UI thread.
 */
package com.solnefen.qmdz.screen;

import android.widget.Toast;

import com.solnefen.qmdz.MainActivity;

final class GemShortageToast implements Runnable {
	final HangarScreen screen;
	private final MainActivity activity;

	GemShortageToast(final HangarScreen hangarScreen,
			final MainActivity activity) {
		this.screen = hangarScreen;
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(this.activity, "宝石数量不足，请先购买！", Toast.LENGTH_SHORT)
				.show();
	}
}
