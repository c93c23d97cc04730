/*
 * Holds static values shared across the app: mutable date and counter state, category ID codes and
 * display names, JSON key names, result-line prefixes and the web endpoint URLs. MAIN_URL ends in
 * "sheet=", so callers such as JSONParser append a sheet name to it to form the request URL.
 */
package com.evvodex.util;

import java.util.Date;

public class Constant {

    /**
     * TODAY and NEXT_CHECKING_DATE are non-final and set once at class load, so any code may
     * reassign them and every reader sees the change.
     */
    public static Date TODAY = new Date();
    public static Date NEXT_CHECKING_DATE = new Date();
    /**
     * Starts at zero and is mutable shared state.
     */
    public static int COUNTER = 0;

    // Database file saving option
    public static final String DATA_BANK_FILE = "data-bank.txt";

    // Google Sheets selective ID
    public static final String STR_ARTICLE_ID = "101";
    public static final String STR_NUMBER_ID = "102";
    public static final String STR_PREPOSITION_ID = "103";
    public static final String STR_TENSE_ID = "104";
    public static final String STR_VERB_ID = "105";
    public static final String STR_DATE_ID = "107";
    public static final String STR_TIME_ID = "106";
    public static final String STR_DATE_TIME_ID = "109";
    public static final String STR_SPELLING_ID = "108";
    /**
     * Joins "0" and eight IDs with "#", giving "0#101#102#103#104#105#106#107#109";
     * STR_SPELLING_ID is not in it.
     */
    public static final String EXERCISE_CAT_ID_LIST =
            "0" + "#" + STR_ARTICLE_ID + "#" + STR_NUMBER_ID + "#" + STR_PREPOSITION_ID
                    + "#" + STR_TENSE_ID + "#" + STR_VERB_ID + "#" + STR_TIME_ID
                    + "#" + STR_DATE_ID + "#" + STR_DATE_TIME_ID;
    // JSONArray KeyWords
    public static final String KEY_ID = "ID";
    public static final String KEY_CAT_ID = "Cat_ID";
    public static final String KEY_CAT_NAME = "Cat_Name";
    public static final String KEY_CAT_RIGHT = "Right";
    public static final String KEY_CAT_WRONG = "Wrong";

    // For App in Practice
    public static final String WRONG_PREFIX = "W : ";
    /**
     * RIGHT_PREFIX has two spaces before the colon and WRONG_PREFIX has one, so any code matching
     * on them must use the exact strings.
     */
    public static final String RIGHT_PREFIX = "R  : ";
    public static final String STR_ARTICLE = "Article";
    public static final String STR_NUMBER = "Number";
    public static final String STR_PREPOSITION = "Preposition";
    public static final String STR_TENSE = "Tense";
    public static final String STR_VERB = "Verb";
    public static final String STR_DATE_TIME = "Date_Time";
    public static final String STR_SPELLING = "Spelling";

    // Google Sheets URL
    public static final String MAIN_URL = System.getProperty("MAIN_URL", "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_SPREADSHEET_ID&sheet=");
    /**
     * A fixed string, unlike MAIN_URL, which a "MAIN_URL" system property can override.
     */
    public static final String G_SHEET_DOC_URL = "https://docs.google.com/spreadsheets/d/YOUR_SPREADSHEET_ID/edit#gid=529032274";

}
