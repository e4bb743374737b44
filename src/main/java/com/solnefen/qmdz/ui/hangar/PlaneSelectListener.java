/*
 * Receives the chosen PlaneType when a plane is picked. PlanePanel implements it and hands itself
 * to each FlyItem.
 */
package com.solnefen.qmdz.ui.hangar;

public interface PlaneSelectListener {
	void onPlaneSelected(PlaneType type);
}
