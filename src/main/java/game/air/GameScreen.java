/*
 * Runs one round of a game where the player's Plane steers toward joystick.angle, collects Star
 * actors and ShieldedCraft pickups, and is destroyed by a HomingMissile when unshielded. build
 * fills the first block of clouds, creates the player and lays out the HUD, then sets gameState to
 * 1. Each frame setAlpha moves every entity, then (only while gameState is 1) moves the camera,
 * grows the cloud-filled bounds, spawns stars, pickups and missiles, and tests entity pairs for
 * overlap. addToStage and removeActor keep the entity, star, missile and pointer lists in step
 * with the stage. After a fatal hit, a queued "show_result" message reaches onMessage, which fills
 * in and shows the result panel.
 */
package game.air;

import b.v.v;

import c.c.a.r.e_2;

import c.c.a.r.i_2;

import c.c.a.r.k_2;

import c.c.a.r.l_2;

import c.c.a.t.a.b_2;

import c.c.a.t.a.k.h_2;

import c.c.a.u.a_2;

import c.c.a.u.t;

import prefs.ActionListener;

import animation.BaseScreen;

import game.plane.GameActor;

import game.plane.PlaneMissileScreen;

import game.plane.SaveData;

import game.plane.SoundToggle;

import app.game.ui.result.DirectionPad;
import com.app.core.util.helper.AppHelper;

import app.game.ui.result.GameOverDialog;

import app.game.ui.result.PauseDialog;

import app.game.ui.result.PointerSelector;

import app.game.ui.result.StarCounter;

import app.game.ui.result.TimeCounter;

public class GameScreen extends BaseScreen {
    
    /**
     * Reused by setAlpha as the clamp area for off-screen pointers: b and c_4 are the 32-unit
     * margins, d and e the remaining width and height.
     */
    public i_2 playArea = new i_2();
    /**
     * Static, so it is shared by every GameScreen; dispose hands this round's placed clouds to it.
     */
    public static t<CloudField> sparkPool = new t<CloudField>(){
            @Override
            public CloudField a() { return new CloudField(); }
        };
    /**
     * Called from removeActor before a Flyer's shadow2 is cleared, so the pointer leaves tethers
     * and the HUD together with its target.
     */
    public void removeTether(PointerSelector p5){
        p5.n(); tethers.c(p5,true); tetherPool.a(p5);
    } 
    /**
     * Counts down by delta while running; when it goes below zero a ShieldedCraft spawn is
     * attempted and a new value between spawnMinInterval and spawnMaxInterval is drawn, even if no
     * craft is spawned.
     */
    public float spawnTimer;
    /**
     * Compared with secondsElapsed so timeLabel is only updated when the whole-second count
     * changes.
     */
    public int lastSecond;
    public float elapsedTime;
    public GameOverDialog resultPanel;
    public PauseDialog pauseDialog;
    public int secondsElapsed;
    public int starCountValue;
    public DirectionPad joystick;
    
    public StarCounter starCount;
    public TimeCounter timeLabel;
    /**
     * Static, and subtracted from the HUD bar's height and from the pointer clamp area.
     */
    public static float topBarHeight;
    
    /**
     * The collision pass runs when the post-decrement test finds it below zero, then it resets to
     * 2. From 2 the test sees 2, 1, 0 and then -1, so the pass runs on every fourth running frame.
     */
    public int collisionCheckCounter;
    public int maxEnemies;
    /**
     * Recomputed each running frame from the camera position; the spawn bands and isOnScreen read
     * them. Spawn code earlier in setAlpha therefore uses the previous frame's edges.
     */
    public float viewLeft,viewRight,viewBottom,viewTop;
    /**
     * Edges of the area already filled with clouds; build sets them to one world block, and
     * shiftBounds moves one edge outward per call.
     */
    public float boundsLeft,boundsRight,boundsBottom,boundsTop;
    
    /**
     * 1 means running, 2 paused and 3 ended. Until build sets it to 1 it is 0, which still lets
     * setAlpha move entities but skips all round logic.
     */
    public int gameState;
    public c.c.a.t.a.e_2 hud;
    /**
     * Size of every block that fitActor fills; at 2000 by 2000 a block gets (2000*2000)/(400*400)
     * = 25 clouds.
     */
    public float worldWidth = 2000f;
    public float worldHeight = 2000f;
    /**
     * Fixed at the first block's centre. Spawn code compares the player's j and k to it, and once
     * the player is more than 4000 units away on an axis it always spawns on the side facing back
     * toward this point.
     */
    public k_2 viewCenter = new k_2();
    
    /**
     * Every GameActor registered by addToStage; coins and enemies are subsets of it, and tethers
     * holds one pointer for each registered Flyer.
     */
    public final a_2<GameActor> entities = new a_2<>();
    public final a_2<Star> coins = new a_2<>();
    public final a_2<PointerSelector> tethers = new a_2<>();
    public final a_2<HomingMissile> enemies = new a_2<>();
    public a_2<GameActor> pendingEntities = new a_2<>();
    
    public int difficultyLevel = 0;
    
    public float hookTimer;
    
