/*
 * Shared string keys for passing values between screens: page title and tabs, grade, list-mode
 * flags, exit to login, user profile, phone login fields and jump targets.
 */
package parent.library.c;

public interface IntentKey {
    
    String PAGE_TITLE="page_title";
    String PAGE_TAB_LIST="page_tab_list";
    String PAGE_TAB_POS="page_tab_pos";
    String SUBJECT_LINK="subject_link";

    String GRADE_CODE="grade_code";
    String GRADE_NAME="grade_name";
    
    /**
     * The key text matches the constant name exactly, including the lowercase f.
     */
    String IS_WATERfALL="IS_WATERfALL";
    String IS_FREE_LIST="IS_FREE_LIST";
    
    
    String EXIT_TO_LOGIN="EXIT_TO_LOGIN";
    
    String USERNAME="USERNAME";
    
    String AVATAR="AVATAR";
    String VIP_END_TIME="VIP_END_TIME";
    
    
    String PHONE_NUM="PHONE_NUM";
    String CAPTCHA_NUM="CAPTCHA_NUM";
    
    String JUMP_2_BOOK_ROOM = "JUMP_2_BOOK_ROOM";
    String JUMP_2_LIBRARY = "JUMP_2_LIBRARY";
}
