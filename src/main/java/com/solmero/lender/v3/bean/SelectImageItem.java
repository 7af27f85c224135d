/*
 * One image folder for the album list: its path, how many images it holds, and the first image's
 * path, which PhotoAlbumAdapter uses as the thumbnail.
 */
package com.solmero.lender.v3.bean;

/**
 * 图片集中图片集缩略图和图片个数信息
 */
public final class SelectImageItem {
  public String pathName;
  public int fileCount;
  public String firstImagePath = null;

  public SelectImageItem(String pathName, int fileCount, String firstImagePath) {
    this.pathName = pathName;
    this.fileCount = fileCount;
    this.firstImagePath = firstImagePath;
  }

  @Override
  public final String toString() {
    return "SelectImgGVItem{" +
        "pathName='" + pathName + '\'' +
        ", fileCount=" + fileCount +
        ", firstImagePath='" + firstImagePath + '\'' +
        '}';
  }
}
