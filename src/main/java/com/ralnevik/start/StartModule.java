/*
 * Maps numeric page ids to this module's activities so the router base class can resolve them; the
 * ids match those passed to Router.page in LoginActivity (106) and LoginPresenter (105).
 */
package com.ralnevik.start;

import com.quanozo.sdk.router.BaseModule;
import com.ralnevik.start.guide.GuideActivity;
import com.ralnevik.start.login.LoginActivity;
import com.ralnevik.start.reset.ResetPasswordActivity;
import com.ralnevik.start.verify.LoginVerifyActivity;
import com.ralnevik.start.web.WebActivity;

/**
 * 组件入口
 */
public class StartModule extends BaseModule {

    @Override
    public Class<?> getPageById(int pageId) {
        switch (pageId) {
            case 103:
                return GuideActivity.class;
            case 104:
                return LoginActivity.class;
            case 105:
                return LoginVerifyActivity.class;
            case 106:
                return ResetPasswordActivity.class;
            case 102:
                return WebActivity.class;
        }
        // Returns null for ids outside this module, such as the 2000 and 2006 that LoginPresenter
        // routes to.
        return null;
    }
}
