/*
 * Describes one downloadable mebuy detail item together with its Android download state: total and
 * downloaded sizes, a status code, and the percent and megabyte texts derived from the sizes. The
 * setters for status and downloaded size are synchronized, so calls to them lock the object. The
 * getters and setAndroidTotalSize do not take that lock. Two instances are equal when their ids
 * match, and hashCode returns the id, so set the id before adding an instance to a hash-based
 * collection and do not change it while the instance is there.
 */
package com.garlanor.model;

public class MeBuyGoodsDetail implements IModel {
	
    private String detail_name;
    private int iid;
    private int id;
    private String url;                       //原始下载url
    private String url2;                      //备份下载url      
    private String ext;                       //扩展信息（可选）
    private String create_time;               //创建时间
    private int album_id;                     //冗余字段
    private String detail_avatar;
        
    /** android downloadstatus 
    	(0 未下载/没有MeBuy记录) (1 等待下载) (2 下载中) (3 下载错误/暂停下载) (4 下载完成) (5 等待MeBuy记录)*/
    private long android_totalSize;            //android文件总大小 仅当任务大小改变后才进行修改
    private long android_downloadedSize;       //android已下载大小           
    private int android_downloadstatus;        //android任务状态
    public int getAndroidDownloadstatus() {
    	return android_downloadstatus; 
    }
        
    public void setIid(int iid) {
    	this.iid = iid;
    }
    
    synchronized public void setAndroidDownloadedSize(long size) {
    	this.android_downloadedSize = size;
    }
    
    public void setDetailName(String name) {
    	this.detail_name = name;
    }
    
    public long getAndroidDownloadedSize() {
    	return this.android_downloadedSize;
    }
    
    synchronized public void setAndroidDownloadstatus(int status) {
    	this.android_downloadstatus = status;
    }
    
    public void setAndroidTotalSize(long size) {
    	this.android_totalSize = size;
    }
    
    public void setDetailAvatar(String avatar) {
    	this.detail_avatar = avatar;
    }
    
    /**
     * Returns 0 while the total size is 0, which also avoids dividing by zero. Otherwise it scales
     * the ratio to a percentage, truncates toward zero and clamps the result to 0..100. For
     * example, 3,500,000 of 10,000,000 bytes gives 35, and a downloaded size larger than the total
     * gives 100.
     */
    public int getDownloadPercent() {
    	
		int progress = 0;
		if (this.android_totalSize != 0) {
			// Multiplying by 1.0 forces floating-point division. With plain long division, any
			// partial download would give 0.
			progress = (int) ((1.0 * this.android_downloadedSize / this.android_totalSize) * 100);
			if (progress > 100) {
				progress = 100;
			} else if (progress < 0) {
				progress = 0;
			}
		}
		return progress;
    }   
    
    public void setId (int id) {
    	this.id = id;
    }
    
    public void setUrl (String url) {
    	this.url = url;
    }
    
    public int getId () {
    	return this.id;
    }
    
    public void setAlbumId (int albumId) {
    	this.album_id = albumId;
    }
    
    public void setUrl2 (String url2) {
    	this.url2 = url2;
    }
    
    public String getDownloadedSizeText() {

		// Converts bytes to mebibytes by dividing by 1024 twice: 5,242,880 bytes gives 5.0 and is
		// shown as "5.00M". String.format uses the default locale, so the decimal separator may be
		// a comma.
		double f = android_downloadedSize / 1024.0 / 1024.0;
		String text = String.format("%.2fM", f);
		return text;
    }

    public void setCreateTime (String createTime) {
    	this.create_time = createTime;
    }
    
    /**
     * Two instances with the same id are equal. In every other case, including an argument of
     * another type or null, the result comes from Object.equals, that is, identity.
     */
    public boolean equals(Object object) {
    	if (object instanceof MeBuyGoodsDetail) {
    		MeBuyGoodsDetail item = ((MeBuyGoodsDetail) object);
    		
    		if (item.getId() == id) {
    			return true;
    		}
    		
    	}
    	
    	return super.equals(object);
    }
    
    /**
     * Consistent with equals: equal ids give equal hashes.
     */
    public int hashCode() {
    	return id;
    }
    
    /**
     * Uses the same conversion and format as getDownloadedSizeText; a total of 0 bytes shows as
     * "0.00M".
     */
    public String getTotalSizeText() {

		double f = android_totalSize / 1024.0 / 1024.0;
		String text = String.format("%.2fM", f);
		return text;
	}
    
    public void setExt (String ext) {
    	this.ext = ext;
    }
    
    public long getAndroidTotalSize() {
    	return android_totalSize;
    }
    
    public String getDetailName() {
    	return detail_name;
    }
    
    public String getDetailAvatar() {
    	return detail_avatar;
    }
    
    public String getUrl() {
    	return url;
    }
    
    public String getUrl2() {
    	return url2;
    }
    
    public int getAlbumId() {
    	return album_id;
    }
    
    public String getCreateTime() {
    	return create_time;
    }

    public String getExt() {
    	return ext;
    }
}
