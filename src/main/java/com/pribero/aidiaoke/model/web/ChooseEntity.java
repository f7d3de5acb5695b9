/*
 * Holds three strings, onChoose, onCancel and arenaCreateUrl, with plain accessors. BannerData
 * subclasses it, so any field added here also appears on every BannerData instance.
 */
package com.pribero.aidiaoke.model.web;

import java.io.Serializable;

public class ChooseEntity implements Serializable {
  private String onChoose;
  private String onCancel;
  private String arenaCreateUrl;

  public String getArenaCreateUrl() {
    return arenaCreateUrl;
  }

  public void setArenaCreateUrl(String arenaCreateUrl) {
    this.arenaCreateUrl = arenaCreateUrl;
  }

  public String getOnChoose() {
    return onChoose;
  }

  public void setOnChoose(String onChoose) {
    this.onChoose = onChoose;
  }

  public String getOnCancel() {
    return onCancel;
  }

  public void setOnCancel(String onCancel) {
    this.onCancel = onCancel;
  }
}
