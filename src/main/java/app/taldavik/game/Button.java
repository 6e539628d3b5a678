/*
 * Holds a fixed hit box and a width and height that grow by up to 10% of their base while press
 * hits the box and shrink back otherwise. Each new size goes to the sprite with a position offset
 * by half the growth, so the growth stays centred on x and y. Growth and shrinking both move at
 * widthStep and heightStep per unit of delta, clamped at base and at base plus margin.
 */
package app.taldavik.game;

import c.c.a.q.n;
import c.c.a.q.r.m_2;

public class Button {

	public float x;
	public float y;
	public float right;

	public float top;
	public float bottom;
	
	public float width;
	public float height;
	
	/**
	 * Basic scale value
	 */
	public float steps;

	public float baseWidth;
	public float baseHeight;
	
	public float widthMargin;
	public float heightMargin;
	
	public float widthStep;
	public float heightStep;
	
	public m_2 sprite;
	
    public Button(float x, float y, float width, float height, n texture, int heightScreen) {
    	
        this.x = x;
        this.y = y;
        
        // y is flipped against heightScreen for the hit box: with heightScreen 800, y 100 and
        // height 50, top is 700 and bottom 650, the range press compares screenY with.
        this.bottom = (heightScreen - this.y) - height;
        this.right = this.x + width;
        this.top = heightScreen - this.y;
        
        this.width = width;
        this.height = height;
        
        this.steps = 0.1f;
        
        this.baseWidth = this.width;
        this.baseHeight = this.height;
        // Margins are 10% of the size and steps is 0.1, so each step is ten times the margin.
        // Width 100 gives margin 10 and step 100 per unit of delta, so full growth takes 0.1 of
        // delta, or 7 calls at delta 0.016.
        this.widthMargin = (float) (width * 0.1);
        this.heightMargin = (float) (height * 0.1);
        this.widthStep = this.widthMargin / this.steps;
        this.heightStep = this.heightMargin / this.steps;
        
        this.sprite = new m_2(texture);
        this.sprite.b(this.x, this.y);
        this.sprite.c(width, height);
    }

    /**
     * Shrinks both sizes by step times delta, clamped so they never go below base, then recentres:
     * width 110 on base 100 puts the sprite at x minus 5.
     */
    @SuppressWarnings("nls")
	public void update(float delta) {
    	
    	// When touch ends then size reduced until base scale
    	if((this.width - (this.widthStep * delta)) < this.baseWidth) {
    		
    		this.width = this.baseWidth;
    	
    	} else {
    		
    		this.width -= this.widthStep * delta;
    	}
    	
    	if((this.height - (this.heightStep * delta)) < this.baseHeight) {
    		
    		this.height =  this.baseHeight;
    	
    	} else {
    		
    		this.height -= this.heightStep * delta;
    	}
    	
    	this.sprite.c(this.width, this.height);

    	this.sprite.b(
    			this.x - (this.width - this.baseWidth) / 2,
    			this.y - (this.height - this.baseHeight) / 2);
    }
    
    /**
     * The hit box keeps its base size however far the button has grown. Inside it, both sizes grow
     * by step times delta up to base plus margin and true is returned; outside it, update shrinks
     * them and false is returned.
     */
    public boolean press(int screenX, int screenY, float delta) {
    	
		if (     screenX >= this.x
			&&   screenX <= this.right
			&&   screenY >= this.bottom
			&&   screenY <= this.top ) {
			
			if( (this.width + (this.widthStep * delta)) > this.baseWidth + this.widthMargin ) {

                this.width = this.baseWidth + this.widthMargin;
			
			} else {
				
				this.width += (this.widthStep * delta);
			}
			
			if( (this.height + (this.heightStep * delta)) > this.baseHeight + this.heightMargin ) {

                this.height = this.baseHeight + this.heightMargin;
			
			} else {
				
				this.height += (this.heightStep * delta);
			}
			
			this.sprite.c(this.width, this.height);
		
			this.sprite.b(this.x - (this.width - this.baseWidth) / 2,
					this.y - (this.height - this.baseHeight) / 2);
			
			return true;
		}
		
		update(delta);
		
		return false;
    }
    
    /**
     * Restores the sizes only; the sprite's size and position change only in update or press.
     */
    public void reset() {
    	this.width = this.baseWidth;
    	this.height = this.baseHeight;
    }
}
