/*
 * Runnable whose run does nothing; it closes the left plane's move sequence.
 */
package com.solnefen.qmdz.effects;

final class HetiNoopRunnable implements Runnable {

	HetiNoopRunnable(HetiScene hetiscene) {
		scene = hetiscene;
	}

	@Override
	public final void run() {
	}

	final HetiScene scene;
}
