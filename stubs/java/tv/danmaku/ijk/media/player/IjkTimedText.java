// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): a subtitle event (its callers read nothing from it).
package tv.danmaku.ijk.media.player;

/**
 * Empty, unlike ijkplayer's, which has getText and getBounds.
 */
public final class IjkTimedText {
}
