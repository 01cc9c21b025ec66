/*
 * Serializable record with a cover URL, a title, a type label and three music strings. It has only
 * getters and setters and validates nothing, so any field may be null until it is set.
 */
package com.fendatia.musicgo.model;

import java.io.Serializable;

public class SheetInfo implements Serializable {
  private String coverUrl;
  private String title;
  private String type;
  private String music1;
  private String music2;
  private String music3;

  public String getCoverUrl() {
    return coverUrl;
  }

  public String getMusic1() {
    return music1;
  }

  public String getMusic2() {
    return music2;
  }

  public String getMusic3() {
    return music3;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public void setMusic1(String music1) {
    this.music1 = music1;
  }

  public void setMusic2(String music2) {
    this.music2 = music2;
  }

  public void setMusic3(String music3) {
    this.music3 = music3;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(String type) {
    this.type = type;
  }
}
