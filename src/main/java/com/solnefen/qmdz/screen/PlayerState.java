package com.solnefen.qmdz.screen;

/**
 * Flags and timer for the player; every flag starts false and the timer at 0.
 */
final class PlayerState {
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
	private PlayerState(GameScreen owner) {
		this.owner = owner;
		this.speed = 3.5F;
		this.active = false;
		this.visible = false;
		this.locked = false;
		this.hit = false;
		this.blinking = false;
		this.ready = false;
		this.timer = 0.0F;
	}

	/* synthetic */ PlayerState(GameScreen owner, byte unused) {
		this(owner);
	}
}
