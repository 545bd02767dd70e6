package jp.co.velsavex.IceCream;

/**
 * The AppDriver layer of the activity chain, between the i-mobile ads and the game activity.
 */
public class AppDriverActivity extends IMobileActivity {
}
