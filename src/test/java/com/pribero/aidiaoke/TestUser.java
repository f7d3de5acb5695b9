package com.pribero.aidiaoke;

/** A user of the tests' own, added to the test data by the classes that log in. */
public final class TestUser {
    public static final String UID = "8801";
    public static final String NAME = "测试钓手";
    public static final String MOBILE = "13911112222";
    public static final String EMAIL = "tester@app.example";
    public static final String PASSWORD = "tide2024";
    public static final String QQ_OPENID = "qq-openid-8801";
    public static final String JSON = "{uid:'" + UID + "',username:'" + NAME + "',mobile:'" + MOBILE
            + "',email:'" + EMAIL + "',password:'" + PASSWORD + "',sex:0,birthday:'',province:'',city:'',"
            + "avatar:'https://cdn.app.example/img/avatar_test.png',fishType:0,oauth:{qq:'" + QQ_OPENID + "'}}";

    private TestUser() {
    }
}
