/*
 * Stand-in for ijkplayer's debug-log switch (shrunk name tv.danmaku.ijk.media.player.a.a_2): a(debug)
 * turns the player's debug logging on or off.
 */
package tv.danmaku.ijk.media.player.a;

public class a_2 {

    private static volatile boolean debug;

    public static void a(boolean enabled) {
        debug = enabled;
    }
}
