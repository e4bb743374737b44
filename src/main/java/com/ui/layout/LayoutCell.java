package com.ui.layout;

public final class LayoutCell {

    float areaWidth;
    float areaHeight;

    CellValue minWidth;
    CellValue minHeight;
    CellValue prefWidth;
    CellValue prefHeight;
    CellValue maxWidth;
    CellValue maxHeight;
    CellValue spaceTop;
    CellValue spaceLeft;
    CellValue spaceBottom;
    CellValue spaceRight;
    CellValue padTop;
    CellValue padLeft;
    CellValue padBottom;
    CellValue padRight;
    Float scaleX;
    Float scaleY;
    
    Integer colspan;
    Integer expandX;
    Integer expandY;
    Boolean ignored;
    Integer align;
    Boolean fillX;
    Boolean fillY;

    float areaX;
    float areaY;

    boolean locked;

    /** a cell has a position in the table */
    int row;
    int column;

    float padLeftAmount;
    float padRightAmount;
    float padTopAmount;
    float padBottomAmount;

    private LayoutTable parentTable;
    int zIndex = -1;

    private Object userObject;

    final void setDefaults() {
        minWidth = CellValue.MIN_WIDTH;
        minHeight = CellValue.MIN_HEIGHT;
        prefWidth = CellValue.PREF_WIDTH;
        prefHeight = CellValue.PREF_HEIGHT;
        maxWidth = CellValue.MAX_WIDTH;
        maxHeight = CellValue.MAX_HEIGHT;
        spaceTop = CellValue.ZERO;
        spaceLeft = CellValue.ZERO;
        spaceBottom = CellValue.ZERO;
        spaceRight = CellValue.ZERO;
        padTop = CellValue.ZERO;
        padLeft = CellValue.ZERO;
        padBottom = CellValue.ZERO;
        padRight = CellValue.ZERO;
        scaleX = 0f;
        scaleY = 0f;
        colspan = 1;
        expandX = 0;
        expandY = 0;
        ignored = false;
        align = 1;
        fillX = null;
        fillY = null;
    }

    /**
     * Whether this cell is ignored.
     */
    public final boolean isIgnored() {
        return (ignored != null && ignored);
    }

    public final Object getUserObject() {
        return userObject;
    }

    public final float getAreaX() {
        return areaX;
    }

    public final float getAreaY() {
        return areaY;
    }
 
    public final void setAreaY(float areaY) {
        this.areaY = areaY;
    }

    public final float getAreaWidth() {
        return areaWidth;
    }

    public final float getAreaHeight() {
        return areaHeight;
    }

    public final void setArea(float x, float y, float width, float height) {
        this.areaX = x;
        this.areaY = y;
        this.areaWidth = width;
        this.areaHeight = height;
    }

    public final void clearValues() {
        minWidth = null;
        minHeight = null;
        prefWidth = null;
        prefHeight = null;
        maxWidth = null;
        maxHeight = null;
        spaceTop = null;
        spaceLeft = null;
        spaceBottom = null;
        spaceRight = null;
        padTop = null;
        padLeft = null;
        padBottom = null;
        padRight = null;
        scaleX = null;
        scaleY = null;
        colspan = null;
        expandX = null;
        expandY = null;
        ignored = null;
        align = null;
        fillX = null;
        fillY = null;
    }

    public final void reset() {
        userObject = null;
        parentTable = null;

        locked = false;
        zIndex = -1;
    }

    public final void setParentTable(LayoutTable table) {
    	parentTable = table;
	}

    public final LayoutCell end() {
        parentTable.toolkit.setWidget(parentTable, this, null);
        return this;
    }

    public final LayoutCell scale() {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;

        return this;
    }

    public final LayoutCell expand() {
        this.expandX = 1;
        this.expandY = 1;
        return this;
    }

	public final LayoutCell space(float all) {
	    if (all < 0)
	        throw new IllegalArgumentException("space cannot be < 0.");
	    
	    FixedValue value = new FixedValue(all);
	    this.spaceTop = value;
	    this.spaceLeft = value;
	    this.spaceBottom = value;
	    this.spaceRight = value;
	
	    return this;
	}

	final void copyFrom(LayoutCell cell) {
		if (cell == null) {
			return;
		}
		
        if (cell.minWidth != null) this.minWidth = cell.minWidth;
        if (cell.minHeight != null) this.minHeight = cell.minHeight;
        if (cell.prefWidth != null) this.prefWidth = cell.prefWidth;
        if (cell.prefHeight != null) this.prefHeight = cell.prefHeight;
        if (cell.maxWidth != null) this.maxWidth = cell.maxWidth;
        if (cell.maxHeight != null) this.maxHeight = cell.maxHeight;
        if (cell.spaceTop != null) this.spaceTop = cell.spaceTop;
        if (cell.spaceLeft != null) this.spaceLeft = cell.spaceLeft;
        if (cell.spaceBottom != null) this.spaceBottom = cell.spaceBottom;
        if (cell.spaceRight != null) this.spaceRight = cell.spaceRight;
        if (cell.padTop != null) this.padTop = cell.padTop;
        if (cell.padLeft != null) this.padLeft = cell.padLeft;
        if (cell.padBottom != null) this.padBottom = cell.padBottom;
        if (cell.padRight != null) this.padRight = cell.padRight;
        if (cell.scaleX != null) this.scaleX = cell.scaleX;
        if (cell.scaleY != null) this.scaleY = cell.scaleY;
        if (cell.colspan != null) this.colspan = cell.colspan;
        if (cell.expandX != null) this.expandX = cell.expandX;
        if (cell.expandY != null) this.expandY = cell.expandY;
        if (cell.ignored != null) this.ignored = cell.ignored;
        if (cell.align != null) this.align = cell.align;
        if (cell.fillX != null) this.fillX = cell.fillX;
        if (cell.fillY != null) this.fillY = cell.fillY;
	}
	
}
