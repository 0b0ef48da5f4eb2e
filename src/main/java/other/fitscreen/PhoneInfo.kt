/*
 * Stores the screen size with width as the shorter side, whatever the orientation when init runs.
 */
package other.fitscreen

import android.content.Context

object PhoneInfo {
    var screenWidth:Int = 0
    var screenHeight:Int = 0


    public fun init(context: Context){
        //1.初始化
        var wS = context.resources.displayMetrics.widthPixels
        var hS = context.resources.displayMetrics.heightPixels
        // For example, 1920x1080 in landscape gives width 1080 and height 1920.
        if(wS < hS) {
            screenWidth = wS
            screenHeight = hS
        } else {
            screenWidth = hS
            screenHeight = wS
        }
    }
}
