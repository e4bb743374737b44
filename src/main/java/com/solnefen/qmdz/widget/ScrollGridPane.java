package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;

/**
 * Scrolling list that lays its items out in a table, columns items per row. Columns and paddings
 * apply to the items added after they are set.
 */
public final class ScrollGridPane extends ScrollPane {
	private Table table;
	private ArrayList<Actor> items = new ArrayList<Actor>();
	private int columns = 1;
	private float rowGap;
	private float colGap;
	private float firstRowPadTop;

	public ScrollGridPane() {
		super(new Table());
		this.table = (Table) getWidget();
		// Keeps the rows at the top when the list is shorter than the pane.
		this.table.top();
	}

	/**
	 * columns must be at least 1; with 0, addItem throws ArithmeticException on the modulo.
	 */
	public final void setColumns(int columns) {
		this.columns = columns;
	}

	/**
	 * rowGap is the space above every row after the first, colGap the space left of every item
	 * after the first of its row.
	 */
	public final void setPadding(float rowGap, float colGap) {
		this.rowGap = rowGap;
		this.colGap = colGap;
	}

	public final void setFirstRowPadTop(float padTop) {
		this.firstRowPadTop = padTop;
	}

	/**
	 * The first row then gets no space above it.
	 */
	public final void clearFirstRowPending() {
		this.firstRowPadTop = 0.0F;
	}

	public final void addItem(Actor item) {
		int index = this.items.size();
		// A new row opens before every columns-th item: with 3 columns, items 3 and 6 start rows 2
		// and 3.
		if (index > 0 && index % this.columns == 0) {
			this.table.row();
		}
		// With 2 columns, items 0 and 1 get firstRowPadTop; item 1 also gets colGap; item 2 gets
		// rowGap and no left pad.
		this.table.add(item)
				.padTop(index < this.columns ? this.firstRowPadTop : this.rowGap)
				.padLeft(index % this.columns == 0 ? 0.0F : this.colGap);
		this.items.add(item);
	}

	/**
	 * Items in the order they were added.
	 */
	public final ArrayList<Actor> getItems() {
		return this.items;
	}
}
