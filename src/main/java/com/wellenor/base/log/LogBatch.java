/*
 * Represents a batch of log entries that records when it last gained an entry and saves itself to
 * a file through Java serialization. FileLogSink fills a batch through addEntry and checks
 * shouldFlush to decide when to queue it. It calls save, load and delete to keep the copy on disk
 * in step with the one in memory.
 */
package com.wellenor.base.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

class LogBatch extends ArrayList implements Serializable {

    private static final long serialVersionUID = -6944937163722293767L;
    /**
     * Epoch seconds of the latest addition; until the first addition it holds the creation time.
     */
    long timestampSeconds = System.currentTimeMillis() / 1000;
    /**
     * The file name is the creation time in milliseconds, and it is written into the serialized
     * copy along with logId.
     */
    String fileName = String.valueOf(System.currentTimeMillis());
    public String logId;
    @Override
    public boolean add(Object o) {
        // Routes add through addEntry so the timestamp is refreshed; a non-ArrayList argument
        // fails the cast.
        return addEntry((ArrayList)o);
    }

    // Seconds since the last entry was added.
    long elapsedSeconds() {
        long diff = timestampSeconds - System.currentTimeMillis() / 1000;
        return diff < 0 ? -diff : diff;
    }

    // A batch is ready once it has been idle for over two minutes or holds more than ten entries.
    boolean shouldFlush() {
        if (elapsedSeconds() > 120) {
            return true;
        }
        // More than ten means a batch is queued at its eleventh entry.
        if (size() > 10) {
            return true;
        }
        return false;
    }

    public boolean addEntry(ArrayList<String> entry) {
        timestampSeconds = System.currentTimeMillis() / 1000;
        return super.add(entry);
    }

    /**
     * Appends every entry of another batch and restarts the idle clock, so a restored batch counts
     * as fresh.
     */
    public boolean addBatch(LogBatch batch) {
        timestampSeconds = System.currentTimeMillis() / 1000;
        super.addAll(batch);
        return true;
    }


    /**
     * Overwrites the file with the whole serialized batch; on an error the stack trace is printed
     * and nothing is thrown.
     */
    void save(File dir) {
        File f = new File(dir, fileName);

        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(f);
            ObjectOutputStream oos = new ObjectOutputStream(fout);
            oos.writeObject(this);
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void load(File dir, String fileName) {
        // fileName is set before the read, so delete removes this file even when the read fails
        // and the batch stays empty.
        this.fileName = fileName;
        File f = new File(dir, this.fileName);

        FileInputStream fin = null;
        try {
            fin = new FileInputStream(f);
            ObjectInputStream ois = new ObjectInputStream(fin);
            LogBatch logBatch = (LogBatch) ois.readObject();
            addBatch(logBatch);
            logId = logBatch.logId;
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The result of File.delete is ignored.
     */
    void delete(File dir) {
        File f = new File(dir, fileName);
        f.delete();
    }

}
