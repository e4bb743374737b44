/*
 * Runs once the title animation ends, removing both plane actors, the title and the backdrop from
 * the stage, then asking the screen to show its hint.
 */
package com.solnefen.qmdz.effects;

final class HetiCleanupRunnable implements Runnable {

	HetiCleanupRunnable(HetiScene hetiscene) {
		scene = hetiscene;
	}

	@Override
	public final void run() {
		scene.leftPlane.remove();
		scene.rightPlane.remove();
		scene.titleImage.remove();
		scene.bgImage.remove();
		scene.screen.showHetiHint();
	}

	final HetiScene scene;
}
