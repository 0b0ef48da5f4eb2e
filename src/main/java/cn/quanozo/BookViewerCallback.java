/*
 * Implemented by the viewer's host to receive lifecycle notices, page-state changes, book end, tip
 * availability and visibility, and to supply the hud view that the viewer activity overlays on the
 * reader.
 */
package cn.quanozo;

import android.view.View;

public interface BookViewerCallback {
    //回调notice
    int NOTICE_START_SUCCESS = 0;//启动成功
    int NOTICE_START_PARSER_FAIL = 1;//启动失败
    int NOTICE_END_SUCCESS = 10;//关闭成功
    //回调window，activity，pageState
    int PAGE_INIT = 0;
    int PAGE_FINISH = 1;
    //回调游戏消息
    int GAME_PASS = 2;
    int GAME_FAIL = 3;
    //framework
    int NOTICE_PAUSE = 5;
    int NOTICE_RESUME = 6;
    int NOTICE_SAVE_INSTANCE = 7;

    void onViewerNotice(int notice);

    void onBookEnd();

    void onPageStateNotice(int pageState, int page);

    void isViewerReady(boolean ready);

    //是否有学习
    void onTipsEnable(boolean enable);

    void onTipsShow(boolean show);

    View getHudView();
}
