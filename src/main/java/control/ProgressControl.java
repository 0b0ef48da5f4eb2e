package control;

/**
 * Static and unsynchronized, so every caller shares and may overwrite id.
 */
public class ProgressControl {
    public static int id;// 开启缓存等进度条显示 标记
}
