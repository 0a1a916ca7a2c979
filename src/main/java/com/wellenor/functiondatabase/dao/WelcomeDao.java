/*
 * Keeps one WelcomeModel in tb_welcome of the shared database: saveWelcome clears the table and
 * inserts the given model, and queryWelcome maps the first row back into a model. Both get the
 * database from DatabaseService with the application context, not the context given to the
 * constructor. Both catch and print every exception instead of throwing.
 */
package com.wellenor.functiondatabase.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.basemodels.model.WelcomeModel;
import com.wellenor.functiondatabase.BaseContext;

/**
 * tb_welcome：保存最近一次取到的启动图，下次启动时显示
 */
public class WelcomeDao extends BaseContext {

    /**
     * Columns requested by queryWelcome; values are read by name through getColumnIndex, so their
     * order here does not matter.
     */
    private String[] columnNames = new String[]{
            "welcome_id", "welcome_image", "welcome_begin", "welcome_end", "welcome_action",
            "welcome_url", "welcome_browser", "welcome_param_type", "welcome_album_id"};

    public WelcomeDao(Context context) {
        super(context);
    }

    /**
     * The saved welcome image, or null when none is saved or the read fails.
     */
    public WelcomeModel queryWelcome() {
        WelcomeModel welcomeModel = null;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            // There is no selection or order, so if the table has more than one row only the first
            // row returned is used.
            Cursor cursor = db.query("tb_welcome", columnNames, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    welcomeModel = new WelcomeModel();
                    welcomeModel.setId(cursor.getInt(cursor.getColumnIndex("welcome_id")));
                    welcomeModel.setImage(cursor.getString(cursor.getColumnIndex("welcome_image")));
                    welcomeModel.setBeginTime(cursor.getString(cursor.getColumnIndex("welcome_begin")));
                    welcomeModel.setEndTime(cursor.getString(cursor.getColumnIndex("welcome_end")));
                    welcomeModel.setAction(cursor.getInt(cursor.getColumnIndex("welcome_action")));
                    welcomeModel.setUrl(cursor.getString(cursor.getColumnIndex("welcome_url")));
                    welcomeModel.setBrowser(cursor.getInt(cursor.getColumnIndex("welcome_browser")));
                    welcomeModel.setParamType(cursor.getInt(cursor.getColumnIndex("welcome_param_type")));
                    // A column missing from the table makes getColumnIndex return -1, and the read
                    // fails into the catch below.
                    welcomeModel.setAlbumId(cursor.getInt(cursor.getColumnIndex("welcome_album_id")));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure after the model was created throws away the partly filled model.
            welcomeModel = null;
        }
        return welcomeModel;
    }

    /**
     * Replaces the saved welcome image with this one.
     */
    public void saveWelcome(WelcomeModel welcomeModel) {
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            // Clearing first keeps at most this one row; a null model fails only after the
            // clearing, which leaves the table empty.
            db.delete("tb_welcome", null, null);
            ContentValues values = new ContentValues();
            values.put("welcome_id", welcomeModel.getId());
            values.put("welcome_image", welcomeModel.getImage());
            values.put("welcome_begin", welcomeModel.getBeginTime());
            values.put("welcome_end", welcomeModel.getEndTime());
            values.put("welcome_action", welcomeModel.getAction());
            values.put("welcome_url", welcomeModel.getUrl());
            values.put("welcome_browser", welcomeModel.getBrowser());
            values.put("welcome_param_type", welcomeModel.getParamType());
            values.put("welcome_album_id", welcomeModel.getAlbumId());
            // A failed insert returns -1 without throwing, and by then the old row is already
            // gone.
            db.insert("tb_welcome", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
