/*
 * A 480 by 800 scene2d group that paints a background region from the common atlas, then the
 * SpriteItems added through addChild, then its ordinary child actors, and that reports itself as
 * hit for any touch it is asked about.
 */
package com.solnefen.qmdz.asset;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

/**
 * 场景背景Group
 */
public class BackgroundGroup extends Group
{

    public static final String CLASS_NAME = BackgroundGroup.class.getName();
    TextureRegion background;
    boolean visible;
    boolean fullSize;
    Array children;

    public BackgroundGroup()
    {
        fullSize = true;
        visible = true;
        background = Assets.getCommonAtlas().findRegion("dark_background");
        children = new Array();
        setWidth(480.0F);
        setHeight(800.0F);
    }

    public final int addChild(SpriteItem spriteitem)
    {
        children.add(spriteitem);
        // Returns the item count after adding, so the first item returns 1.
        return children.size;
    }

    public final void stretchBackground()
    {
        fullSize = false;
    }

    public final void setBackground(String s)
    {
        background = Assets.getCommonAtlas().findRegion(s);
    }

    public void draw(SpriteBatch spritebatch, float f)
    {
        Color color = getColor();
        // parentAlpha multiplies the group's alpha; everything drawn below, SpriteItems included,
        // uses this tint.
        spritebatch.setColor(color.r, color.g, color.b, color.a * f);
        if(visible)
            if(fullSize)
            {
                spritebatch.draw(background, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            } else
            {
                // After stretchBackground the background ignores position, scale and rotation and
                // fills width by height from the batch origin.
                spritebatch.draw(background, 0.0F, 0.0F, getWidth(), getHeight());
            }
        for(int i = 0; i < children.size; i++)
        {
            SpriteItem spriteitem = (SpriteItem)children.get(i);
            // Item bounds are offsets from the group's corner, and items share its origin, scale
            // and rotation.
            spritebatch.draw(spriteitem.region, getX() + spriteitem.bounds.x, getY() + spriteitem.bounds.y, getOriginX(), getOriginY(), spriteitem.bounds.width, spriteitem.bounds.height, getScaleX(), getScaleY(), getRotation());
        }

        super.draw(spritebatch, f);
    }

    public Actor hit(float f, float f1, boolean flag)
    {
        Actor actor = super.hit(f, f1, flag);
        // Never returns null, so a touch missing every child still lands on this group.
        return actor == null ? ((Actor) (this)) : actor;
    }
}
