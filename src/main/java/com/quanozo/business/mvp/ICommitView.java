/*
 * Completion callback carrying an optional message and result intent.
 */
package com.quanozo.business.mvp;

import android.content.Intent;

public interface ICommitView{
    void success(String msg);

    void success(String msg, Intent intent);
}
