/*
 * Builds one achievement row: a background, a scaled badge and a frame drawn directly, plus name,
 * kill-target, progress and reward labels and two images added as children. Target, reward and
 * claimed state come from the HonorRecord. refresh compares the global kill counters in Assets
 * with the target to choose which image shows and to fill in the progress text. CardClickListener
 * on the check image claims the reward and calls refresh again, and it writes this card's
 * package-private fields directly.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.db.HonorRecord;

public final class AchievementCard extends Group {
	private TextureRegion background = null;
	private TextureRegion badge;
	private int target;
	private boolean boss;
	/**
	 * Set to true by CardClickListener when the reward is claimed; refresh reads it first.
	 */
	boolean done;
	private WrappedLabelActor nameLabel;
	private WrappedLabelActor killLabel;
	private WrappedLabelActor rewardLabel;
	private WrappedLabelActor progressLabel;
	Image checkImage;
	Image doneImage;
	int reward;
	/**
	 * Zero-based; it indexes GameData.achievementNames and is saved as index + 1.
	 */
	int index;
	private TextureRegion frame; // 矩形框

	public AchievementCard(final HonorRecord record, final TextureRegion badge, final TextureRegion background,
			final TextureRegion check, final TextureRegion doneIcon, final TextureRegion frame, final int index) {

		// 0. window
		final float width = background.getRegionWidth();
		// The card takes its size from the background region, so all child positions below assume
		// that region's dimensions.
		final float height = background.getRegionHeight();
		setWidth(width);
		setHeight(height);

		// 1. icon
		this.background = background;
		this.badge = badge;
		this.frame = frame; // 框
		this.index = index;

		// 2. data
		reward = record.awardGme;
		target = record.killNum;
		boss = record.boss;
		done = record.awarded;

		// 4. texts setText 设置内容
		nameLabel = new WrappedLabelActor();
		nameLabel.setScale(0.6923077f);
		nameLabel.setText(GameData.achievementNames[this.index]); // 设置名称

		killLabel = new WrappedLabelActor();
		killLabel.setScale(0.44444445f);
		// The same boss flag decides which kill counter refresh compares against the target.
		final String bossString = boss ? "个boss" : "架飞机";
		killLabel.setText("击杀" + target + bossString);

		progressLabel = new WrappedLabelActor();
		progressLabel.setScale(0.3888889f);

		rewardLabel = new WrappedLabelActor();
		rewardLabel.setText(reward);
		rewardLabel.setScale(0.5555556f);

		// 5. images
		checkImage = new Image(new TextureRegionDrawable(check));
		doneImage = new Image(doneIcon);
		doneImage.setScale(0.7f);

		// 6. composite
		addActor(nameLabel);
		addActor(killLabel);
		addActor(rewardLabel);
		addActor(checkImage);
		addActor(doneImage);
		addActor(progressLabel);

		// Positions are relative to the card's bottom-left corner.
		nameLabel.setPosition(84, 75);
		killLabel.setPosition(84, 48);
		rewardLabel.setPosition(346, 30);
		checkImage.setPosition(302, 43);
		progressLabel.setPosition(85, 25);
		doneImage.setPosition(330, 18);

		// 7. listener
		checkImage.addListener(new CardClickListener(this));

		// 8. refresh
		refresh(); // refresh判断是否完成任务
	}

	/**
	 * Returns true only when the kill counter has reached the target and the reward is unclaimed,
	 * which is the case where the check image is shown. Example: target 50, non-boss,
	 * killEnemyCount 32 gives "32/50" with both images hidden and returns false; at 60 the text is
	 * capped at "50/50", the check shows and true is returned. A claimed card always shows
	 * target/target with the done image.
	 */
	public boolean refresh() {

		boolean shouldNotify = false;
		int progress=0;

		// 1. progress
		if (done == true) {
			checkImage.setVisible(false); // 打勾按钮隐藏
			doneImage.setVisible(true); // 完成按钮打开
			progress=target;
		} else { // 其它两种：1、达到完成条件且未完成，2、未达到完成条件且未完成
			int count;
			if (boss) {
				count = Assets.killBossCount;
			} else {
				count = Assets.killEnemyCount;
			}
			if (count >= target) {
				progress=target;
				if (done == false) { // 未完成且达到完成条件
					checkImage.setVisible(true); // 打勾按钮打开
					doneImage.setVisible(false); // 完成按钮隐藏
					shouldNotify = true;
				} else { // 已经完成且达到了完成条件
					shouldNotify = false;
				}
			} else { // 未达到完成条件且未完成
				checkImage.setVisible(false);
				doneImage.setVisible(false);
				progress=count;
			}

		}

		progressLabel.setText(progress + "/" + target);

		return shouldNotify;
	}

	// ================================================================================
	// render
	// ================================================================================

	@Override
	public void draw(final SpriteBatch batch, final float parentAlpha) {

		// 1. window & background
		final Color color = getColor();
		// Tints the batch with the card colour times parentAlpha, so fading the card also fades
		// the directly drawn regions.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(background, getX(), getY()); // 画背景框
		// The badge is drawn at 0.8 scale around the group's origin and follows the group's
		// rotation.
		batch.draw(badge, getX() + 10, getY() + 18, getOriginX(), getOriginY(), badge.getRegionWidth(),
				badge.getRegionHeight(), 0.8f, 0.8f, getRotation()); // 画图标的背景框

		// 2.画框
		batch.draw(frame, getX() + 325, getY() + 8);

		// Children are drawn last, so the labels and images sit on top, and the done image at
		// (330, 18) overlaps the frame drawn at (325, 8).
		super.draw(batch, parentAlpha);
	}

}
