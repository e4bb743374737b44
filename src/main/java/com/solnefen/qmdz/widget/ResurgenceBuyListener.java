/*
 * Handles a click on the paid revive button, which is visible only when no revive coins are
 * stored, by requesting purchase 7 from the shared PurchaseManager before ClickListener's own
 * click handling runs.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.purchase.PurchaseManager;

/**
 * 事件动作: 点击复活按钮 <b>发起购买</b>
 * 
 */
final class ResurgenceBuyListener extends ClickListener {

	/** 复活对话框 */
	final ResurgenceDialog dialog;

	/** 构造函数 */
	ResurgenceBuyListener(ResurgenceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		PurchaseManager.getInstance().purchase(7);
		super.clicked(event, x, y);
	}
}
