/*
 * Dispatches RESULT_OK to onResultOk and RESULT_CANCELED to onResultCancel, ignoring other codes
 * and the id; subclasses override either empty hook.
 */
package com.quanozo.sdk.router;

import android.app.Activity;
import android.content.Intent;

import com.quanozo.sdk.router.delegate.ActivityResultCallback;

public class SimpleActivityResultCallback implements ActivityResultCallback{

    @Override
    public final void onActivityResult(int id, int resultCode, Intent data) {
        if(resultCode==Activity.RESULT_OK){
            onResultOk(data);
        }else if(resultCode==Activity.RESULT_CANCELED){
            onResultCancel(data);
        }
    }

    public void onResultOk(Intent data){

    }

    public void onResultCancel(Intent data){

    }
}