    public Plane player;

    public int scoreMultiplier = 0;
    
    /**
     * p5 becomes scoreMultiplier, which scales the star count in the final score.
     */
    public GameScreen(int p5){
        scoreMultiplier = p5; 
    }
    
    @Override
    public void addToStage(b_2 p5){
        // fitActor calls this again for every listed entity, so registration is gated on
        // entities.a(g5, true). The stage call at the end runs for every actor either way.
        if(p5 instanceof GameActor){
            GameActor g5 = (GameActor)p5;
            if(!entities.a(g5,true)){
                entities.add(g5);
                if(p5 instanceof Flyer){
                    // Each newly registered Flyer gets its own PointerSelector, linked both ways
                    // through shadow2 and callback. The pointer is added to the HUD with h false,
                    // and setAlpha sets h again on each frame based on whether the target is on
                    // screen.
                    PointerSelector p6 = tetherPool.b();
                    ((Flyer)p5).shadow2 = p6;
                    p6.callback = (Flyer)p5;
                    tethers.add(p6);
                    p6.h = false; 
                    hudStage.d.b(p6);
                    hookTimer = 0;
                    Flyer f5 = (Flyer)p5;
                    if(p5 instanceof Star){
                        coins.add((Star)p5);
                        f5.shadow2.setKind(1);
                    }
                    else if(p5 instanceof HomingMissile){
                        enemies.add((HomingMissile)p5);
                        f5.shadow2.setKind(2);
                    }
                    else if(p5 instanceof ShieldedCraft){
                        ShieldedCraft s5 = (ShieldedCraft)p5;
                        // A ShieldedCraft whose powerType is neither 1 nor 2 keeps its pointer's
                        // current kind.
                        if(s5.powerType == 1){
                            f5.shadow2.setKind(3);
                        }
                        else if(s5.powerType == 2){
                            f5.shadow2.setKind(4);
                        }
                    }
                }
            }
        }
        stage.d.b(p5);
    }
    /**
     * Reverses addToStage. The pointer is detached first, then the actor leaves its typed list and
     * is handed back to the matching factory. HeavyMissile is tested before the plain homingPool
     * so that heavy missiles go back to heavyFactory.
     */
    public void removeActor(b_2 p5){
        if(p5 instanceof Flyer){
            Flyer f5 = (Flyer)p5;
            
            if(f5.shadow2 != null){
                removeTether(f5.shadow2);
                f5.shadow2 = null;
            }
            
            if(p5 instanceof Star){
                coins.c((Star)p5, true);
                coinPool.a((Star)p5);
            }
            else if(p5 instanceof HomingMissile){
                HomingMissile q5 = (HomingMissile)p5;
                enemies.c(q5,true);
                if(p5 instanceof HeavyMissile) heavyFactory.a((HeavyMissile)p5);
                else{
                    homingPool.a(q5);
                }
            }
            
            else if(p5 instanceof ShieldedCraft){
                shieldFactory.a((ShieldedCraft)p5);
            }
        }
        
        // ShieldedCraft and DistractorItem leave entities here. Every actor passed in, including
        // the player, ends with n().
        if(p5 instanceof GameActor){
            entities.c((GameActor)p5, true);
            if(p5 instanceof DistractorItem) distractorFactory.a((DistractorItem)p5);
        } 
        p5.n();
    }
    /**
     * Both start at 14, so the first spawnTimer drawn in build is 14 seconds.
     */
    public float spawnMinInterval = (float)14;
    public float spawnMaxInterval = (float)14;
    /**
     * Each level's branch overwrites only the values it names, and the values from lower levels
     * stay in place. For example, at level 4 the intervals stay at 20 to 40 and shieldRoller keeps
     * 1,1,0 from level 3. setAlpha only raises the level one step at a time as elapsedTime grows,
     * so each level's branch runs before the next.
     */
    public final void applyDifficulty(){ 
        
        if(difficultyLevel == 0){
            spawnRoller.setWeights(1,0,0);
            shieldRoller.setWeights(1,0,0);
        }
        
        if(difficultyLevel == 1){ 
            spawnMinInterval = (float)15;
            spawnMaxInterval = (float)20;
        }
        if(difficultyLevel == 2){ 
            spawnMinInterval = (float)20;
            spawnMaxInterval = (float)30;
            shieldRoller.setWeights(3,1,0);
        }
        if(difficultyLevel == 3){
            spawnMinInterval = (float)20;
            spawnMaxInterval = (float)40;
            shieldRoller.setWeights(1,1,0);
            spawnRoller.setWeights(4,1,0);
        }
        
        if(difficultyLevel == 4){
            spawnRoller.setWeights(3,2,0);
        }
        if(difficultyLevel == 5){
            spawnRoller.setWeights(1,1,0);
        }
        if(difficultyLevel == 6){
            spawnRoller.setWeights(1,3,0);
        }
    }
    /**
     * placedClouds is created in build, so this assumes build has run.
     */
    public void dispose(){
        sparkPool.a(placedClouds);
        assetLoader = null;
    }
    /**
     * Each factory's a() builds a new object when called. Trail, explosion and splash objects are
     * given their own factory as an argument, and the other objects get this screen.
     */
    public t<Star> coinPool = new t<Star>(){
            @Override
            public Star a() { return new Star(GameScreen.this); }
    };
    public t<PointerSelector> tetherPool = new t<PointerSelector>(){
            @Override
            public PointerSelector a() { return new PointerSelector(); }
    };
    public t<MissileTrail> trailFactory = new t<MissileTrail>(){
            @Override
            public MissileTrail a() { return new MissileTrail(GameScreen.this.trailFactory); }
    };
    public t<HomingMissile> homingPool = new t<HomingMissile>(){
            @Override
            public HomingMissile a() { return new HomingMissile(GameScreen.this); }
    };
    public t<Explosion> explosionFactory = new t<Explosion>(){
            @Override
            public Explosion a() { return new Explosion(GameScreen.this.explosionFactory); }
    };
    public t<HeavyMissile> heavyFactory = new t<HeavyMissile>(){
            @Override
            public HeavyMissile a() { return new HeavyMissile(GameScreen.this); }
    };
    
