/*
 * Holds curpage and pagetotal ints for the store package. Both read 0 when never set, so a check
 * like curpage < pagetotal is false (0 < 0) for an unset page.
 */
package com.pribero.aidiaoke.model.store;

import java.io.Serializable;

/**
 * 商城分页信息。
 */
public class PageEntity implements Serializable {
    private int curpage;
    private int pagetotal;

    public PageEntity() {
    }

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public int getPagetotal() {
        return pagetotal;
    }

    public void setPagetotal(int pagetotal) {
        this.pagetotal = pagetotal;
    }
}
