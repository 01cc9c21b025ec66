/*
 * Adds nothing to SongInfo; it is a distinct type whose behaviour is SongInfo's, unchanged.
 */
package com.fendatia.musicgo.model;

import com.lzx.starrysky.model.SongInfo;

public class QQMusicBean extends SongInfo {

}
