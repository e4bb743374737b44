/*
 * One loaded honor row; parseFlag treats only the integer 1 as true.
 */
package com.solnefen.qmdz.db;

public final class HonorRecord {

	public boolean boss;
	public int killNum;
	public int awardGme;
	public boolean awarded;

	public static boolean parseFlag(int flag) {
		if (flag != 0 && flag == 1) {
			return true;
		}
		return false;
	}
}
