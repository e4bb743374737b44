/*
 * Handles the revive popup's close button, which gives up the revive: it takes the dialog's panel
 * off the stage and switches the game screen to GameState.OVER, without touching the stored coin
 * count.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.f.enemy.GameState;

/**
 * 事件动作: 关闭游戏界面复活对话框 <b>复活取消操作</b>
 * <p>
 * 表现: 移除复活对话框,切换到结束状态
 * 
 */
final class ResurgenceCloseListener extends ClickListener {

	/** 复活对话框 */
	final ResurgenceDialog dialog;

	/** 复活取消事件监听构造函数 */
	ResurgenceCloseListener(ResurgenceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// 移除界面
		dialog.panel.remove();
		// 切换到结束界面
		dialog.screen.setState(GameState.OVER);
		super.clicked(event, x, y);
	}
}
