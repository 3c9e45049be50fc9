/*
 * Parcelable record of a product's id, URLs, title, file name, category, rating, count and size
 * text, plus int byte progress and status. It is built from a Parcel, can look up its total size
 * with an HTTP request and formats itself as a one-line description for logs.
 */
package com.mimevel.client.download;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.mimevel.client.app.Logger;

import java.net.HttpURLConnection;
import java.net.URL;

public class ProductInfo implements Parcelable
{
    private Handler messageHandler;
    public int id;
    public int category;
    public int rating;
    public String imgUrl;
    public String url;
    public String title;
    public int currentBytes;
    public int totalBytes;
    public int percent;
    public int status;
    public int count;
    public String size;
    public String fileName;
    public static final Parcelable.Creator CREATOR;
    Handler handler;
    
    /**
     * CREATOR is assigned once when the class loads, and it rebuilds instances through
     * ProductInfoCreator.
     */
    static 
    {
        CREATOR = new ProductInfoCreator();
    }
    
    public ProductInfo(Parcel parcel)
    {
        // Each unparcelled object gets its own DownloadHandler bound to it. size gets an empty
        // default that the parcel read below replaces.
        this.messageHandler = new DownloadHandler(this);
        this.size = "";
        // The read order matches writeToParcel: id, imgUrl, url, title, fileName, category, size,
        // count, rating, currentBytes, totalBytes, status. percent and the handlers are not
        // carried.
        this.id = parcel.readInt();
        this.imgUrl = parcel.readString();
        this.url = parcel.readString();
        this.title = parcel.readString();
        this.fileName = parcel.readString();
        this.category = parcel.readInt();
        this.size = parcel.readString();
        this.count = parcel.readInt();
        this.rating = parcel.readInt();
        this.currentBytes = parcel.readInt();
        this.totalBytes = parcel.readInt();
        this.status = parcel.readInt();
    }
    
    /**
     * Stores the server's Content-Length in totalBytes, which is -1 when no length is sent. A
     * failure is printed and leaves the old value.
     */
    final void fetchTotalBytes()
    {
        try
        {
            URL downloadUrl = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection)downloadUrl.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            this.totalBytes = connection.getContentLength();
            connection.disconnect();
            Logger.log(true, "DownloadInfo", "totalBystes " + this.totalBytes);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public String describe()
    {
        return "id:" + this.id + " |" +
        		"url:" + this.url + " |" +
        		"title:" + this.title + " |" +
        		"filename:" + this.fileName + "|" +
        		" category:" + this.category + "|" +
        		" size:" + this.size + "|" +
        		" count:" + this.count + "|" +
        		" rating:" + this.rating + "|" +
        		"currentbytes:" + this.currentBytes + " |" +
        		"totalbytes:" + this.totalBytes + " |" +
        		"status:" + this.status;
    }
    
    public int describeContents()
    {
      return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeString(this.imgUrl);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.fileName);
        dest.writeInt(this.category);
        dest.writeString(this.size);
        dest.writeInt(this.count);
        dest.writeInt(this.rating);
        dest.writeInt(this.currentBytes);
        dest.writeInt(this.totalBytes);
        dest.writeInt(this.status);
      
    }
}
