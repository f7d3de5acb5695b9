/*
 * Extends ChooseEntity, so besides its own defaultBanner and TitleEntity list it also carries the
 * inherited onChoose, onCancel and arenaCreateUrl strings.
 */
package com.pribero.aidiaoke.model.web;

import java.io.Serializable;
import java.util.List;

public class BannerData extends ChooseEntity implements Serializable {
  private String defaultBanner;
  private List<TitleEntity> data;

  public String getDefaultBanner() {
    return defaultBanner;
  }

  public void setDefaultBanner(String defaultBanner) {
    this.defaultBanner = defaultBanner;
  }

  public List<TitleEntity> getData() {
    return data;
  }

  public void setData(List<TitleEntity> data) {
    this.data = data;
  }
}
