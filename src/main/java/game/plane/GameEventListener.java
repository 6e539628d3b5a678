/*
 * Routes tap events from the running game stage back to PlaneMissileScreen; any type other than 1,
 * 2 or 4 is ignored. Type 1 asks the server for round details. Type 2 tears down the stage and
 * reopens the level screen. Type 4 saves the reported coins locally, notifies the host activity
 * and posts the coins, the elapsed seconds and the token and hash from handleDetails. Those values
 * and startTime are set by handleDetails and initGame, so a stage only makes sense after that
 * path. The reply goes to WinResponseListener and errors go to AuthErrorListener.
 */
package game.plane;

import android.content.Context;

import com.android.volley.Request;
import com.melnenex.gamesadda.utils.AppDatabase;

import animation.BaseScreen;

import com.melnenex.gamesadda.utils.User;

import com.app.core.util.helper.AppHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GameEventListener implements BaseScreen.TapListener {
    public final PlaneMissileScreen game;

    public GameEventListener(PlaneMissileScreen game) {
        this.game = game;
    }

    @Override
    public void onTap (int type, int coins) {
        if (type == 1) {
            game.fetchDetails();
        } else if (type == 2) {
            game.gameStage.dispose();
            game.gameStage = null;
            PlaneMissileScreen.sounds.stop("music2.ogg");

            // With null the level screen starts without carried-over clouds and music1 starts
            // playing again.
            game.startRound(null);
        } else if (type == 4) {
            game.coins = coins;
            // The coin count is kept under the key PlaneMissileCoins as well as sent to the server
            // below.
            game.activity.getSharedPreferences("sharedpref", Context.MODE_PRIVATE).edit().putInt("PlaneMissileCoins",
                    game.coins).apply();
            PlaneMissileScreen.host.getActivity().handler.sendEmptyMessage(5);

            AppDatabase db = AppDatabase.getInstance(game.context);
            List<User> userList = db.getUserDao().getAll();
            game.userId = AppHelper.getItem(userList, -1).userId;
            game.authToken = AppHelper.getItem(userList, -1).authToken;

            long endTime = System.nanoTime() - game.startTime;
            // Nanoseconds since startTime are truncated to whole seconds, so 90.7e9 ns becomes 90.
            int timeSpent = (int) (endTime / 1000000000L);

            Map<String, String> params = new HashMap<>();
            params.put("userid", game.userId);
            params.put("token", String.valueOf(game.encryptedToken));
            params.put("hash", game.hash);
            params.put("isWon", "true");
            params.put("coins", String.valueOf(game.coins));
            params.put("timeSpent", String.valueOf(timeSpent));
            JSONObject loginObject = new JSONObject(params);

            final String url = "https://gamesadda.dwarsoft.com/api/planemissile/updatecoins";
            AuthorizedJsonRequest loginRequest = new AuthorizedJsonRequest(game, Request.Method.POST, url, loginObject, new WinResponseListener(game),
                    new AuthErrorListener(game));
            game.requestQueue.add(loginRequest);
        }
    }
}
