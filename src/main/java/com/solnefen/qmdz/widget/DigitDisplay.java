/*
 * Draws a string of digits and a few extra glyphs as sprites cut from the digital atlas. The
 * constructor picks a glyph set by style number. setText maps each character to a region and
 * builds one Sprite per character. draw and drawDigits lay those sprites out at fixed spacing,
 * left-aligned or centered. setText must run before any draw or setScaleAndSpacing call, because
 * those methods walk the sprites array that setText creates.
 */
package com.solnefen.qmdz.widget;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;

public final class DigitDisplay
        extends Actor
{
    private TextureRegion[]	digitRegions;
    private TextureRegion		dotRegion;
    private TextureRegion		diRegion;
    private TextureRegion		mingRegion;
    /**
     * Default glyph advance in pixels; positions step by this value, not by each glyph's width.
     */
    private float				scale	= 1.0F;
    private float				spacing	= 22.0F;
    private Atlas				atlas	= Assets.getDigitalAtlas();
    private float				height	= 0.0F;
    /**
     * Sum of the unscaled region widths of the current text; drawDigits uses it for centering and
     * getWidth returns it.
     */
    private float				width;
    private Sprite[]			sprites;
    private TextureRegion[]		glyphs;
    private char[]				text;

    public DigitDisplay(int displayStyle)
    {
        TextureRegion atlasRegion;

        switch (displayStyle)
        {
            // Style 3 loads each digit as its own named region and adds the "di" and "ming"
            // regions that setText maps from '第' and '名'.
            case 3:
                this.digitRegions = new TextureRegion[10];
                for (int i = 0; i < 10; i++)
                {
                    this.digitRegions[i] = this.atlas.findRegion(String.valueOf(i));
                }
                this.diRegion = this.atlas.findRegion("di");
                this.mingRegion = this.atlas.findRegion("ming");
                break;
            default:
                atlasRegion = null;
                switch (displayStyle)
                {
                    default:
                        break;
                    case 1:
                        atlasRegion = this.atlas.findRegion("num1");
                        this.dotRegion = this.atlas.findRegion("dec");
                        break;
                    case 2:
                        atlasRegion = this.atlas.findRegion("num2");
                        break;
                }

                // Styles 1 and 2 cut one strip into ten equal columns, one per digit from 0 to 9:
                // a 200-pixel-wide strip gives 20-pixel cells.
                TextureRegion[][] textureRegions = atlasRegion.split(atlasRegion.getRegionWidth() / 10, atlasRegion.getRegionHeight());
                this.digitRegions = new TextureRegion[10];
                for (int j = 0; j < 10; j++)
                {
                    this.digitRegions[j] = textureRegions[0][j];
                }
                break;
        }

        // Height is taken from the 0 glyph, and setY uses it to flip the vertical coordinate.
        this.height = this.digitRegions[0].getRegionHeight();
        this.width = 0.0F;
    }

    /**
     * Scale is applied only to the sprites that exist now; setText makes fresh unscaled sprites,
     * so this must be called again after each setText, as PauseDialog does.
     */
    public final void setScaleAndSpacing(float scale, float spacing)
    {
        this.scale = scale;
        this.spacing = spacing;
        Sprite[] spritesArray = this.sprites;
        int count = spritesArray.length;
        for (int i = 0; i < count; i++)
        {
            spritesArray[i].setScale(this.scale);
        }
    }

    /**
     * Centers the text on getX(): with three 20-pixel glyphs the width is 60, so the first sprite
     * sits at getX() - 30 and each later one a further spacing to the right.
     */
    public final void drawDigits(SpriteBatch batch, float parentAlpha)
    {
        Color actorColor = getColor();
        batch.setColor(actorColor.r, actorColor.g, actorColor.b, (actorColor.a * parentAlpha));
        for (int i = 0; i < this.sprites.length; i++)
        {
            if (this.sprites[i] != null)
            {
                this.sprites[i].setColor(actorColor.r, actorColor.g, actorColor.b, (actorColor.a * parentAlpha));
                this.sprites[i].setPosition(getX() - this.width / 2.0F + i * this.spacing, getY());
                this.sprites[i].draw(batch);
            }
        }
    }

    public final void setText(String displayText)
    {
        this.width = 0.0F;
        this.text = displayText.toCharArray();
        TextureRegion[] glyphArray = this.glyphs = new TextureRegion[this.text.length];
        int length = glyphArray.length;
        for (int i = 0; i < length; i++)
        {
            TextureRegion digitRegion = null;
            // Characters outside these cases, or '第' and '名' when their regions are absent, leave
            // a null glyph; the Sprite loop below measures every glyph, so the text must contain
            // only mapped characters.
            switch (this.text[i])
            {
                case '名':
                    if (this.mingRegion != null)
                    {
                        digitRegion = this.mingRegion;
                    }
                    break;
                case '第':
                    if (this.diRegion != null)
                    {
                        digitRegion = this.diRegion;
                    }
                    break;
                case '-':
                    if (this.dotRegion != null)
                    {
                        digitRegion = this.dotRegion;
                    }
                    // a loaded "di" region takes precedence over the dot
                    if (this.diRegion != null)
                    {
                        digitRegion = this.diRegion;
                    }
                    break;
                case '0':
                    digitRegion = this.digitRegions[0];
                    break;
                case '1':
                    digitRegion = this.digitRegions[1];
                    break;
                case '2':
                    digitRegion = this.digitRegions[2];
                    break;
                case '3':
                    digitRegion = this.digitRegions[3];
                    break;
                case '4':
                    digitRegion = this.digitRegions[4];
                    break;
                case '5':
                    digitRegion = this.digitRegions[5];
                    break;
                case '6':
                    digitRegion = this.digitRegions[6];
                    break;
                case '7':
                    digitRegion = this.digitRegions[7];
                    break;
                case '8':
                    digitRegion = this.digitRegions[8];
                    break;
                case '9':
                    digitRegion = this.digitRegions[9];
                    break;
            }
            this.glyphs[i] = digitRegion;
        }
        int glyphLength = this.text.length;
        this.sprites = new Sprite[glyphLength];
        for (int j = 0; j < glyphLength; j++)
        {
            this.sprites[j] = new Sprite(this.glyphs[j]);
            // Width adds the raw region widths, not the spacing, so centering uses glyph widths
            // while placement steps by spacing.
            this.width += this.glyphs[j].getRegionWidth();
        }
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha)
    {
        Color actorColor = getColor();
        batch.setColor(actorColor.r, actorColor.g, actorColor.b, (actorColor.a * parentAlpha));
        for (int i = 0; i < this.sprites.length; i++)
        {
            if (this.sprites[i] != null)
            {
                this.sprites[i].setColor(actorColor.r, actorColor.g, actorColor.b, (actorColor.a * parentAlpha));
                // Unlike drawDigits, this starts the text at getX() and extends it to the right.
                this.sprites[i].setPosition(getX() + i * this.spacing, getY());
                this.sprites[i].draw(batch);
            }
            else
            {
                com.umeng.a.a_2.a((Activity) Gdx.app, "UnCaught Exception in Digital.java, the index " + i + " in array digitalSprites is null");
            }
        }
    }

    @Override
    public final float getHeight()
    {
        return this.height;
    }

    @Override
    public final float getWidth()
    {
        return this.width;
    }

    @Override
    public final void setY(float y)
    {
        // Stores a y-down coordinate in the y-up stage: with a height of 30, setY(100) puts the
        // actor's bottom at 670, so its top is 100 below the top edge at 800.
        super.setY(800.0F - y - this.height);
    }
}
