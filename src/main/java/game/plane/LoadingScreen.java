package game.plane;

import animation.BaseScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LoadingScreen extends BaseScreen {
    public Texture texture;

    public LoadingScreen () { super(); }

    @Override
    public void dispose () {
	texture.dispose();
    }

    @Override
    public void build () {
	texture = new Texture(Gdx.files.internal("loading-plane.png"), null, false);
	texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	Image image = new Image(new TextureRegionDrawable(new TextureRegion(texture)));

	game.stage.addActor(image);
	centerBoth(image);
    }
}
