/*
 * Serializable wrapper around a list of SongInfo that starts empty, so the whole list can be
 * serialized as one object.
 */
package com.fendatia.musicgo.model;

import com.lzx.starrysky.model.SongInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class MusicArchiveBean implements Serializable {
  public ArrayList<SongInfo> contentList = new ArrayList<>();
}