    public t<StarSplash> splashFactory = new t<StarSplash>(){
            @Override
            public StarSplash a() { return new StarSplash(GameScreen.this, GameScreen.this.splashFactory); }
    };
    public t<ShieldedCraft> shieldFactory = new t<ShieldedCraft>(){
            @Override
            public ShieldedCraft a() { return new ShieldedCraft(GameScreen.this); }
    };
    public t<DistractorItem> distractorFactory = new t<DistractorItem>(){
            @Override
            public DistractorItem a() { return new DistractorItem(GameScreen.this); }
    };
    /**
     * Holds every cloud that fitActor has placed this round; it must be created before build's
     * first block is filled.
     */
    public a_2<CloudField> placedClouds;
    /**
     * Holds only the clouds placed during the current fitActor call and is cleared at its end, so
     * overlap is only checked within one block.
     */
    public a_2<CloudField> activeClouds = new a_2<>();
    /**
     * Makes the first missile spawn directly above the player at viewTop + 100 rather than in the
     * random bands.
     */
    public boolean firstEnemy = true;
    // Extends the filled world area by one block in the given direction
    public final void shiftBounds(int code){
        // Code 0 adds a strip above and code 2 adds one below, each as wide as the current bounds
        // and one worldHeight tall. Code 1 adds a strip on the left, and any other code adds one
        // on the right; these are one worldWidth wide and as tall as the current bounds. Example:
        // after build the bounds are 0..2000 on both axes. Code 0 fills y 2000..4000, and a later
        // code 1 fills x -2000..0 over y 0..4000, which gives 2000*4000/160000 = 50 clouds.
        float x,y,w,h;
        if(code == 0){
            x = boundsLeft;
            y = this.boundsTop; 
            w = boundsRight - x;
            h = worldHeight;
            boundsTop = y + h;
        }
        else if(code == 2){
            x = boundsLeft;
            y = boundsBottom - worldHeight;
            w = boundsRight - x;
            h = worldHeight;
            boundsBottom = y;
        }
        else if(code == 1){
            x = boundsLeft - worldWidth;
            y = boundsBottom;
            w = worldWidth;
            h = boundsTop - y;
            boundsLeft = x;
        }
        else{
            x = boundsRight;
            y = boundsBottom;
            w = worldWidth;
            h = boundsTop - y;
            boundsRight = x + w;
        }
        fitActor(x,y,w,h,true);
    }
    public WeightedTable shieldRoller = new WeightedTable();
    public WeightedTable spawnRoller = new WeightedTable();
    // Scatters non-overlapping clouds over the area, then brings the entities back on top
    public final void fitActor(float x,float y,float w,float h,boolean checkVisible){
        
        // The cloud count is the area divided by 400 squared, truncated; any area under 160000
        // gets no clouds.
        int numClouds = (int)( (w * h) / (400 * 400));
        
        while(numClouds-- > 0){
            
            CloudField c5 = sparkPool.b();
            addToStage((b_2)c5);
            
            while(true){
                // Each attempt takes a fresh position inside the area offset by half of c5.l and
                // c5.m, and repeats until the cloud overlaps none placed earlier in this call.
                c5.g(x + e_2.c(w) - c5.l/2);
                c5.h(y + e_2.c(h) - c5.m/2);
                
                boolean overlap = false;
                for(CloudField d5 : activeClouds){
                    float ad, ae, bd, be;
                    
                    float b4l = c5.j;
                    float b4r = c5.l();
                    float b4b = c5.k;
                    float b4t = c5.m();

                    ad = d5.l(); bd = b4l;
                    ae = d5.j; be = b4r;

                    // Overlap needs both axis tests to pass; edges that only touch count as
                    // overlapping.
                    if((ad >= bd) && (ae <= be)){    
                        ad = d5.m(); bd = b4b;
                        ae = d5.k; be = b4t;
                        if((ad >= bd) && (ae <= be)){
                            overlap = true;
                            break;
                        }
                    }
                }
                if(!overlap){ placedClouds.add(c5); activeClouds.add(c5); break;}
                
            }
            // During play (checkVisible true), any new cloud that lands inside the current view
            // has h cleared.
            if(checkVisible){
                if(isOnScreen((b_2)c5,0)) c5.h = false;
            }
        }
        activeClouds.clear();
        // Re-adding the entities and the player after the clouds puts them after the new clouds on
        // the stage; addToStage does not register them twice.
        for(GameActor a : entities){
            addToStage(a);
        }
        if(player != null) addToStage(player);
    }
    /**
     * g widens the view by a margin on every side: setAlpha uses 32 for pointers and fitActor uses
     * 0. The method returns false as soon as the actor lies wholly past any one edge.
     */
    public boolean isOnScreen(b_2 a, float g){
        if(a.l() + g < viewLeft) return false;
        if(a.j - g > viewRight) return false;
        if(a.k - g > viewTop) return false;
        return !(a.m() + g < viewBottom);
    }
    @Override
    public void build(){
        fitActor(PlaneMissileScreen.buildImage(""),true,true);
        // The bounds must be set before the first block is filled, because shiftBounds later grows
        // from them.
        boundsBottom = 0;
        boundsLeft = 0;
        boundsRight = worldWidth;
        boundsTop = worldHeight;
        if(sparkPool.c_4.c_4 < 100) v.a(500,sparkPool);
        v.a(3,explosionFactory);
        v.a(200,trailFactory);
        placedClouds = new a_2<>();
        
        fitActor(0,0,worldWidth,worldHeight,false);

        // The view centre and the player both start in the middle of the first block, so the
        // 4000-unit spawn rule starts from the world centre.
        viewCenter.b = worldWidth/2;
        viewCenter.c_4 = worldHeight/2;
        // Plane type 0 makes a Plane, 1 a Helicopter and any other value a Jet.
        int planeType = PlaneMissileScreen.settings.getPlaneType();
            if(planeType == 0){
                player = new Plane(this);
            }
            else if(planeType == 1){
                player = new Helicopter(this);
            }
            else{
                player = new Jet(this);
            }
            addToStage((b_2)player);
        player.b(worldWidth/2, worldHeight/2);
        
        // The joystick is centred horizontally at h 80. The HUD bar is 70 high and sits at the
        // top, below topBarHeight, and the star counter, time counter and sound toggle are placed
        // inside it.
        joystick = new DirectionPad();
        addToHud(joystick);
        centerHorizontally(joystick);
        joystick.h(80);
        hud = new c.c.a.t.a.e_2();
            hud.x_2 = false;
            hud.c(getWidth(),70);
            addToHud(hud);
            hud.h(getHeight() - hud.m);
        if(hud != null) hud.h(getHeight() - hud.m - topBarHeight);
        
        starCount = new StarCounter();
        hud.b(starCount);
        starCount.g(12);
        starCount.h((hud.m - starCount.m)/2);
        starCount.setValue("0");
        
        timeLabel = new TimeCounter();
        hud.b(timeLabel);
        // The time counter starts 12 units past the star counter's l() so the two labels do not
        // overlap.
        timeLabel.g(12 + starCount.l());
        timeLabel.h((hud.m - timeLabel.m)/2);
        timeLabel.setSeconds(0);
        
        SoundToggle sound = new SoundToggle();
            hud.b((b_2)sound);
            sound.g(getWidth() - sound.l - 10);
            sound.h(13);

        resultPanel = new GameOverDialog();
        // Result panel events 1, 2 and 3 go to the listener through the static apply methods, each
        // with 0 as the second value.
        resultPanel.a(new ActionListener(){
                @Override
                public void onEvent(int p5, b_2 p6) {
                    if(p5 == 1){
                        applyActionOne(GameScreen.this, 1); 
                    }
                    else if(p5 == 2){
                        applyActionTwo(GameScreen.this, 2);
                    }
                    else if(p5 == 3){
                        applyActionThree(GameScreen.this, 3);
                    }
                    
                }
            });
        
        // The timer is drawn before applyDifficulty, so it uses the 14-second defaults, and
        // gameState is set to 1 last so setAlpha only runs round logic once everything exists.
        spawnTimer = e_2.c(spawnMinInterval,spawnMaxInterval);
        applyDifficulty();
        gameState = 1;
    }   
    @Override
    public boolean keyUp(int keycode) {
        // Keycodes 4 and 131 pause with a dialog and return without passing the key on. Keycode 62
        // pauses without a dialog while running, or resumes and removes any pause dialog while
        // paused. pauseGame does nothing unless the round is running.
        if(keycode == 4 || keycode == 131){
            pauseGame(true);
            return true;
        }
        if(keycode == 62){
            if(gameState == 1) pauseGame(false);
            else if(gameState == 2){
                GameScreen.resumeGame(GameScreen.this);
                if(pauseDialog != null) resetActor(pauseDialog);
            }
        }
        // Every key other than 4 and 131 reaches the HUD stage first and then the game stage.
        hudStage.keyUp(keycode);
        stage.keyUp(keycode);
        return true;
    }
    @Override
    public void setAlpha(float delta) {
        
        // Movement and pointers keep updating after the player dies (gameState 3), so debris and
        // missiles still move behind the result panel; only pausing stops them.
        if(gameState != 2){
            for(GameActor e : entities){
                e.a(e.velocity.b*delta,e.velocity.c_4*delta);
                e.i(delta);
            }
            
            // Flyers outside the view get a pointer at the screen edge aimed at them
            for(PointerSelector tether : tethers){
                b_2 a2 = tether.callback;
                if(a2 != null && !isOnScreen(a2,32)){
                    tether.h = true;
                    hookTimer = 0;
                    hookTimer -= delta;
                    if (hookTimer < 0f) {
                        hookTimer = 0.2f;
                        l_2 camPos = camera.a;
                        // Maps the target's j and k to screen space: its offset from the camera
                        // position divided by camera.m, added to half of camera.j or camera.k.
                        float x2 = camera.j / 2 + (a2.j - camPos.b) / camera.m;
                        float y2 = camera.k / 2 + (a2.k - camPos.c_4) / camera.m;

                        float newX = x2;
                        float newY = y2;
                        playArea.b = 32;
                        playArea.c_4 = 32;
                        playArea.d = getWidth() - 64;
                        playArea.e = getHeight() - 32 - 80 - topBarHeight;
                        
                        // Clamps the pointer to x from 32 to getWidth() - 32 and y from 32 to
                        // getHeight() - 80 - topBarHeight. For example, with a width of 800, a
                        // target at screen x 900 gets a pointer at 768.
                        if (x2 < playArea.b) newX = playArea.b;
                        else if (x2 > playArea.d + playArea.b) newX = playArea.d + playArea.b;
                        if (y2 > playArea.e + playArea.c_4) newY = playArea.e + playArea.c_4;
                        else if (y2 < playArea.c_4) newY = playArea.c_4;

                        tether.b(newX, newY);
                        // The angle is aimed at the unclamped point from the pointer's new spot,
                        // and converted with 180/3.14.
                        float angle = e_2.a(y2 - tether.k, x2 - tether.j) * 180 / 3.14f;
                        if (tether.activePointer.r != angle) {
                            tether.activePointer.r = angle;
                        }
                    }
                }
                else{
                    tether.h = false;
                }
            }
        }        
        if(gameState == 1){

            elapsedTime += delta;
            
            secondsElapsed = (int)elapsedTime;
            if(secondsElapsed != lastSecond){
                timeLabel.setSeconds(secondsElapsed);
            }
            lastSecond = secondsElapsed;
            
            spawnTimer -= delta;
            
            
            // A new ShieldedCraft only appears when none is in entities, so at most one exists at
            // a time. shieldRoller result 0 gives powerType 1 and result 1 gives powerType 2.
            if(spawnTimer < 0){
                
                spawnTimer  = e_2.c(spawnMinInterval,spawnMaxInterval);
                
                boolean spawnShield = true;
                
                for(GameActor a : entities){
                    if(a instanceof ShieldedCraft){
                        spawnShield = false;
                        break;
                    }
                }
                if(spawnShield){
                    int shieldCode = shieldRoller.roll();
                    ShieldedCraft s = shieldFactory.b();
                    if(shieldCode == 0) s.setPowerType(1);
                    else if(shieldCode == 1) s.setPowerType(2);
                    
                    float rx,ry;
                    while(true){
                        // Picks x from a band 32 to 200 units outside the left or right view edge
                        // and y from a band outside the bottom or top edge. Past 4000 units from
                        // viewCenter on an axis, the side that faces back toward the centre is
                        // forced. The loop retries until the point is at least 100 units from
                        // every star.
                        float t5 = player.j - viewCenter.b;
                        if(t5 > 4000f){
                            rx = e_2.c(viewLeft - 200,viewLeft - 32);
                        }
                        else if(t5 < -4000f){
                            rx = e_2.c(viewRight + 200,viewRight + 32);
                        }
                        else if(e_2.b()){
                            rx = e_2.c(viewLeft - 200,viewLeft - 32);
                        }
                        else{
                            rx = e_2.c(viewRight + 200,viewRight + 32);    
                        }
                        t5 = player.k - viewCenter.c_4;
                        if(t5 > 4000f){
                            ry = e_2.c(viewBottom - 32,viewBottom - 200);
                        }
                        else if(t5 < -4000f){
                            ry = e_2.c(viewTop + 32,viewTop + 200);
                        }
                        else if(e_2.b()){
                            ry = e_2.c(viewBottom - 32,viewBottom - 200);
                        }
                        else{
                            ry = e_2.c(viewTop + 32,viewTop + 200);   
                        }
                        
                        if(!this.isNearCoin(rx,ry)) break;
                    }
                    s.b(rx,ry);
                    addToStage(s);
                }
            }
            
            // The camera centres on the player, and the view edges lie half of camera.j or
            // camera.k times camera.m to either side.
            Plane u = player;
            l_2 camPos = camera.a;
            camPos.b = u.j;
            camPos.c_4 = u.k;
            viewBottom = camPos.c_4 - camera.k / 2 * camera.m;
            viewTop = camera.k / 2 * camera.m + camPos.c_4;
            viewLeft = camPos.b - camera.j / 2 * camera.m;
            viewRight = camera.j / 2 * camera.m + camPos.b;
            if(joystick.pressed){
                u.targetAngle = joystick.angle;
            }
            // At most one vertical and one horizontal strip is added per frame, so if the view
            // jumps past more than one block it catches up over the following frames.
            if(viewTop > boundsTop){
                shiftBounds(0);
            }
            else if(viewBottom < boundsBottom){
                shiftBounds(2);
            }
            if(viewLeft < boundsLeft){
                shiftBounds(1);
            }
            else if(viewRight > boundsRight){
                shiftBounds(3);
            }
            // New stars are only added once one or none are left, using the same outside-the-view
            // placement as the shield pickup.
            if(coins.c_4 <= 1){
                int c = e_2.a(1,3);
                while(c-- > 0){
                    float rx,ry;
                    while(true){
                        {
                            float t5 = player.j - viewCenter.b;
                            if(t5 > 4000f){
                                rx = e_2.c(viewLeft - 200,viewLeft - 32);
                            }
                            else if(t5 < -4000f){
                                rx = e_2.c(viewRight + 200,viewRight + 32);
                            }
                            else if(e_2.b()){
                                rx = e_2.c(viewLeft - 200,viewLeft - 32);
                            }
                            else{
                                rx = e_2.c(viewRight + 200,viewRight + 32);    
                            }
                            t5 = player.k - viewCenter.c_4;
                            if(t5 > 4000f){
                                ry = e_2.c(viewBottom - 32,viewBottom - 200);
                            }
                            else if(t5 < -4000f){
                                ry = e_2.c(viewTop + 32,viewTop + 200);
                            }
                            else if(e_2.b()){
                                ry = e_2.c(viewBottom - 32,viewBottom - 200);
                            }
                            else{
                                ry = e_2.c(viewTop + 32,viewTop + 200);   
                            }
                        }
                        if(!this.isNearCoin(rx,ry)) break;
                    }
                        
                    Star star = coinPool.b();
                    star.b(rx,ry);
                    addToStage(star);
                }
            }
            int lastDifficulty = difficultyLevel;
            
            // Levels by elapsed seconds: under 10 gives 1, under 35 gives 2, under 70 gives 3,
            // under 110 gives 4, under 170 gives 5, and 6 after that. For example, at 50 s the
            // level is 3 and up to 3 missiles may exist at once.
            if(elapsedTime < 0f) difficultyLevel = 0;
            else if(elapsedTime < 10f) difficultyLevel = 1;
            else if(elapsedTime < 35f) difficultyLevel = 2;
                else if(elapsedTime < 70f) difficultyLevel = 3; 
                else if(elapsedTime < 110f) difficultyLevel = 4;
                else if(elapsedTime < 170f) difficultyLevel = 5;
                else difficultyLevel = 6;
            if(difficultyLevel != lastDifficulty) applyDifficulty();
            
            if(difficultyLevel == 0) maxEnemies = 0;
            else if(difficultyLevel == 1) maxEnemies = 1;
            else if(difficultyLevel == 2) maxEnemies = 2;
            else if(difficultyLevel == 3) maxEnemies = 3;
            else maxEnemies = 4;    
            
            // No missiles spawn before 3 seconds, and at most one spawns per frame while enemies
            // is below the cap.
            if(enemies.c_4 < maxEnemies){
                if(elapsedTime >= 3f){
                    float rx,ry;

                    if(e_2.b()){
                        rx = e_2.c(viewLeft - 200,viewLeft - 32);
                    }
                    else{
                        rx = e_2.c(viewRight + 200,viewRight + 32);    
                    }

                    if(e_2.b()){
                        ry = e_2.c(viewBottom - 32,viewBottom - 200);
                    }
                    else{
                        ry = e_2.c(viewTop + 32,viewTop + 200);   
                    }
                    if(firstEnemy){
                        firstEnemy = false;
                        rx = player.j;
                        ry = viewTop + 100;
                    }

                        HomingMissile e = null;
                            // A roll of 0 takes a missile from homingPool and 1 from heavyFactory;
                            // any other roll spawns nothing this frame.
                            int n = spawnRoller.roll();
                        if(n == 0){
                            e = homingPool.b();
                        }
                        else if(n == 1){
                            e = heavyFactory.b();
                        }
                        if(e != null){
                            e.b(rx,ry);
                            // 57.32484 equals 180 / 3.14, the same factor setAlpha uses for the
                            // pointer angle; it turns the missile to face the player.
                            e.d(57.32484f * 
                            (e_2.a(player.k - e.k, player.j - e.j)));
                            addToStage(e);

                            // Missile level is 0 up to difficulty 2, 1 at 3, 2 at 4 and 3 from 5
                            // on. targetAngle gets 360 added once, so it is non-negative for any r
                            // down to -360.
                            if(difficultyLevel <= 2) e.setLevel(0);
                            else if(difficultyLevel == 3) e.setLevel(1);
                            else if(difficultyLevel == 4) e.setLevel(2);
                            else e.setLevel(3);
                            e.setVelocityDegrees(e.desiredAngle, e.r);
                            e.targetAngle = e.r;
                            if(e.targetAngle <0) e.targetAngle += 360;
                        }
                }
            }
            
            if(collisionCheckCounter-- < 0){
                collisionCheckCounter = 2;

                // entities can be removed while checking, so the size is read each time
                for(int a = 0; a < entities.c_4; a++){
                    GameActor g3 = entities.get(a);
                    for(int b = a + 1; b < entities.c_4; b++){
                        GameActor g4 = entities.get(b);
                        // A null b_4 on the outer entity ends its inner loop, and a null b_4 on
                        // the inner entity skips only that pair.
                        if(g3.b_4 == null) break;
                        else if(g4.b_4 == null) continue;
                        float sx = g3.j - g4.j;
                        float sy = g3.k - g4.k;
                        float min = g3.getRadius() + g4.getRadius();
                        // A pair is hit when the squared distance is less than the squared sum of
                        // the radii. For example, radii 20 and 30 with centres 40 apart give 2500
                        // > 1600, so it is a hit. Hits involving the player go to onEntityHit, two
                        // missiles both explode, and a missile and a distractor explode together,
                        // with the distractor removed.
                        if (min * min > (sx * sx + sy * sy)){
                            if (g3 == player){
                                this.onEntityHit(g4);
                            }
                            else if(g4 == player){
                                this.onEntityHit(g3);
                            }
                            else if(g3 instanceof HomingMissile && g4 instanceof HomingMissile){
                                ((HomingMissile)g3).explode();
                                ((HomingMissile)g4).explode();
                            }
                            else if(g3 instanceof HomingMissile && g4 instanceof DistractorItem){
                                ((HomingMissile)g3).explode();
                                removeActor((b_2)g4);
                            }
                            else if(g4 instanceof HomingMissile && g3 instanceof DistractorItem){
                                ((HomingMissile)g4).explode();
                                removeActor((b_2)g3);
                            }
                        }
                    }
                }
            }
        
        }
    }
    
