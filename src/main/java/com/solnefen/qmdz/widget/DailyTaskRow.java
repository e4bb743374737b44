/*
 * Lays out one daily-task row and switches it between three states, using the bound HonorRecord
 * and the day's kill total in Assets.killEnemyDayCount. bind copies the record, positions the
 * children and then calls refresh. refresh picks which child is visible and computes the target
 * percent. While animating is on, draw grows the progress bar toward that percent on each frame.
 * TaskAwardListener, attached to the collect icon, reads reward and index and writes done through
 * the package-visible fields.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.db.HonorRecord;

/**
 * A row in the daily-task panel: shows the kill target, the reward and either a progress bar, a
 * collect icon or a done mark, depending on the bound record and the shared kill counter.
 */
public final class DailyTaskRow
        extends Group
{
    /**
     * Package-visible so TaskAwardListener can hide it after collecting.
     */
    Image		   		icon;
    private Image		doneIcon;
    private ProgressBarActor   progressBar;
    private WrappedLabelActor		   titleLabel;
    private WrappedLabelActor		   rewardLabel;
    int				reward;
    private int			killCount;
    boolean				done;
    private float		percent;
    /**
     * Zero-based position of the row; the award is saved under index + 1.
     */
    int				index;
    private boolean		readToGet;
    private boolean		animating;

    public DailyTaskRow(TextureRegion iconRegion, TextureRegion fillRegion, TextureRegion doneRegion, TextureRegion frameRegion)
    {
        this.icon = new Image(new TextureRegionDrawable(iconRegion));
        this.addActor(this.icon);
        this.doneIcon = new Image(doneRegion);
        this.addActor(this.doneIcon);
        this.progressBar = new ProgressBarActor(fillRegion, frameRegion);
        this.addActor(this.progressBar);
        this.titleLabel = new WrappedLabelActor();
        this.titleLabel.setScale((10.0F / 15.0F));
        this.addActor(this.titleLabel);
        this.rewardLabel = new WrappedLabelActor();
        this.rewardLabel.setScale((25.0F / 45.0F));
        this.addActor(this.rewardLabel);

        this.icon.addListener(new TaskAwardListener(this));
    }

    public final void bind(HonorRecord record, int index)
    {
        this.reward = record.awardGme;
        this.killCount = record.killNum;
        this.done = record.awarded;
        this.percent = 0.0F;
        this.index = index;

        this.titleLabel.setText("击杀" + this.killCount + "架飞机");
        this.titleLabel.setPosition(getX() - 45, this.titleLabel.getHeight() + 3);
        this.rewardLabel.setText(this.reward);
        this.progressBar.setPosition(269.0F, -4.0F);
        this.icon.setPosition(269.0F, 0.0F);
        this.doneIcon.setPosition(298.0F, 0.0F);
        this.rewardLabel.setPosition(221.0F, 2.0F + this.rewardLabel.getHeight() + 1.0F);

        refresh();
    }

    public final boolean refresh()
    {
        boolean flag = false;

        if (this.done)
        {
            this.doneIcon.setVisible(true);
            this.readToGet = false;
            this.icon.setVisible(false);
            this.progressBar.setVisible(false);
        }
        else
        {
            this.readToGet = false;
            // Progress as a share of the target, on a 0 to 100 scale: 5 kills toward a target of
            // 20 gives 25.
            percent = (Assets.killEnemyDayCount * 100.0F / this.killCount);
            Logger.debug("TAG", ""+"percent===" + percent);
            this.icon.setVisible(false);
            this.doneIcon.setVisible(false);
            this.progressBar.setVisible(false);
            // The bar is reset to empty so that draw animates it again from zero after each
            // refresh.
            this.progressBar.setPercent(0.0F);
            if (this.killCount <= Assets.killEnemyDayCount)
            {
                if (!this.done)
                {
                    this.readToGet = true;
                    this.icon.setVisible(true);
                }
                else
                {
                    this.doneIcon.setVisible(true);
                }
            }
            else
            {
                this.progressBar.setVisible(true);
            }

            // Only this branch can report true, so a collected row never counts as ready.
            flag = this.readToGet;
        }
        return flag;
    }

    public final boolean isReady()
    {
        return readToGet;
    }

    /**
     * draw advances the bar only while this flag is set.
     */
    public final void setAnimating(boolean flag)
    {
        this.animating = flag;
    }

    public final void resetProgress()
    {
        this.progressBar.setPercent(0.0F);
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
        if (this.animating)
        {
            float currentPercent = this.progressBar.getPercent();
            // The bar grows by 0.6 per frame while it is not past the target, so a target of 25 is
            // reached after 42 frames, at 25.2; the bar can overshoot by up to 0.6.
            if (!(currentPercent > this.percent))
            {
                this.progressBar.setPercent(currentPercent + 0.6F);
            }
        }
    }
}
