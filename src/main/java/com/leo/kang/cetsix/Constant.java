/*
 * Shared string keys, a message code and a broadcast action name. LIST_DATA_LOADED works out to
 * 10001.
 */
package com.leo.kang.cetsix;

public class Constant {
    public static final String KEY_FRAGMENT_NAME = "key_fragment_name";
    public static final String KEY_LETTER = "key_letter";
    public static final int BASE = 10000;
    public static final int LIST_DATA_LOADED = BASE + 1;
    public static final String NEW_WORDS_PAGE = "new_words_page";

    public static final String ACTION_UPDATE_DATA = "com.leo.kang.cetsix.UpdateData";

}