    /**
     * 10000 is 100 squared, and the test is strict. A star at (0,0) and a point at (60,80) give
     * 3600 + 6400 = 10000, so that point counts as clear.
     */
    public final boolean isNearCoin(float rx,float ry){
        for(Star coin : coins){
            float sx = coin.j - rx;
            float sy = coin.k - ry;
            if(sx * sx + sy * sy < 10000f) return true;
        }
        return false;
    }

    public final void onEntityHit(GameActor e){
        if(e instanceof Star){
            removeActor(e);
            starCountValue++;
            starCount.setValue("" + starCountValue);
            spawnDebris(e.j, e.k);
            PlaneMissileScreen.sounds.playSound("star.mp3",0,1);
        }
        else if(e instanceof HomingMissile){
            
            HomingMissile missile = (HomingMissile)e;
            missile.explode();
            
            // A shield absorbs exactly one missile hit. Without one, death happens only while
            // running, so a second hit in the same pass after gameState becomes 3 changes nothing.
            if(player.shielded){
                player.shielded = false;
            }
            else{

                if(gameState == 1){
                    gameState = 3;
                    // The player is removed before player is set to null, because the debris loop
                    // still reads its position and debris list. show_result is queued with 0.75 so
                    // the panel appears after the crash.
                    removeActor(player);
                    joystick.h = false;
                    for(PlaneDebris debri : player.debris){
                        debri.b(player.j,player.k);
                            debri.a(e_2.c(-10,10),e_2.c(-10,10));
                        debri.d(e_2.c(360));
                        addToStage(debri);
                            debri.applyImpulse(200,e_2.a(debri.k - player.k, 
                            debri.j - player.j));
                    }
                    player = null;
                    stateMachine.events.add(stateMachine.new FrameEvent("show_result",0.75f));
                    PlaneMissileScreen.sounds.setMusicVolume("music2.ogg",0.8f);
                }
            }
            
        }
        else if(e instanceof ShieldedCraft){
            ShieldedCraft s = (ShieldedCraft)e;
            removeActor(s);
            spawnDebris(e.j, e.k);
            if(s.powerType == 1){
                player.shielded = true;
            }
            else if(s.powerType == 2){
                // powerType 1 sets the shield. powerType 2 releases three DistractorItems from the
                // pickup point at 120-degree steps: i = 3, 2 and 1 give baseAngle + 240, + 120 and
                // + 0. Each is converted with 3.14/180 for the a() offset and moves at 100.
                float cx = e.j;
                float cy = e.k;
                float baseAngle = e_2.c(360);
                // three distractors spread evenly around the pickup point
                for(int i = 3; i > 0; i--){
                    DistractorItem d2 = distractorFactory.b();
                    d2.b(cx,cy);
                    float a = baseAngle + ((i - 1) * 360 / 3);
                    float rad = 3.14f * a / 180;
                    d2.a(10f * e_2.a(rad), 10f * e_2.d(rad));
                    d2.setVelocityDegrees(100f, a);
                    addToStage(d2);
                }
            }
            PlaneMissileScreen.sounds.playSound("powerup.mp3",0,1);
        }
    }
    @Override
    public void onMessage(String p5) {
        // Shows stars, stars times scoreMultiplier and the time as minutes:seconds. The total is
        // the scaled stars plus the seconds. Example: 12 stars, multiplier 5 and 95 seconds give
        // 1:35 and a total of 60 + 95 = 155.
        if(p5.equals("show_result")){
            resultPanel.starCountLabel.a("" + starCountValue);
            resultPanel.starCountValue.a("" + starCountValue * this.scoreMultiplier);
            int minutes = secondsElapsed/(60);
            int seconds = secondsElapsed%60;
            resultPanel.timeLabel.a((minutes < 10 ? AppHelper.joinUrl("", minutes) : "" + minutes) + ":" + (seconds < 10 ? AppHelper.joinUrl("", seconds) : "" + seconds));
            resultPanel.timeValue.a(secondsElapsed + "");
            h_2 l6 = resultPanel.statsTable;
                l6.c(l6.b(),l6.c());
                    l6.d();
                if(l6.A){
                    l6.c(l6.b(),l6.c());
                    l6.d();
                }
            // Once statsTable is sized, it is centred under gameOverTitle, and the total row is
            // placed 20 units below it with 15-unit insets.
            l6.g((resultPanel.l - l6.l)/2);
            l6.h(resultPanel.gameOverTitle.k - l6.m - 20);
            resultPanel.totalLabel.g(resultPanel.statsTable.j + 15);
            resultPanel.totalLabel.h(resultPanel.statsTable.k - resultPanel.totalLabel.m - 20);
            resultPanel.totalValue.a(starCountValue * this.scoreMultiplier + secondsElapsed + "");
            resultPanel.totalValue.pack();
            resultPanel.totalValue.h(resultPanel.totalLabel.k);
            resultPanel.totalValue.g(resultPanel.statsTable.l() - resultPanel.totalValue.l - 15);

            addToHud(resultPanel);
            centerBoth(resultPanel);
            
            // The score is the same value shown as the total. The best score is stored only when
            // strictly higher, the round's stars are always added to the saved count, and the
            // listener receives code 4 with the score.
            int score = starCountValue * this.scoreMultiplier + secondsElapsed;
            SaveData info = PlaneMissileScreen.settings;
            if(score > info.getBestScore()) info.store.putInt("", score);
            PlaneMissileScreen.settings.addStars(starCountValue);
            listener.onTap(4, score);
        }
    }
    /**
     * These static forwarders pass a panel event code to the listener with 0, for use from the
     * anonymous listeners.
     */
    public static void applyActionOne(GameScreen g, int p5) {
        g.listener.onTap(p5,0);
    }
    public static void applyActionTwo(GameScreen g, int p5) {
            g.listener.onTap(p5,0);
    }
    public static void applyActionThree(GameScreen g, int p5) {
            g.listener.onTap(p5,0);
    }
    
