/*
 * Slide-in move for the task panel. The three task rows start animating only once the panel
 * reaches its shown position.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

final class PanelShowAction extends MoveToAction {
    final TaskPanelGroup owner;

    PanelShowAction(TaskPanelGroup panel) {
        this.owner = panel;
    }

    @Override
    protected final void end() {
        this.owner.task1Row.setAnimating(true);
        this.owner.task2Row.setAnimating(true);
        this.owner.task3Row.setAnimating(true);
    }
}
