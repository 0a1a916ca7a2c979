/*
 * Stores and reads message rows in the tb_v6message SQLite table, fetching the database from
 * DatabaseService inside each method rather than holding it. A message is identified by the pair
 * of id and type. exists checks that pair, insertMessage skips pairs already present, and
 * upsertMessage and markAsRead write only is_read for a known pair. Read methods map cursor rows
 * onto MessageModel by column name. getTagList and getTypesByTag let a caller pick a tag and get
 * the message types under it, with tag 0 meaning all. Database errors are caught inside the
 * methods and turn into null, 0, false or no change.
 */
package com.wellenor.functiondatabase.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.basemodels.bean.MessageTagBean;
import com.wellenor.basemodels.model.MessageModel;
import com.wellenor.functiondatabase.BaseContext;

import java.util.ArrayList;
import java.util.List;

public class MessageDao extends BaseContext {
    public MessageDao(Context context) {
        super(context);
    }

    /**
     * Projection passed to each db.query call in this class. The getColumnIndex lookups in the
     * readers depend on these names matching the table's columns.
     */
    private String[] columnNames = new String[]{
            "id", "user_id", "type", "title", "avatar", "content", "action", "browser", "url", "grade", "platform", "param1", "param2", "create_time", "is_read", "android_messagetype", "tag_type", "tag_name"};

    public void clearAll() {
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);

            // The rows are deleted first, and then the table's sqlite_sequence entry is reset so
            // an AUTOINCREMENT key starts again from 1. If the table has no such entry, the update
            // matches no row and changes nothing.
            String strSql_Delete = "DELETE FROM tb_v6message;";
            db.execSQL(strSql_Delete);

