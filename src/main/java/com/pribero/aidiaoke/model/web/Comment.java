/*
 * Bundles a params string, a callback string, info and parent ids, a table name and a WebCallBack
 * object, each read and written through plain accessors with no validation.
 */
package com.pribero.aidiaoke.model.web;

import java.io.Serializable;

public class Comment implements Serializable {
  private String params;

  private String callback;

  private String infoId;

  private String parentId;

  private String table;

  /**
   * This is the only object-typed field. For Java serialization of a Comment to succeed, the
   * referenced object's class must also be serializable.
   */
  private WebCallBack webCallBack;

  public WebCallBack getWebCallBack() {
    return webCallBack;
  }

  public void setWebCallBack(WebCallBack webCallBack) {
    this.webCallBack = webCallBack;
  }

  public String getInfoId() {
    return infoId;
  }

  public void setInfoId(String infoId) {
    this.infoId = infoId;
  }

  public String getParentId() {
    return parentId;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public String getTable() {
    return table;
  }

  public void setTable(String table) {
    this.table = table;
  }

  public String getCallback() {
    return callback;
  }

  public void setCallback(String callback) {
    this.callback = callback;
  }

  public String getParams() {
    return params;
  }

  public void setParams(String params) {
    this.params = params;
  }
}
