/*
 * Describes one section of a home page: its type and style codes, a target, and the payload for
 * that type, such as banners, wiki tags, books, a subject or an ad. getAdapterViewType turns the
 * partType string into one of the int constants, using the partStyle string as well for CUSTOM
 * sections, so a list adapter can pick a layout. getBannerList reads UserControl on every call and
 * may return a new list with an extra banner in front.
 */
package com.quanozo.business.bean;

import com.quanozo.business.UserControl;
import com.jalrefen.uicomponent.list.TypeData;

import java.util.ArrayList;
import java.util.List;

public class CartoonGallery implements TypeData {
    /**
     * View type ids returned by getAdapterViewType; 0 is returned instead when no code matches.
     */
    public static final int BANNER = 1;
    public static final int WIKI = 2;
    public static final int FREE = 3;
    public static final int SUBJECT = 4;
    public static final int AD = 5;
    public static final int SLIDE_HORIZONTAL = 6;
    public static final int SLIDE_PORTRAIT = 7;
    public static final int IMAGE_TEXT = 8;

    private String partCode;//	模块概要code
    private String partTitle;
    private int partSourceNum;
    private String partType;//	模块类型：BANNER-banner图  WIKI-标签卡  FREE-免费阅读  SUBJECT-专题  AD-广告CUSTOM自定义
    private String partStyle;//	模块样式：SLIDE_HORIZONTAL-横滑 SLIDE_PORTRAIT-竖滑  IMAGE_TEXT-图文模式
    private String partSource;
    private String partMoveType;//自定义排列方式
    private String targetType;//跳转页面类型
    private String targetPage;//	跳转页码或链接
    private String targetDesc;


    private List<Banner> bannerList;
    private List<Wiki> wikiList;

    //FREE
    private List<Book> bookList;

    //SUBJECT
    private SubjectDetails subjectDetails;

    //AD
    private AdDetails adDetails;


    public String getPartSource() {
        return partSource;
    }

    public String getPartMoveType() {
        return partMoveType;
    }

    public String getPartTitle() {
        return partTitle;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getPartCode() {
        return partCode;
    }

    public String getTargetDesc() {
        return targetDesc;
    }

    public String getPartStyle() {
        return partStyle;
    }

    public String getPartType() {
        return partType;
    }

    public int getPartSourceNum() {
        return partSourceNum;
    }

    public String getTargetPage() {
        return targetPage;
    }

    public SubjectDetails getSubjectDetails() {
        return subjectDetails;
    }

    public AdDetails getAdDetails() {
        return adDetails;
    }

    /**
     * The stored list is never modified, because the extra banner goes into a fresh copy, so each
     * such call builds a new Banner and a new list. With three stored banners the result has four,
     * and the first carries only the image URL. If bannerList is null, null comes back even when
     * an image exists.
     */
    public List<Banner> getBannerList() {
        // 有幼儿园图片时，将其作为第一张banner插入到副本中
        if (this.bannerList != null && UserControl.getKinderGartenImage() != null) {
            List<Banner> banners = new ArrayList<>(this.bannerList);
            Banner banner = new Banner();
            banner.setBannerImageUrl(UserControl.getKinderGartenImage());
            banners.add(0, banner);
            return banners;
        }
        return bannerList;
    }

    public List<Wiki> getWikiList() {
        return wikiList;
    }

    public List<Book> getBookList() {
        return bookList;
    }


    /**
     * Matches partType first, and only CUSTOM consults partStyle: CUSTOM with IMAGE_TEXT gives 8.
     * The inner switch returns on every branch, so CUSTOM never falls through.
     */
    @Override
    public int getAdapterViewType() {
        switch (this.partType) {
            case "BANNER":
                return BANNER;
            case "WIKI":
                return WIKI;
            case "FREE":
                return FREE;
            case "SUBJECT":
                return SUBJECT;
            case "AD":
                return AD;
            case "CUSTOM":
            switch (this.partStyle) {
                case "SLIDE_HORIZONTAL":
                    return SLIDE_HORIZONTAL;
                case "SLIDE_PORTRAIT":
                    return SLIDE_PORTRAIT;
                case "IMAGE_TEXT":
                    return IMAGE_TEXT;
                default:
                    return 0;
            }
        }
        return 0;
    }

    /**
     * Every section reports stable id 0.
     */
    @Override
    public long getAdapterStableId() {
        return 0;
    }
}
