/*
 * Keeps the last known max time for each subscription in tb_subscription, keyed by
 * subscription_id. updateSubscriptionTime stores an album's max time. isSubscriptionUpdated
 * compares a fresh max time with the stored one to tell whether the subscription has changed.
 */
package com.wellenor.functiondatabase.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.functiondatabase.BaseContext;

public class SubscriptionDao extends BaseContext {
    public SubscriptionDao(Context context) {
        super(context);
    }

    private String[] columnNames = new String[]{
            "subscription_id", "subscription_maxtime"
    };

    public void updateSubscriptionTime(AlbumModel albumModel) {
        try {

            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            String strsubscriptionId[] = new String[]{albumModel.getId() + ""};
            ContentValues values = new ContentValues();
            // This only updates an existing row. If no row has the album id, nothing is written,
            // and isSubscriptionUpdated keeps returning false for it.
            values.put("subscription_maxtime", albumModel.getMaxTime());
            db.update("tb_subscription", values, "subscription_id=?", strsubscriptionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSubscriptionUpdated(int subscriptionId, String maxTime) {
        try {

            // A null or empty maxTime reports no update without querying.
            if (com.google.common.base.Strings.isNullOrEmpty(maxTime))
                return false;
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            String strsubscriptionId[] = new String[]{subscriptionId + ""};
            Cursor cursor = db.query("tb_subscription", columnNames, "subscription_id=?", strsubscriptionId, null, null, null);
            boolean exists = false;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String stored = cursor.getString(cursor.getColumnIndex("subscription_maxtime"));
                // True only when a row exists, its stored time is not null and it differs from
                // maxTime. For example, stored "A" against "B" gives true, while "A" against "A"
                // gives false.
                exists = stored != null && !stored.equals(maxTime);
            }
            if (cursor != null)
                cursor.close();
            return exists;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
