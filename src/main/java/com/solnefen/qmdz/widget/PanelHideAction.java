/*
 * Slide-out move for the task panel. When the move ends, it hides the panel and stops and resets
 * all three task rows, so the next slide-in starts from reset rows.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

final class PanelHideAction extends MoveToAction {
    final TaskPanelGroup owner;

    PanelHideAction(TaskPanelGroup panel) {
        this.owner = panel;
    }

    @Override
    protected final void end() {
        this.owner.setVisible(false);
        this.owner.task1Row.setAnimating(false);
        this.owner.task1Row.resetProgress();
        this.owner.task2Row.setAnimating(false);
        this.owner.task2Row.resetProgress();
        this.owner.task3Row.setAnimating(false);
        this.owner.task3Row.resetProgress();
    }
}
