/*
 * Captures a context and an intent and starts that activity when run is called, so the launch can
 * be handed around as a Runnable.
 */
package com.mivorio.dev660614.app750619;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {
	private final Context context;
	private final Intent intent;

	public StartActivityRunnable(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void run() {
		context.startActivity(intent);
	}
}