    /**
     * Only a running round can pause. The music volume drops to 0.4, and the optional dialog's
     * event 2 goes to the listener while event 1 resumes and removes the dialog.
     */
    public final void pauseGame(boolean showDialog){
        if(gameState == 1){
            gameState = 2;
            PlaneMissileScreen.sounds.setMusicVolume("music2.ogg",0.4f);
            if(showDialog){
                PauseDialog pD = new PauseDialog();
                pauseDialog = pD;
                hudStage.d.b(pD);
                this.centerBoth(pD);
                pD.a(new ActionListener(){
                    @Override
                    public void onEvent(int p5, b_2 p6) {
                        if(p5 == 2){ applyActionFour(GameScreen.this, 2);}
                        else if(p5 == 1){ 
                            GameScreen.resumeGame(GameScreen.this);
                            GameScreen.this.resetActor(pD);
                        }
                    }
                });
            }
        }
    }
    
    public static void applyActionFour(GameScreen g, int p5) {
        g.listener.onTap(p5,0);
    }
    
    /**
     * Only a paused round resumes; it returns to 1 and the music resumes. It is static so the
     * keyboard path and the dialog listener can both call it.
     */
    public static void resumeGame(GameScreen g){
        if(g.gameState == 2){
            g.gameState = 1;
            PlaneMissileScreen.sounds.resumeMusic("music2.ogg");
        }
    }
    
    /**
     * Each of the five StarSplash pieces is placed at (x, y), passed through a() with two
     * e_2.a(-10, 10) values, then given applyImpulse(50, ...) computed from its k and j relative
     * to (x, y), so the push depends on where a() left it.
     */
    public final void spawnDebris(float x, float y){
        for(int i = 5; i > 0; i--){
            StarSplash starDebri = splashFactory.b();
            starDebri.b(x, y);
            starDebri.a(e_2.a(-10, 10), e_2.a(-10, 10));
            addToStage(starDebri);
            starDebri.applyImpulse(50,e_2.a(starDebri.k - y, 
            starDebri.j - x));
        }
    }
}
