package game.air;

import game.plane.PlaneMissileScreen;

/** Star that removes itself once the player is far away. */
public class Star extends Flyer {
	public float spawnTimer;
	
	public Star(GameScreen screen) {
		super(screen);
		
		size = 10.F;

		attached = PlaneMissileScreen.buildImage("star");
	}

	@Override
	public void updateOffscreen(float delta) {
		spawnTimer -= delta;
		
		// While there is no player, the timer stays negative and the check runs every update.
		// Otherwise it runs once a second.
		if (spawnTimer < 0) {
			GameScreen gameScreen = this.checker;

			if (gameScreen.player != null) { 
				spawnTimer = 1.F;
			
				float dx = gameScreen.player.j - j;
				float dy = gameScreen.player.k - k;

				float distSqr = dx*dx + dy*dy;

				// if player is far away, vanish
				if (distSqr > 1.2F*1.2F*1000.F*1000.F)
					gameScreen.removeActor(this);
			}
		}
	}
}
