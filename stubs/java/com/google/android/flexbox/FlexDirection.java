// Stand-in for Flexbox (com.google.android.flexbox.FlexDirection): the main axis of a
// FlexboxLayout.
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;
}
