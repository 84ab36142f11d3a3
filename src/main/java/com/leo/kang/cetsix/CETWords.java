/*
 * Plain data holder for one vocabulary word, with every field kept as a public String. The
 * adapters read mEnglish, mSymbol, mChinese, mLetter and mIsNewWord to fill list rows.
 */
package com.leo.kang.cetsix;

/**
 * java bean, describe CETSix vocabulary words
 * */

public class CETWords {
    public String mEnglish;
    public String mSymbol;
    public String mChinese;
    public String mLetter;
    public String mScope;
    /**
     * Rows show a star only when this equals "1".
     */
    public String mIsNewWord;
    public String mRowId;

    public CETWords(String english, String symbol, String chinese, String letter, String isnewword) {
	this.mEnglish = english;
	this.mSymbol = symbol;
	this.mChinese = chinese;
	this.mLetter = letter;
	this.mIsNewWord = isnewword;

    }

    /**
     * Delegates to the five-argument constructor, then adds the row id. Neither constructor sets
     * mScope, so it stays null until assigned directly.
     */
    public CETWords(String english, String symbol, String chinese, String letter, String isnewword,
	    String rowid) {
	this(english, symbol, chinese, letter, isnewword);
	this.mRowId = rowid;

    }

    /**
     * The text leaves out mRowId.
     */
    @Override
    public String toString() {
	StringBuilder sb = new StringBuilder();
	sb.append("mEnglish = ").append(mEnglish).append(" mChinese = ").append(mChinese)
		.append(" mSymbol = ").append(mSymbol).append(" mLetter = ").append(mLetter)
		.append(" mScope = ").append(mScope).append(" mIsNewWord = ").append(mIsNewWord);
	return sb.toString();
    }

}
