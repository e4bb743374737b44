/*
 * Spends one revive coin on a click. resurrect saves the reduced count and restarts play, and only
 * after that is the popup panel removed.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** 
 * 事件动作:点击使用复活币
 * <p>
 * 表现: 消耗一枚复活币,恢复游戏,游戏继续
 * 
 */
final class ResurgenceLifeListener extends ClickListener {

	/** 复活对话框 */
	final ResurgenceDialog dialog;

	/** 构造函数 */
	ResurgenceLifeListener(ResurgenceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		dialog.resurrect();
		dialog.panel.remove();
		super.clicked(event, x, y);
	}
}
