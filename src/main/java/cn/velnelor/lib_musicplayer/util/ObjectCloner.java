/*
 * Copies a list by serializing it to a byte array and reading it back, so the copy shares no
 * objects with the original. The list and every element must be Serializable, or writeObject
 * throws an IOException.
 */
package cn.velnelor.lib_musicplayer.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * List对象深复制工具类
 */
public class ObjectCloner {

    // returns a deep copy of a list
    public static <T> List<T> deepCopy(List<T> oldList) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(oldList);
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        return (List<T>) ois.readObject();
    }
}