            // 重置主键编号
            strSql_Delete = "update sqlite_sequence set seq=0 where name='tb_v6message'";
            db.execSQL(strSql_Delete);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void insertMessage(MessageModel messageModel) {

        try {
            // Duplicates are detected on id plus type, so a second insert of the same message is
            // dropped, including any changed fields. upsertMessage is the path that refreshes
            // is_read for a known message.
            if (exists(messageModel)) {
                return;
            }
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            ContentValues values = new ContentValues();
            values.put("id", messageModel.getId());
            values.put("user_id", messageModel.getUserId());
            values.put("type", messageModel.getType());
            values.put("title", messageModel.getTitle());
            values.put("avatar", messageModel.getAvatar());
            values.put("content", messageModel.getContent());
            values.put("action", messageModel.getAction());
            values.put("browser", messageModel.getBrowser());
            values.put("url", messageModel.getUrl());
            values.put("grade", messageModel.getGrade());
            values.put("platform", messageModel.getPlatform());
            values.put("param1", messageModel.getParam1());
            values.put("param2", messageModel.getParam2());
            values.put("create_time", messageModel.getCreateTime());
            values.put("is_read", messageModel.getIsRead());
            values.put("android_messagetype", messageModel.getMessageType());
            values.put("tag_type", messageModel.getMessageTagType());
            values.put("tag_name", messageModel.getMessageTagName());
            // SQLiteDatabase.insert reports a rejected row by returning -1 instead of throwing.
            // The result is not checked here.
            db.insert("tb_v6message", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void upsertMessage(MessageModel messageModel) {
        try {
            // For a known id/type pair only is_read is written, so title, content and the other
            // fields keep their first stored values. An unknown pair gets a full row, built the
            // same way as in insertMessage.
            if (exists(messageModel)) {
                SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
                // Both values are bound as strings; for example, id 42 and type 3 become the
                // arguments "42" and "3".
                String strIds[] = new String[]{messageModel.getId() + "", messageModel.getType() + ""};
                ContentValues values = new ContentValues();
                values.put("is_read", messageModel.getIsRead());
                db.update("tb_v6message", values, "id=? and type =?", strIds);
            } else {
                SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
                ContentValues values = new ContentValues();
                values.put("id", messageModel.getId());
                values.put("user_id", messageModel.getUserId());
                values.put("type", messageModel.getType());
                values.put("title", messageModel.getTitle());
                values.put("avatar", messageModel.getAvatar());
                values.put("content", messageModel.getContent());
                values.put("action", messageModel.getAction());
                values.put("browser", messageModel.getBrowser());
                values.put("url", messageModel.getUrl());
                values.put("grade", messageModel.getGrade());
                values.put("platform", messageModel.getPlatform());
                values.put("param1", messageModel.getParam1());
                values.put("param2", messageModel.getParam2());
                values.put("create_time", messageModel.getCreateTime());
                values.put("is_read", messageModel.getIsRead());
                values.put("android_messagetype", messageModel.getMessageType());
                values.put("tag_type", messageModel.getMessageTagType());
                values.put("tag_name", messageModel.getMessageTagName());
                db.insert("tb_v6message", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取最新消息
    public MessageModel getLatestByType(int type) {
        MessageModel messageModel = null;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            String[] selectionArgs;
            String strCondition = "type =? ";
            selectionArgs = new String[]{"" + type};
            // A null database skips the query and falls through to the final null return.
            if (db != null) {

                // Rows of the given type are sorted by create_time descending, and only the first
                // one is mapped, so the result is the row with the highest stored create_time.
                Cursor cursor = db.query("tb_v6message", columnNames, strCondition, selectionArgs, null, null, "create_time desc");
                if (cursor.moveToFirst()) {
                    messageModel = new MessageModel();
                    messageModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    messageModel.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    messageModel.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    messageModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    messageModel.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                    messageModel.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    messageModel.setAction(cursor.getInt(cursor.getColumnIndex("action")));
                    messageModel.setBrowser(cursor.getInt(cursor.getColumnIndex("browser")));
                    messageModel.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    messageModel.setGrade(cursor.getString(cursor.getColumnIndex("grade")));
                    messageModel.setPlatform(cursor.getInt(cursor.getColumnIndex("platform")));
                    messageModel.setParam1(cursor.getInt(cursor.getColumnIndex("param1")));
                    messageModel.setParam2(cursor.getString(cursor.getColumnIndex("param2")));
                    messageModel.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
                    messageModel.setIsRead(cursor.getInt(cursor.getColumnIndex("is_read")));
                    messageModel.setMessageType(cursor.getInt(cursor.getColumnIndex("android_messagetype")));
                    messageModel.setMessageTagName(cursor.getString(cursor.getColumnIndex("tag_name")));
                    messageModel.setMessageTagType(cursor.getInt(cursor.getColumnIndex("tag_type")));
                    cursor.close();
                    return messageModel;
                }
                // Reached only when no row matches: the cursor is closed and null is returned.
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // 获取最新消息
    public MessageModel getLatestByMessageType(int messageType) {
        MessageModel messageModel = null;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            String[] selectionArgs;
            // Same lookup as getLatestByType, but it filters on android_messagetype, the column
            // that insertMessage fills from getMessageType.
            String strCondition = "android_messagetype =? ";
            selectionArgs = new String[]{"" + messageType};
            if (db != null) {

                Cursor cursor = db.query("tb_v6message", columnNames, strCondition, selectionArgs, null, null, "create_time desc");
                if (cursor.moveToFirst()) {
                    messageModel = new MessageModel();
                    messageModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    messageModel.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    messageModel.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    messageModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    messageModel.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                    messageModel.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    messageModel.setAction(cursor.getInt(cursor.getColumnIndex("action")));
                    messageModel.setBrowser(cursor.getInt(cursor.getColumnIndex("browser")));
                    messageModel.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    messageModel.setGrade(cursor.getString(cursor.getColumnIndex("grade")));
                    messageModel.setPlatform(cursor.getInt(cursor.getColumnIndex("platform")));
                    messageModel.setParam1(cursor.getInt(cursor.getColumnIndex("param1")));
                    messageModel.setParam2(cursor.getString(cursor.getColumnIndex("param2")));
                    messageModel.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
                    messageModel.setIsRead(cursor.getInt(cursor.getColumnIndex("is_read")));
                    messageModel.setMessageType(cursor.getInt(cursor.getColumnIndex("android_messagetype")));
                    messageModel.setMessageTagName(cursor.getString(cursor.getColumnIndex("tag_name")));
                    messageModel.setMessageTagType(cursor.getInt(cursor.getColumnIndex("tag_type")));
                    cursor.close();
                    return messageModel;
                }
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns true when at least one row has this id and type. A query error is printed and
     * reported as false, so insertMessage and upsertMessage then take their insert path.
     */
    public boolean exists(MessageModel messageModel) {
        try {

            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            String strIds[] = new String[]{messageModel.getId() + "", messageModel.getType() + ""};
            Cursor cursor = db.query("tb_v6message", columnNames, "id=? and type =? ", strIds, null, null, null);
            boolean exists = false;
            if (cursor != null) {
                exists = cursor.moveToFirst();
                cursor.close();
            }
            return exists;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public List<MessageTagBean> getTagList() {
        List<MessageTagBean> lstTag = null;
        try {

            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            // The subquery orders all messages newest first, and the outer query groups them by
            // tag_type. This gives one row for each distinct tag_type, each with a tag_name from
            // its group.
            String sql = "select a.tag_type,a.tag_name from (select * from tb_v6message order by create_time desc) a group by a.tag_type;";
            Cursor cursor = db.rawQuery(sql, null);
            // A null cursor returns null, not a list holding only the synthetic entry.
            if (cursor == null)
                return lstTag;
            lstTag = new ArrayList<>();
            // A first entry named 全部 with tag type 0 is always put in front of the stored tags.
            // getTypesByTag treats 0 as no filter, so the two values must stay in step.
            MessageTagBean messageTagBean = new MessageTagBean();
            messageTagBean.setMessageTagName("全部");
            messageTagBean.setMessageTagType(0);
            lstTag.add(messageTagBean);
            while (cursor.moveToNext()) {
                MessageTagBean tagBean = new MessageTagBean();
                tagBean.setMessageTagType(cursor.getInt(cursor.getColumnIndex("tag_type")));
                tagBean.setMessageTagName(cursor.getString(cursor.getColumnIndex("tag_name")));
                lstTag.add(tagBean);
            }
            cursor.close();
            return lstTag;
        } catch (Exception e) {
            // If the failure comes after the list was created, the partly filled list is returned.
            // If it comes before, the result is null.
            e.printStackTrace();
        }

        return lstTag;
    }


    public List<Integer> getTypesByTag(int tag) {
        // Tag 0 matches the leading entry from getTagList and returns the types of all messages.
        // Any other value filters on tag_type.
        if (tag == 0) {
            return getAllTypes();
        } else {
            return getTypesByTagType(tag);
        }
    }

    private List<Integer> getAllTypes() {
        List<Integer> ids = null;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);

            // Selects each type value once, and both query levels order by create_time descending.
            String sql = "select distinct type from (select type,create_time from tb_v6message " +
                    "order by " + "create_time desc" + ") " + " order by " + "create_time" + " desc";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return ids;
            }
            // An empty table yields an empty list, while an exception yields null.
            ids = new ArrayList<Integer>();
            while (cursor.moveToNext()) {
                Integer typeId = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("type")));
                ids.add(typeId);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ids;
    }

    private List<Integer> getTypesByTagType(int tag) {
        List<Integer> ids = null;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);

            // tag is an int, so only a number is concatenated into the SQL; for example, tag 5
            // gives "where tag_type=5".
            String sql = "select distinct type from (select type,create_time from tb_v6message where tag_type=" + tag +
                    " order by create_time desc) " + " order by create_time desc";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return ids;
            }
            ids = new ArrayList<Integer>();
            while (cursor.moveToNext()) {
                Integer typeId = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("type")));
                ids.add(typeId);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ids;
    }


    //根据消息类型获取相关消息
    public List<MessageModel> getMessagesByType(int type) {
        List<MessageModel> messages = null;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);

            String strCondition = "type=?";
            String selectionArgs[] = new String[]{type + ""};
            // Returns all messages of the type, newest first. No match gives an empty list, and an
            // exception gives null.
            Cursor cursor = db.query("tb_v6message", columnNames, strCondition, selectionArgs, null, null, "create_time desc");
            if (cursor != null) {
                messages = new ArrayList<MessageModel>();
                while (cursor.moveToNext()) {
                    MessageModel messageModel = new MessageModel();
                    messageModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    messageModel.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    messageModel.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    messageModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    messageModel.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                    messageModel.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    messageModel.setAction(cursor.getInt(cursor.getColumnIndex("action")));
                    messageModel.setBrowser(cursor.getInt(cursor.getColumnIndex("browser")));
                    messageModel.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    messageModel.setGrade(cursor.getString(cursor.getColumnIndex("grade")));
                    messageModel.setPlatform(cursor.getInt(cursor.getColumnIndex("platform")));
                    messageModel.setParam1(cursor.getInt(cursor.getColumnIndex("param1")));
                    messageModel.setParam2(cursor.getString(cursor.getColumnIndex("param2")));
                    messageModel.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
                    messageModel.setIsRead(cursor.getInt(cursor.getColumnIndex("is_read")));
                    messageModel.setMessageType(cursor.getInt(cursor.getColumnIndex("android_messagetype")));
                    messages.add(messageModel);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return messages;
    }

    //全部未读消息
    public int getUnreadCount() {

        try {

            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            // Counts the rows whose is_read is 0 by loading the matching rows and taking the
            // cursor's row count.
            String strCondition = "is_read = ?";
            String selectionArgs[] = new String[]{"0"};
            Cursor cursor = db.query("tb_v6message", columnNames, strCondition, selectionArgs, null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                cursor.close();
                return count;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    //未读消息，按类型
    public int getUnreadCountByType(int type) {

        try {

            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            // Same count restricted to one type; for example, type 3 binds the arguments "0" and
            // "3".
            String strCondition = "is_read = ? and type =?";
            String selectionArgs[] = new String[]{"0", type + ""};
            Cursor cursor = db.query("tb_v6message", columnNames, strCondition, selectionArgs, null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                cursor.close();
                return count;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public void markAsRead(MessageModel messageModel) {
        try {

            // Writes whatever is_read value the model carries, so the caller sets it before the
            // call. The row is matched by id and type, and an unknown pair updates nothing.
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            String strIds[] = new String[]{messageModel.getId() + "", messageModel.getType() + ""};
            ContentValues values = new ContentValues();
            values.put("is_read", messageModel.getIsRead());
            db.update("tb_v6message", values, "id=? and type =?", strIds);
        } catch (Exception e) {
        }
    }
}
