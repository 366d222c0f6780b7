/*
 * Shared constant values, gathered in an interface so any class can read them by name. They
 * include string keys for cached login data and other stored values, asset paths of prompt sounds,
 * and a few numeric values.
 */
package com.syvarix.project.utils;

public interface Constants {
    //缓存登陆信息
    String TOKEN = "token";
    /**
     * Cache keys are plain strings, so changing a value makes entries stored under the old key
     * unreachable.
     */
    String REFRESH_TOKEN = "refreshToken";
    String USER_TYPE = "userType";

    String PLATFORM_TYPE = "platformType";
    String ANDROID = "android";
    String LETTER = "letter";
    /**
     * UpdateChecker builds downloaded APK names from this value, giving names of the form
     * 3eketang_<versionName>.apk.
     */
    String APP_NAME = "3eketang";

    String UNIT = "unit";
    String TYPE = "type";
    String LETTER_CONTENT = "letter_content";
    String VOWEL_PHONETIC_LIST = "vowel_phonetic_list";

    String MUSICS = "musics";
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    long FIVE_MINUTES_MILLIS = 300000;

    String GOODS_ID = "goodsId";
    String HOMEWORK_ID = "homeworkId";
    String PLAY = "play";
    String TEACH = "teach";
    String TEST = "test";
    String CODE_21 = "21";
    String BOOK_TYPE = "book_type";
    /**
     * VALUE_ZERO, VALUE_ONE and VALUE_TWO are plain int values; as interface fields they are
     * implicitly public, static and final.
     */
    int VALUE_ZERO= 0;
    int VALUE_ONE= 1;
    String UNIT_HOMEWORK_STATUS = "本单元作业完成情况";
    String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    //缓存是否第一次进入应用
    String IS_FIRST = "is_first";

    String GOODS_TYPE = "goodsType";

    //----------------------------------------------单元的声音提示声音--------------------------------------------------
    //开始音
    String BEGIN_SOUND = "musics/beginsound.mp3";
    //正确提示音
    String RIGHT_SOUND = "musics/right.mp3";
    //错误提示音
    String WRONG_SOUND = "musics/wrong.mp3";
    //------------------------------------------------------------------------------------------------------------

    //选中测评结果
    String TEST_SCORE = "test_score";

    int VALUE_TWO= 2;

    /**
     * Holds a fully qualified class name as a string rather than a Class reference, so it must be
     * edited by hand if that class is renamed or moved.
     */
    String UNIT_ACTIVITY_CLASS = "com.syvarix.close.unitActivity";

    //缓存的默认值
    Boolean DEFAULT_FLAG = false;

    //声音提示相关常量
    /*播放课件的提示声音*/
    String TITLE_LISTEN_AND_CLICK_SOUND = "musics/title_Listen_And_Click.mp3";
    /**
     * Every sound path carries the musics/ prefix and the .mp3 extension, matching the MUSICS
     * folder name above.
     */
    String TITLE_LOOK_AND_MATCH_SOUND = "musics/title_Look_And_Match.mp3";
    String TITLE_LISTEN_AND_REPEAT_SOUND = "musics/title_Listen_And_Repeat.mp3";

    /*播放测试的提示音*/
    String TEST_LISTEN_CLICK_SOUND = "musics/test_listen_click.mp3";
    String TEST_LISTEN_REPEAT_SOUND = "musics/test_listen_repeat.mp3";
    String TEST_LISTEN_WRITE_SOUND = "musics/test_listen_write.mp3";
    String TEST_MATCH_LETTERS_SOUND = "musics/test_match_letters.mp3";
    String TITLE_LOOK_AND_SAY_SOUND = "musics/title_Look_And_Say.mp3";
    String TEST_TRY_TO_SAY_SOUND = "musics/test_Try_to_say.mp3";
    String TEST_LISTEN_AND_WRITE_FIRST_LETTER_SOUND = "musics/test_Listen_And_Write_the_first_letter.mp3";
    String TEST_LISTEN_AND_SAY_SOUND = "musics/test_Listen_And_Say.mp3";
    String TEST_LISTEN_AND_READ_SOUND = "musics/test_Listen_And_Read.mp3";
    String TEST_LISTEN_CLICK_CORRECT_WORDS_SOUND = "musics/test_Listen_and_click_the_correct_words.mp3";
    String TEST_LISTEN_CIRCLE_CORRECT_LETTERS_SOUND = "musics/test_listen_and_circle_the_correct_letters.mp3";
    String TEST_FILL_MISSING_LETTERS_SOUND = "musics/test_listen_look_and_fill_in_the_missing_letters.mp3";
    String TITLE_LISTEN_AND_WRITE_SOUND = "musics/title_Listen_And_Write.mp3";
    String TEST_TRY_TO_FIND_SOUND = "musics/test_try_to_find.mp3";

    /**
     * These five sounds are named after phonics topics rather than exercise types, unlike the
     * title_ and test_ prompts above.
     */
    String CONSONANTS_SHORT_VOWELS_SOUND = "musics/The_consonants_and_short_vowels.mp3";
    String ALPHABET_SOUND = "musics/The_alphabet.mp3";
    String LONG_VOWELS_SOUND = "musics/Long_vowels_and_vowel_digraphs.mp3";
    String IRREGULAR_PRONUNCIATION_SOUND = "musics/Irregular_pronunciation.mp3";
    String CONSONANT_BLENDS_DIGRAPHS_SOUND = "musics/Consonant_blends_and_consonant_digraphs.mp3";

    //听录音,看图和写
    String TEST_LISTEN_LOOK_AND_WRITE_SOUND = "musics/test_listen_look_and_write.mp3";

}
