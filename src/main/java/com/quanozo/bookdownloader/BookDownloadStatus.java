package com.quanozo.bookdownloader;

/**
 * PAUSED can be retried. STOP means deleting the book and downloading it again.
 */
public enum BookDownloadStatus {
    /*
    * 绘本暂停或者解压失败，可重试
    * */
    PAUSED,
    /*
    * 绘本开始下载
    * */
    START,
    /*
    * 绘本下载失败（下载失败 & 下载成功，但网络无效，解压失败 & 只能删除重新下载）
    * */
    STOP,
    /*
    * 绘本下载完成，正在解压
    * */
    UNZIP,
}
