/*
 * Keeps cover images in LitePal rows that tie together a web URL, a local copy under the public
 * Pictures folder and a blurred copy of that local file. Web images are fetched through Glide's
 * download-only cache and copied into the cover folder under a millisecond-timestamp name. They
 * are then blurred into a blur subfolder and written to the row whose webUri matches, or to a new
 * row. Preset URLs come from a format-string resource. insertModel adds placeholder rows that hold
 * only the URL, and the downloads later fill in the local and blur paths.
 */
package com.dradetra.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradetra.R;
import com.dradetra.Util.FileUtils;
import com.dradetra.Util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestFutureTarget;
import com.geek.thread.GeekThreadManager;
import com.geek.thread.ThreadPriority;
import com.geek.thread.ThreadType;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;
import org.litepal.crud.LitePalSupport;

public class Table_Image extends LitePalSupport {
    private int id;                 //数据库id
    private String createTime;      //创建时间
    private String localUri;        //本地图片的Uri
    private String webUri;          //网络图片的URL
    private String blurUri;         //模糊化图片的Uri
    private int classify;

    public Table_Image() {
    }

    /**
     * Takes the web URL first and the local path second, the reverse of the three-argument
     * constructor; saveToDB(String, String) calls it as (uri, webUri).
     */
    public Table_Image(String webUri, String localUri) {
        this.localUri = localUri;
        this.webUri = webUri;
    }

    public Table_Image(String localUri, String webUri,String blurUri) {
        this.localUri = localUri;
        this.webUri = webUri;
        this.blurUri=blurUri;
    }

    /**
     * 删除本地封面图及其模糊图
     */
    public static boolean deleteCustomImg(String uri){
        // Deletes the local file first, then the blur file named by the row whose localUri equals
        // uri, and then every such row; the returned flag reflects only the first deletion.
        boolean result=FileUtils.deleteFile(uri);
        FileUtils.deleteFile(getByLocal(uri).getBlurUri());
        LitePal.deleteAll(Table_Image.class, "localUri = ?", uri);
        return result;
    }

