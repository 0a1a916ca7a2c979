/*
 * Reading setup: an album, a lottery flag, a title and content, with no accessors.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class ReadingConfigModel implements IModel {
    private AlbumModel album;
    private int islottery; // 是否进行过抽奖 0-没抽 1-抽了
    private String title;
    private String content;
}
