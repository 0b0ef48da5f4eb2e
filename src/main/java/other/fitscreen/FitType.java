/*
 * Lists three ways to fit a design size: by width, by height, or unscaled.
 */
package other.fitscreen;

public enum FitType {
    /**
     * 按照设计尺寸宽度自适应
     */
    WidthFit,
    /**
     * 按照设计尺寸高度自适应
     */
    HeightFit,
    /**
     * 按照设计尺寸不缩放
     */
    Original
}
