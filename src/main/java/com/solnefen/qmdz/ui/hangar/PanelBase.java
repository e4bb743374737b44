/*
 * Empty common base type for the hangar panels; it declares no members.
 */
package com.solnefen.qmdz.ui.hangar;

public abstract class PanelBase {
}