    /**
     * 获取模糊化封面图路径（不存在则创建）
     */
    public static String getBlurPath_coverImg(){
        // Resolves to the blur subfolder inside the folder returned by getSavePath_coverImg,
        // creating any missing parent folders on the way.
        File pathFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getPath() + "/todo/coverImg/blur");
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        File noMediaFile=new File(pathFile.getPath()+"/.nomedia");
        if(!noMediaFile.exists()){
            noMediaFile.mkdir();
        }
        return pathFile.getPath();
    }

    /**
     * 通过创建时间寻找数据库对象
     */
    public static Table_Image getByCreateTime(String createTime){
        return LitePal.where("createTime = ?", createTime).findFirst(Table_Image.class);
    }

    /**
     * 通过本地uri寻找数据库对象
     */
    public static Table_Image getByLocal(String uri){
        return  LitePal.where("localUri = ?", uri).findFirst(Table_Image.class);
    }

    /**
     * 通过WebUri寻找数据库对象
     */
    public static Table_Image getByWeb(String uri){
        return  LitePal.where("webUri = ?", uri).findFirst(Table_Image.class);
    }

    /**
     * 获取封面图的保存路径（不存在则创建）
     */
    public static String  getSavePath_coverImg() {
        //1. 创建文件路径
        File pathFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/todo/coverImg");
        //2. 如果文件不存在..创建
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        //避免被扫描到媒体文件中去
        File noMediaFile=new File(pathFile.getPath()+"/.nomedia");
        if(!noMediaFile.exists()){
            System.out.println("创建nomedia文件");
            noMediaFile.mkdir();
        }
        return pathFile.getPath();
    }

    /**
     * 获取程序内置的网络封面图uri
     */
    public static List<String> getWebUriList(){
        List<String> list=new ArrayList<>();
        // The pattern needs one placeholder that accepts an int; i runs from 1 to 29, so the list
        // holds 29 URLs in order, the first formed with 1 and the last with 29.
        String pattern = LitePalApplication.getContext().getString(R.string.cover_image_url);
        for (int i = 1; i <= 29; i++) {
            String uri= String.format(pattern, i);
            list.add(uri);
        }
        return list;
    }

    /**
     * 当前数据库中已存在的网络封面uri
     */
    public static List<String> getWebUriList_ofLocal(){
        List<String> list=new ArrayList<>();
        Cursor cursor= LitePal.findBySQL("select webUri from Table_Image where webUri is not null and webUri != ''");
        while(cursor.moveToNext()){{
            String str=cursor.getString(0);
            list.add(str);
        }}
        return list;
    }

    /**
     * 当前数据库中已加本地图片的网络封面uri
     */
    public static List<String> getWebUriList_ofLocalIsLoad(){
        List<String> list=new ArrayList<>();
        // Narrower than getWebUriList_ofLocal: a URL appears only once its row also has a
        // localUri.
        Cursor cursor= LitePal.findBySQL("select webUri from Table_Image where webUri is not null and webUri != '' and localUri is not null");
        while(cursor.moveToNext()){{
            String str=cursor.getString(0);
            list.add(str);
        }}
        return list;
    }

    /**
     * 向数据库中添加空模型
     */
    public static void insertModel(List<String> uriList){
        // Returns before any row is written. Because saveToDB(String) skips a URL that already has
        // a row, repeated or already stored URLs add no extra rows.
        new Thread(() -> {
            for(String str:uriList){
                saveToDB(str);
            }
        }).start();
    }

    /**
     * 网络图片的链接加载到本地
     */
    public static void loadWebImgToLocal(Context context,String uri){
        loadWebImgToLocal(context,uri,null);
    }

    public static void loadWebImgToLocal(Context context, String uri, Runnable runnable) {
        // The whole download runs on a GeekThreadManager worker, so this method returns at once,
        // and runnable, when given, runs on that worker rather than on the caller's thread.
        GeekThreadManager.getInstance().execute(() -> {
            try {
                System.out.println("加载网络图片uri为：" + uri);
                // get() blocks the worker until Glide has the file in its cache; Integer.MIN_VALUE
                // is Glide's SIZE_ORIGINAL value, which requests the image at full size.
                File file = (File) ((RequestFutureTarget) Glide.with(context).downloadOnly().load(uri)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)).get();
                String localUri = getSavePath_coverImg() + "/" + System.currentTimeMillis() + ".jpg";
                String blurUri = getBlurPath_coverImg() + "/" + System.currentTimeMillis() + ".jpg";
                System.out.println("保存路径为" + localUri);
                boolean copied = FileUtils.copyFile(file.getPath(), localUri);
                // The blur is generated whatever the copy result, but the row is written only when
                // the copy succeeded; runnable runs in both cases, and only a thrown download
                // skips all of it.
                ImageUtils.generateBlur(context, localUri, blurUri);
                if (copied) {
                    saveToDB(uri, localUri, blurUri);
                }
                if (runnable != null) {
                    runnable.run();
                }
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }, ThreadPriority.NORMAL, ThreadType.NORMAL_THREAD);
    }

    /**
     * 网络图片的链接加载到本地
     */
    public static void loadWebImg(Context context,List<String> uriList){
        // The placeholder inserts run on their own thread while the downloads start on the pool,
        // so either may reach the database first. saveToDB(String) skips a URL that already has a
        // row, and the three-argument saveToDB updates a row it finds, so the later step builds on
        // the earlier row.
        insertModel(uriList);
        for(String uri:uriList){
            loadWebImgToLocal(context,uri,null);
        }
    }

    /**
     * 加载新添加的预设封面图（用于更新程序预设的封面图）
     */
    public static void loadNewlyWebImg(Context context){
        // Example: if 27 of the 29 preset URLs already have a localUri, removeAll leaves the other
        // 2 and only those are downloaded. Placeholder rows that still lack a localUri are
        // retried.
        List<String> list=getWebUriList();
        list.removeAll(getWebUriList_ofLocalIsLoad());
        for(String uri:list){
            loadWebImgToLocal(context,uri,null);
        }
    }

    /**
     * 重设网络封面图：删除已有的网络封面记录后重新加载
     */
    public static void resetWebImg(Context context) {
        new Thread(() -> {
            // Removes every row with a non-null webUri, and an empty webUri is already covered by
            // that test. Rows for custom images, whose webUri is null, stay; the full preset list
            // is then inserted and downloaded again.
            LitePal.deleteAll(Table_Image.class, "webUri is not null or webUri = ?","");
            loadWebImg(context,getWebUriList());
        }).start();
    }

    public String getBlurUri() {
        return blurUri;
    }

    public int getClassify() {
        return classify;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getLocalUri() {
        return localUri;
    }

    public String getWebUri() {
        return webUri;
    }

    public void setBlurUri(String blurUri) {
        this.blurUri = blurUri;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public void setWebUri(String webUri) {
        this.webUri = webUri;
    }

    /**
     * Inserts a placeholder row holding only the URL and createTime, and does nothing when a row
     * with that webUri exists.
     */
    public static void saveToDB(String uri){
        if(!LitePal.isExist(Table_Image.class, "webUri = ?", uri)){
            Table_Image model = new Table_Image(null, uri,null);
            model.setCreateTime(String.valueOf(Calendar.getInstance().getTimeInMillis()));//获取当前时间进行保存
            model.save();
            System.out.println("插入空模型："+uri);
        }
    }
    /**
     * Because of the two-argument constructor's order, the second argument lands in localUri in
     * every branch. With a non-empty uri, the row whose webUri equals uri gets that localUri, or a
     * new row is made. With an empty or null uri, a new row is added whose webUri is null.
     */
    public static void saveToDB(String uri,String webUri){
        if(!TextUtils.isEmpty(uri)){
            Table_Image model=LitePal.where("webUri = ?", uri).findFirst(Table_Image.class);
            if(model==null){
                model = new Table_Image(uri,webUri);
                model.setCreateTime(String.valueOf(System.currentTimeMillis()));//获取当前时间进行保存
                model.save();
            }else{
                model.setLocalUri(webUri);
                model.update(model.getId());
            }
        }else{
            Table_Image model = new Table_Image(null,webUri);
            model.setCreateTime(String.valueOf(System.currentTimeMillis()));//获取当前时间进行保存
            model.save();
        }
    }
    /**
     * With a non-empty uri, the row is found by webUri and is either created or repointed at the
     * new files. With an empty or null uri, a new row is added for a custom image that has local
     * and blur paths but no webUri.
     */
    public static void saveToDB(String uri,String localUri,String blurUri){
        if(!TextUtils.isEmpty(uri)){
            Table_Image model=LitePal.where("webUri = ?", uri).findFirst(Table_Image.class);
            if(model==null){
                model = new Table_Image(localUri,uri,blurUri);
                model.setCreateTime(String.valueOf(System.currentTimeMillis()));//获取当前时间进行保存
                model.save();
            }else{
                // The previous local and blur files are deleted before the row takes the new
                // paths, so re-downloading a preset drops its earlier copies.
                FileUtils.deleteFile(model.localUri);
                FileUtils.deleteFile(model.blurUri);
                model.localUri=localUri;
                model.blurUri=blurUri;
                model.update(model.getId());
            }
        }else{
            Table_Image model = new Table_Image(localUri,null,blurUri);
            model.setCreateTime(String.valueOf(System.currentTimeMillis()));//获取当前时间进行保存
            model.save();
        }
    }

    /**
     * Downloads on the calling thread and blocks until Glide returns the file, so it belongs on a
     * worker thread. After a successful copy, every row with this webUri gets the new localUri.
     * The new path is returned whether or not the copy succeeded; null is returned only when the
     * download throws.
     */
    public static String resetLocalUri(@NonNull Context context,@NonNull String webUri,Runnable runnable){
        synchronized (webUri){
            try {
                File file = (File) ((RequestFutureTarget) Glide.with(context).downloadOnly().load(webUri)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)).get();
                String newUri=getSavePath_coverImg() + "/" + System.currentTimeMillis()+ ".jpg";
                System.out.println("保存路径为"+newUri);
                boolean bool=FileUtils.copyFile(file.getPath(),newUri);
                if(bool){
                    ContentValues values=new ContentValues();
                    values.put("localUri",newUri);
                    LitePal.updateAll(Table_Image.class,values,"webUri = ?",webUri);
                }
                if(runnable!=null){
                    runnable.run();
                }
                return newUri;
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    /**
     * Returns null when no row has this localUri, "" when the source image is unavailable, and
     * otherwise the new blur path. Rows without a webUri are custom images and can only be blurred
     * from their existing file. Rows with a webUri can be downloaded again first.
     */
    public static String resetBlurUri(@NonNull Context context,String uri,Runnable runnable){
        Table_Image model=LitePal.where("localUri = ?",uri).findFirst(Table_Image.class);
        if(model!=null){
            if(TextUtils.isEmpty(model.getWebUri())){
                synchronized (model.getLocalUri()){
                    ContentValues values=new ContentValues();
                    // A custom image whose file is gone cannot be rebuilt, so "" is returned and
                    // the row is left unchanged.
                    if(!new File(model.localUri).exists()){
                        return "";
                    }
                    String newUri=getBlurPath_coverImg()+ "/" + System.currentTimeMillis()+ ".jpg";
                    ImageUtils.generateBlur(context,model.localUri,newUri);
                    values.put("blurUri",newUri);
                    // This branch updates every row sharing the model's createTime, while the web
                    // branch below updates by id.
                    LitePal.updateAll(Table_Image.class,values,"createTime = ?",model.createTime);
                    if(runnable!=null){
                        runnable.run();
                    }
                    return newUri;
                }
            }else{
                // resetLocalUri synchronizes on model.webUri, the same object held here; Java
                // monitors are reentrant, so the nested lock does not block.
                synchronized (model.getWebUri()){
                    ContentValues values=new ContentValues();
                    if(!new File(model.localUri).exists()){
                        // The image is downloaded again first. If that download throws, "" is
                        // returned and nothing is written.
                        model.localUri=resetLocalUri(context,model.webUri,null);
                        if(model.localUri==null){
                            return "";
                        }
                        values.put("localUri",model.localUri);
                    }
                    String newUri=getBlurPath_coverImg()+ "/" + System.currentTimeMillis()+ ".jpg";
                    ImageUtils.generateBlur(context,model.localUri,newUri);
                    values.put("blurUri",newUri);
                    LitePal.update(Table_Image.class,values,model.getId());
                    if(runnable!=null){
                        runnable.run();
                    }
                    return newUri;
                }
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Table_Image tableImage = (Table_Image) o;
        // Two rows with the same createTime are equal whatever their other fields; two unsaved
        // objects whose createTime is still null are also equal.
        return Objects.equals(createTime, tableImage.createTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime);
    }

    @Override
    public String toString() {
        return "Table_Image{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", localUri='" + localUri + '\'' +
                ", webUri='" + webUri + '\'' +
                ", blurUri='" + blurUri + '\'' +
                ", classify=" + classify +
                '}';
    }
}
