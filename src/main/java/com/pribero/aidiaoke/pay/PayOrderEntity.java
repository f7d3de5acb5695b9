/*
 * Bean for an order to pay: an id, body and subject texts, a total fee, a title, a prompt and an
 * extra address. Every field, including totalfee, is a string, so the amount is neither parsed nor
 * checked here and keeps whatever format it was given.
 */
package com.pribero.aidiaoke.pay;

/**
 * H5 发起支付的订单参数。
 */
public class PayOrderEntity {
    private String payid;
    private String body;
    private String subject;
    /**
     * A string, not a number, so any arithmetic on the fee needs parsing first.
     */
    private String totalfee;
    private String payTitle;
    private String prompt;
    /**
     * Stays null when the order carries no such address.
     */
    private String cmb_url;

    public PayOrderEntity() {
    }

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public String getPayTitle() {
        return payTitle;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getCmb_url() {
        return cmb_url;
    }

    public void setCmb_url(String cmb_url) {
        this.cmb_url = cmb_url;
    }
}
