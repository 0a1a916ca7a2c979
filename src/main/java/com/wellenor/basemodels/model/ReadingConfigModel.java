/*
 * Holds album reading settings: the album, a title, content text and an islottery int flag.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 专辑阅读设置
 */

public class ReadingConfigModel implements IModel{
    private AlbumModel album;
    private String title;
    private String content;
    private int islottery;
}
