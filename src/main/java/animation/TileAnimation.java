/*
 * Cuts a sheet region into equal tiles and plays them in a chosen order, drawing the current tile
 * centred on x and y with rotation and scale. The constructor splits the sheet row by row, and
 * forwards() sets the play order. Each render adds delta to elapsed and picks the frame from
 * elapsed times frameDuration. It then draws that tile and tells listeners about frame changes and
 * about the end of a non-looping play. With no order set, render keeps drawing the current tile.
 */
package animation;

import c.c.a.q.r.n;
import c.c.a.q.r.p;
import c.c.a.u.a_2;

public class TileAnimation {
	
	public boolean paused = false;
	
	public Tile[] tiles;
	public Tile currentTile;
	public int[] frameOrder;
	
	public int currentFrame;
	/**
	 * Acts as frames per unit of elapsed time: with 30 and elapsed 0.1, render picks frame index
	 * 3.
	 */
	public int frameDuration = 30;
	public boolean looping;
	public float elapsed = 0;
	
	public int frameWidth;
	public int frameHeight;
	
	public float x;
	public float y;
	public float rotation;
	public float scaleX = 1;
	public float scaleY = 1;
	
	public int tileWidth;
	public int tileHeight;
	
	public a_2<FrameListener> listeners;
	
	public interface FrameListener {		
		public void onFrame(int frameID);
		
		public void onFinished();		
	}
	
	public static class Tile {
		public p region;
		public int regionWidth;
		public int regionHeight;
		
		public Tile(p region) {
			this.region = region;
			this.regionWidth = region.f;
			this.regionHeight = region.g;
		}
	}
	
	public TileAnimation(p animTiles, int tileWidth, int tileHeight) {
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		
		this.frameWidth = tileWidth;
		this.frameHeight = tileHeight;
		
		// Integer division drops partial tiles at the right and bottom edges; e.g. a 100-wide
		// sheet with 32-wide tiles gives 3 columns.
		int horTiles = animTiles.f / this.tileWidth;
		int vertTiles = animTiles.g / this.tileHeight;
		int total = horTiles * vertTiles;
		
		tiles = new Tile[total];		
		for(int i = 0; i < tiles.length; i++) {
			p region = new p(animTiles, (i % horTiles) * frameWidth, (i / horTiles) * frameHeight, frameWidth, frameHeight);			
			
			Tile tile = new Tile(region);			
			tiles[i] = tile;
		}
		
		this.frameOrder = null;
		// A sheet narrower or shorter than one tile gives zero tiles, and this index then throws.
		this.currentTile = tiles[0];
		this.currentFrame = 0;
		
		if (listeners != null) {
			for (int i=0; i<listeners.c_4; i++) {
				listeners.get(i).onFrame(0);
			}
		}
	}
	
	public void setFrameDuration(int frameDuration) {
		this.frameDuration = frameDuration;
	}
	
	public void addListener(FrameListener listener) {
		if (listeners == null)
			listeners = new a_2<FrameListener>();
		listeners.add(listener);
	}
	
	/** Plays all tiles once from the first, stopping on the last. */
	public void forwards() {
		// Rebuilds the order as 0..n-1 each call and restarts time, so calling it again replays
		// from the first tile.
		frameOrder = new int[tiles.length];
		for (int i = 0; i < tiles.length; i++)
			frameOrder[i] = i;
		looping = false;
		elapsed = 0;
	}
	
	public void render(c.c.a.q.r.b_2 batch, float delta, float alpha) {
		((n)batch).a(1f, 1f, 1f, alpha);
		if(frameOrder == null) {
			drawTile(currentTile, batch);
		}
		else {
			if(paused)
				delta = 0;
	
			elapsed += delta;
			int frame = (int)(elapsed*frameDuration);
			// A non-looping play ends on the last frame: that tile stays drawn, frameOrder is
			// cleared and each listener gets onFinished once.
			if(frame >= frameOrder.length - 1) {
				if(!looping) {
					currentTile = tiles[frameOrder[frameOrder.length - 1]];
					frameOrder = null;
	
					drawTile(currentTile, batch);
	
					if(listeners != null) {
						for(int i = 0; i < listeners.c_4; i++)
							listeners.get(i).onFinished();
					}
	
					return;
				}
				else {
					// Wraps elapsed to one pass of length frameOrder.length/frameDuration; e.g. 10
					// frames at 30 give a period of about 0.333, so elapsed 0.45 becomes about
					// 0.117, which is frame 3.
					if(frameDuration > 0) {
						elapsed = elapsed%(frameOrder.length/(float)frameDuration);
						frame = (int)(elapsed*frameDuration);
					}
				}
			}
			
			// Skips drawing when the index falls outside the order, as a negative delta can cause.
			if(frame < 0 || frame >= frameOrder.length)
				return;
	
			int tileNum = frameOrder[frame];
	
			if(tileNum < 0 || tileNum >= tiles.length)
				return;
	
			currentTile = tiles[tileNum];					
					
			if(currentTile != null)
				drawTile(currentTile, batch);
			
					
			if (listeners != null) {
				for (int i=0; i<listeners.c_4; i++) {
					// onFrame fires only when the tile number differs from the one last recorded
					// in currentFrame, so repeated draws of one frame stay silent.
					if (frameOrder[frame] != currentFrame) {					
						listeners.get(i).onFrame(frameOrder[frame]);
					}
				}
			}				
			
			currentFrame = frameOrder[frame];
		}
	}
	
	public final void drawTile(Tile tile, c.c.a.q.r.b_2 batch) {
		float xPos = x - tile.regionWidth/2.0f;
		float yPos = y - tile.regionHeight/2.0f;
		// Integer halves: a tile width of 33 gives an origin of 16, not 16.5.
		float originX = tileWidth/2;
		float originY = tileHeight/2;
		
		p region = currentTile.region;
		float sx = scaleX;
		float sy = scaleY;
		float rotation = this.rotation;
		((n)batch).a(region, xPos, yPos, originX, originY, tile.regionWidth, tile.regionHeight, sx, sy, rotation);
	}
}
