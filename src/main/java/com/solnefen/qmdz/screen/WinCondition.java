package com.solnefen.qmdz.screen;

/**
 * Win conditions of the level being played, and the time since all of them were met; every flag
 * starts false and the timer at 0.
 */
final class WinCondition {
	final GameScreen owner;
	public final float speed;
	public boolean active;
	public boolean visible;
	public boolean locked;
	public boolean hit;
	public boolean blinking;
	public boolean ready;
	public float timer;

	/**
	 * Private; other classes build it through the package constructor.
	 */
	private WinCondition(GameScreen owner) {
		this.owner = owner;
		// Every instance gets 3.5, and it cannot change after construction.
		this.speed = 3.5F;
		this.active = false;
		this.visible = false;
		this.locked = false;
		this.hit = false;
		this.blinking = false;
		this.ready = false;
		this.timer = 0.0F;
	}

	/* synthetic */ WinCondition(GameScreen owner, byte unused) {
		this(owner);
	}
}
