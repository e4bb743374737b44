/*
 * A plain holder for the player's upgrade levels. The setters store values as given, with no range
 * checks, and the getters return them. Every field is 0 until set. resetBonus and resetLives write
 * fixed values instead of taking arguments.
 */
package com.solnefen.qmdz.effects;

public final class PlayerUpgrades {

	private int gunLevel;
	private int rocketLevel;
	private int nukeLevel;
	private int mineLevel;
	private int lives;
	private int decoyLevel;
	private int auraLevel;
	private int turretLevel;
	private int droneLevel;

	private int laserLevel;
	private int missileLevel;
	private int bonus;
	private int speedLevel;
	private int shieldLevel;

	final public void setLaserLevel(int laserLevel) {
		this.laserLevel = laserLevel;
	}

	final public int getLaserLevel() {
		return laserLevel;
	}

	final public void setMissileLevel(int missileLevel) {
		this.missileLevel = missileLevel;
	}

	final public int getMissileLevel() {
		return missileLevel;
	}

	final public void setShieldLevel(int shieldLevel) {
		this.shieldLevel = shieldLevel;
	}

	final public int getShieldLevel() {
		return shieldLevel;
	}

	final public void setSpeedLevel(int speedLevel) {
		this.speedLevel = speedLevel;
	}

	final public int getSpeedLevel() {
		return speedLevel;
	}

	public void resetBonus() {
		bonus = 0;
	}

	public void setTurretLevel(int t) {
		turretLevel = t;
	}

	public int getTurretLevel() {
		return turretLevel;
	}

	public void setDroneLevel(int d) {
		droneLevel = d;
	}

	public int getDroneLevel() {
		return droneLevel;
	}

	public void setGunLevel(int gunLevel) {
		this.gunLevel = gunLevel;
	}

	public int getGunLevel() {
		return gunLevel;
	}

	public void setRocketLevel(int r) {
		rocketLevel = r;
	}

	public int getRocketLevel() {
		return rocketLevel;
	}

	public void setNukeLevel(int n) {
		nukeLevel = n;
	}

	public int getNukeLevel() {
		return nukeLevel;
	}

	public void setMineLevel(int m) {
		mineLevel = m;
	}

	public int getMineLevel() {
		return mineLevel;
	}

	public void setDecoyLevel(int d) {
		decoyLevel = d;
	}

	public int getDecoyLevel() {
		return decoyLevel;
	}

	public void resetLives() {
		// Lives are set to the literal 4 on each reset, whatever they were before.
		lives = 4;
	}

	public void setAuraLevel(int d) {
		auraLevel = d;
	}

	public int getAuraLevel() {
		return auraLevel;
	}

}
